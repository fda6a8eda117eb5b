/*
 * Routes every JMS send through one method: the shorter sendJmsMessage overloads fill in null
 * parameters and transacted=true, and the full overload configures the shared jmsConnector from
 * three getters before sending. Subclasses override the getters to supply the connection URL, the
 * connection JNDI name and the queue JNDI name. The base getters throw, so a subclass that leaves
 * one unoverridden makes each send log the error and return false. The OSB flag, fixed at
 * construction, blocks sending when the entorn system property is JUFOR.
 */
package cat.gencat.justicia.utils.jms.impl;

import cat.gencat.justicia.utils.exception.JusticiaBusinessException;
import cat.gencat.justicia.utils.jms.JMSConnector;
import cat.gencat.justicia.utils.jms.JMSParameters;
import cat.gencat.justicia.utils.jms.JusticiaJMSExtDAO;
import cat.gencat.justicia.utils.logger.JusticiaLogger;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan("cat.gencat.justicia.utils.jms.JMSConnector")
public abstract class JusticiaJMSAbstractExtDAO implements JusticiaJMSExtDAO {

	public JusticiaJMSAbstractExtDAO(String connectionUrl, String connectionJndiName, String queueJndiName) {
	}

	public JusticiaJMSAbstractExtDAO() {
	}

	/**
	 * Field-injected after construction, so it is null inside any constructor and usable only from
	 * sendJmsMessage onward.
	 */
	@Autowired
	protected JMSConnector jmsConnector;

	/**
	 * Set only through the protected constructor; the public constructors leave it false, so the
	 * JUFOR check never applies to them.
	 */
	private boolean isOSB;

	protected JusticiaJMSAbstractExtDAO(boolean isOSB) throws IOException {
		this.isOSB = isOSB;
	}

	protected void initParams() {

	}

	@Override
	public boolean sendJmsMessage(String modulDesti, String operacio, Object cosMissatge) {
		return sendJmsMessage(modulDesti, operacio, cosMissatge, null, true);
	}

	@Override
	public boolean sendJmsMessage(String modulDesti, String operacio, Object cosMissatge, boolean transacted) {
		return sendJmsMessage(modulDesti, operacio, cosMissatge, null, transacted);
	}

	@Override
	public boolean sendJmsMessage(String modulDesti, String operacio, Object cosMissatge, JMSParameters parameters) {
		return sendJmsMessage(modulDesti, operacio, cosMissatge, parameters, true);
	}

	@Override
	public boolean sendJmsMessage(String modulDesti, String operacio, Object cosMissatge, JMSParameters parameters, boolean transacted) {
		JusticiaLogger.info(getClass(), "sendJmsMessage(): modulDesti=" + modulDesti + ", operacio=" + operacio + ", parameters=" + parameters + ", transacted=" + transacted);
		// Example: an OSB subclass running with -Dentorn=JUFOR logs the error and returns false
		// without touching the connector.
		if (isOSB && ("JUFOR".equals(System.getProperty("entorn")))) {
			JusticiaLogger.error(this.getClass(), new Exception("No es disposa OSB a JUFOR"));
			return false;
		}
		try {
			// The logging call is inside the try too, so a throwing getter is caught here rather
			// than escaping to the caller.
			JusticiaLogger.info(getClass(), "initParams()", getConnectionUrl(), getConnectionJndiName(), getQueueJndiName());
			// Connector parameters are set again on every send from this bean's getters, before
			// sendMessage uses them.
			jmsConnector.initParams(getConnectionUrl(), getConnectionJndiName(), getQueueJndiName());
		} catch (Exception e) {
			JusticiaLogger.error(getClass(), e);
			return false;
		}
		return jmsConnector.sendMessage(modulDesti, operacio, cosMissatge, parameters, transacted);
	}

	public String getConnectionUrl() throws JusticiaBusinessException {
		throw new JusticiaBusinessException("ConnectionUrl no inicialitzada");
	}

	public String getConnectionJndiName() throws JusticiaBusinessException {
		throw new JusticiaBusinessException("ConnectionJndiName no inicialitzada");
	}

	public String getQueueJndiName() throws JusticiaBusinessException {
		throw new JusticiaBusinessException("QueueJndiName no inicialitzada");
	}
}
