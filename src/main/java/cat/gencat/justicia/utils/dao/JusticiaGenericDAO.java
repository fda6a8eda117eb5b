package cat.gencat.justicia.utils.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.type.Type;

/**
 * Interface de DAO, (Data Acces Object).
 */
public interface JusticiaGenericDAO {

	/**
	 * Obtenir.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param clazz
	 *            the clazz
	 * @param id
	 *            the id
	 * @return the t
	 */
	<T extends Serializable> T obtenir(Class<T> clazz, Serializable id);

	/**
	 * Inserir.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param entity
	 *            the entity
	 * @return the t
	 */
	<T extends Serializable> T inserir(T entity);

	/**
	 * Modificar.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param entity
	 *            the entity
	 * @return the t
	 */
	<T extends Serializable> T modificar(T entity);

	/**
	 * Eliminar.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param entity
	 *            the entity
	 */
	public <T> void esborrar(T entity);

	/**
	 * Conte.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param clazz
	 *            the clazz
	 * @param id
	 *            the id
	 * @return true, if successful
	 */
	<T extends Serializable> boolean existeix(Class<T> clazz, Serializable id);

	/**
	 * Executa una sentenica query pasada por parametro.
	 * 
	 * @param query
	 *            Sentnecia Hql
	 * @return the list< e>
	 */
	List<?> cercarSentenciaHQL(String query);

	/**
	 * Cercar sentencia hql.
	 * 
	 * @param query
	 *            the hql
	 * @param params
	 *            the params
	 * @return the list< ?>
	 */
	List<?> cercarSentenciaHQL(String query, Map<String, Object> params);

	/**
	 * Execute update.
	 * 
	 * @param queryString
	 *            the string
	 * @return the int
	 */
	public int executarActualitzacioHQL(String queryString);

	/**
	 * Execute update.
	 * 
	 * @param query
	 *            the hql
	 * @param params
	 *            the params
	 * @return the int
	 */
	public int executarActualitzacioHQL(String query, Map<String, Object> params);

	/**
	 * Cercar sentencia sql.
	 * 
	 * @param sql
	 *            the sql
	 * @param params
	 *            the params
	 * @param outParams
	 *            the out params
	 * @return the list< ?>
	 */
	List<?> cercarSentenciaSQL(String sql, Map<String, Object> params,
			List<Param> outParams);

	/**
	 * Cercar sentencia sql.
	 * 
	 * @param sql
	 *            the sql
	 * @return the list< ?>
	 */
	List<?> cercarSentenciaSQL(String sql);

	/**
	 * Executar actualitzacio sql.
	 * 
	 * @param sql
	 *            the sql
	 * @return the int
	 */
	int executarActualitzacioSQL(String sql);

	/**
	 * Executar actualitzacio sql.
	 * 
	 * @param sql
	 *            the sql
	 * @param params
	 *            the params
	 * @return the int
	 */
	int executarActualitzacioSQL(String sql, Map<String, Object> params);

	/**
	 * Cerca object.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param propietat
	 *            the propname
	 * @param valor
	 *            the value
	 * @return Llista resultats de consulta
	 */
	<T extends Serializable> List<T> cercarFiltre(Class<T> clazz,
			String propietat, Object valor);

	/**
	 * Cerca object.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param propietats
	 *            the propnames
	 * @param valors
	 *            the values
	 * @return Llista resultats de consulta
	 */
	<T extends Serializable> List<T> cercarFiltre(Class<T> clazz,
			String[] propietats, Object[] valors);

	/**
	 * Cercar filtre.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param propietats
	 *            the propietats
	 * @param valors
	 *            the valors
	 * @param ordre
	 *            the ordre
	 * @return the list< t>
	 */
	<T extends Serializable> List<T> cercarFiltre(Class<T> clazz,
			String[] propietats, Object[] valors, String[] ordre);

	/**
	 * Cercar filtre condicions.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param condicions
	 *            the condicions
	 * @return the list< t>
	 */
	<T extends Serializable> List<T> cercarCondicions(Class<T> clazz,
			List<Condicio> condicions);

	/**
	 * Cercar filtre condicions distinct.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param condicions
	 *            the condicions
	 * @return the list< t>
	 */
	<T extends Serializable> List<T> cercarCondicionsDistinct(Class<T> clazz,
			List<Condicio> condicions);

	/**
	 * Cercar onditions.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param condicions
	 *            the condicions
	 * @param ordre
	 *            the ordre
	 * @return the list< t>
	 */
	<T extends Serializable> List<T> cercarCondicions(Class<T> clazz,
			List<Condicio> condicions, String[] ordre);

	/**
	 * Cercar ondicions destinct.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param condicions
	 *            the condicions
	 * @param ordre
	 *            the ordre
	 * @return the list< t>
	 */
	<T extends Serializable> List<T> cercarCondicionsDistinct(Class<T> clazz,
			List<Condicio> condicions, String[] ordre);

	/**
	 * Cerca el primer valor de la lista de resultats.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param propietats
	 *            the propnames
	 * @param valors
	 *            the values
	 * @return Resultat de consulta
	 */
	<T extends Serializable> T cercarFiltrePrimer(Class<T> clazz,
			String[] propietats, Object[] valors);

	/**
	 * Cercar primer filtre.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param propietats
	 *            the propietats
	 * @param valors
	 *            the valors
	 * @param ordre
	 *            the ordre
	 * @return the t
	 */
	<T extends Serializable> T cercarFiltrePrimer(Class<T> clazz,
			String[] propietats, Object[] valors, String[] ordre);

	/**
	 * Cercar primer filtre condicions.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param condicions
	 *            the condicions
	 * @return the t
	 */
	<T extends Serializable> T cercarCondicionsPrimer(Class<T> clazz,
			List<Condicio> condicions);

	/**
	 * Cercar primer filtre condicions.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param condicions
	 *            the condicions
	 * @param ordre
	 *            the ordre
	 * @return the t
	 */
	<T extends Serializable> T cercarCondicionsPrimer(Class<T> clazz,
			List<Condicio> condicions, String[] ordre);

	/**
	 * Cercar filtre projeccio.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param projections
	 *            the proj
	 * @param propietats
	 *            the propnames
	 * @param valors
	 *            the values
	 * @return the list< ?>
	 */
	public <T extends Serializable> List<?> cercarFiltreProjeccio(Class<T> clazz,
			String[] projections, String[] propietats, Object[] valors);

	/**
	 * Same as cercarFiltreProjeccio, but asks for distinct results.
	 */
	public <T extends Serializable> List<?> cercarFiltreProjeccioDistinct(
			Class<T> clazz, String[] projections, String[] propietats,
			Object[] valors);

	/**
	 * Same as the projection search above, with an added sort order.
	 */
	public <T extends Serializable> List<?> cercarFiltreProjeccio(Class<T> clazz,
			String[] projections, String[] propietats, Object[] valors,
			String[] ordre);

	/**
	 * Distinct projection search with an added sort order.
	 */
	public <T extends Serializable> List<?> cercarFiltreProjeccioDistinct(
			Class<T> clazz, String[] projections, String[] propietats,
			Object[] valors, String[] ordre);

	/**
	 * Projection search filtered by a list of Condicio instead of matching property and value
	 * arrays.
	 */
	public <T extends Serializable> List<?> cercarCondicionsProjeccio(
			Class<T> clazz, String[] projections, List<Condicio> condicions);

	/**
	 * Distinct projection search filtered by a list of Condicio.
	 */
	public <T extends Serializable> List<?> cercarCondicionsProjeccioDistinct(
			Class<T> clazz, String[] projections, List<Condicio> condicions);

	/**
	 * Projection search filtered by a list of Condicio, with an added sort order.
	 */
	public <T extends Serializable> List<?> cercarCondicionsProjeccio(
			Class<T> clazz, String[] projections, List<Condicio> condicions,
			String[] ordre);

	/**
	 * Distinct projection search filtered by a list of Condicio, with an added sort order.
	 */
	public <T extends Serializable> List<?> cercarCondicionsProjeccioDistinct(
			Class<T> clazz, String[] projections, List<Condicio> condicions,
			String[] ordre);

	/**
	 * Comptador elements filtre.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param propietats
	 *            the propietats
	 * @param valors
	 *            the valors
	 * @return the long
	 */
	<T extends Serializable> long comptadorElementsFiltre(Class<T> clazz,
			String[] propietats, Object[] valors);

	/**
	 * Comptador elements filtre.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param condicions
	 *            the condicions
	 * @return the long
	 */
	<T extends Serializable> long comptadorElementsCondicions(Class<T> clazz,
			List<Condicio> condicions);

	/**
	 * Cercar processada primer.
	 * 
	 * @param consulta
	 *            the consulta
	 * @param params
	 *            the params
	 * @return the object
	 */
	public Object cercarProcessadaPrimer(String consulta,
			Map<String, Object> params);

	/**
	 * Esborrar filtre.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param clazz
	 *            the clazz
	 * @param propietats
	 *            the propietats
	 * @param valors
	 *            the valors
	 */
	<T extends Serializable> int esborrarFiltre(Class<T> clazz,
			String[] propietats, Object[] valors);

	/**
	 * Esborrar filtre.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param clazz
	 *            the clazz
	 * @param propietat
	 *            the propietat
	 * @param valor
	 *            the valor
	 */
	<T extends Serializable> int esborrarFiltre(Class<T> clazz,
			String propietat, Object valor);

	/**
	 * Esborrar filtre condicions.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param clazz
	 *            the clazz
	 * @param condicions
	 *            the condicions
	 */
	<T extends Serializable> int esborrarCondicions(Class<T> clazz,
			List<Condicio> condicions);

	/**
	 * Modificar condicions.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param clazz
	 *            the clazz
	 * @param propietats
	 *            the propietats
	 * @param valors
	 *            the valors
	 * @param condicions
	 *            the condicions
	 */
	<T extends Serializable> int modificarCondicions(Class<T> clazz,
			String[] propietats, Object[] valors, List<Condicio> condicions);

	/**
	 * Runs the named query with the given parameters and returns an untyped list, so callers must
	 * cast each element themselves.
	 */
	public List cercaPerNamedQuery(String query, Map<String, Object> params);

	/**
	 * Builds a Param with a name and a Hibernate Type; the result is meant to go in the outParams
	 * list of cercarSentenciaSQL.
	 */
	Param outParam(String nom, Type tipus);
}
