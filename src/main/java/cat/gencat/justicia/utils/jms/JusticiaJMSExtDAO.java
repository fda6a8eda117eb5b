package cat.gencat.justicia.utils.jms;

/**
 * Interface d'accés a dades per enviar missatges JMS.
 * 
 */
public interface JusticiaJMSExtDAO {

	/**
	 * Mètode d'entrada per enviament de missatges via JMS.
	 * 
	 * @param modulDesti
	 * @param operacio
	 * @param cosMissatge
	 * @return boolean operació correcta
	 */
	public boolean sendJmsMessage(String modulDesti, String operacio, Object cosMissatge);

	/**
	 * Mètode d'entrada per enviament de missatges via JMS.
	 * 
	 * @param modulDesti
	 * @param operacio
	 * @param cosMissatge
	 * @param transacted
	 * @return boolean operació correcta
	 */
	public boolean sendJmsMessage(String modulDesti, String operacio, Object cosMissatge, boolean transacted);
	
	/**
	 * Mètode d'entrada per enviament de missatges via JMS.
	 * 
	 * @param modulDesti
	 * @param operacio
	 * @param cosMissatge
	 * @param parameters
	 * @return boolean operació correcta
	 */
	public boolean sendJmsMessage(String modulDesti, String operacio, Object cosMissatge, 
			JMSParameters parameters);
	
	/**
	 * Mètode d'entrada per enviament de missatges via JMS.
	 * 
	 * @param modulDesti
	 * @param operacio
	 * @param cosMissatge
	 * @param parameters
	 * @param transacted
	 * @return boolean operació correcta
	 */
	public boolean sendJmsMessage(String modulDesti, String operacio, Object cosMissatge, 
			JMSParameters parameters, boolean transacted);
}
