package cat.gencat.justicia.utils.dao;

/** 
 * The Class ConstantsDAO.
 */
public class ConstantsDAO {
	
	/** The limit max rows. */
	public static int LIMIT_MAX_ROWS = Integer.MAX_VALUE;
	
	/** The num max rows. */
	public static int NUM_MAX_ROWS = Integer.MAX_VALUE;
}
