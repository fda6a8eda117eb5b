package cat.gencat.justicia.utils.dao;

/**
 * Interface de DAO, (Data Acces Object).
 */
public interface JusticiaEntityDAO extends JusticiaGenericDAO {

	
}
