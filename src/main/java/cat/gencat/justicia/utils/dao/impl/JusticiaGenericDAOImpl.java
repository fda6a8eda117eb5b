package cat.gencat.justicia.utils.dao.impl;

import cat.gencat.ctti.canigo.arch.core.exceptions.ExceptionDetails;
import cat.gencat.justicia.utils.dao.Condicio;
import cat.gencat.justicia.utils.dao.Condicio.ConditionType;
import cat.gencat.justicia.utils.dao.ConstantsDAO;
import cat.gencat.justicia.utils.dao.CriteriaContainer;
import cat.gencat.justicia.utils.dao.JusticiaGenericDAO;
import cat.gencat.justicia.utils.dao.Paginacio;
import cat.gencat.justicia.utils.dao.Param;
import cat.gencat.justicia.utils.exception.JusticiaExceptionType;
import cat.gencat.justicia.utils.exception.JusticiaSystemException;
import cat.gencat.justicia.utils.logger.JusticiaLogger;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.persistence.Parameter;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.Tuple;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.hibernate.SQLQuery;
import org.hibernate.type.Type;
import org.springframework.dao.DataAccessException;
import org.springframework.util.StringUtils;

/**
 * JusticiaGenericDAOImpl - implementación abstracta de JusticiaGenericDAO.
 * 
 * Esta clase proporciona métodos para operaciones estándar, consultas HQL/SQL
 * y búsquedas por condiciones.
 * 
 * Esta clase debe ser extendida por los DAOs de la aplicación.
 *
 * @param <T> Entidad padre
 * @param <ID> Clave principal de la tabla
 */
public abstract class JusticiaGenericDAOImpl<T, ID extends Serializable> extends JPAGenericJusticiaDaoImpl<Object, Serializable> implements JusticiaGenericDAO {

  /**
   * Propiedad de sistema que activa el log de las queries de actualización (valor "S").
   */
  private static final String OIT_PROPERTY = "oit.hibernate.logs";
  /**
   * Separador entre los campos del detalle de la query.
   */
  private static final String VALUE_SEPARATOR = "####";
  /**
   * Valor para los campos vacíos del detalle de la query.
   */
  private static final String EMPTY_SEPARATOR = "-";
  /**
   * Saltos de línea que se eliminan del detalle de la query antes de loguearlo.
   */
  private static final String REG_EXP_REPLACEMENT  = "[\n\r]";

  /**
   * Indica que no hay criterio extra sobre los resultados.
   */
  private final int NONE = 0;
  
  /**
   * Indica que solo se mostrara el primer resultado.
   */
  private final int PRIMER = 1;

  /**
   * Número máximo de filas que se pueden retornar x hibernate.
   */
  private int numMaxRow = ConstantsDAO.NUM_MAX_ROWS;
  
  /**
   * Indicamos cantidad de filas de más que se puede recuperar en las consultas nativas a la BBDD.
   * @return Cantidad máxima de filas de respuesta en las consultas nativas a la BBDD.
   */
  public int getNumMaxRow() {
    return numMaxRow;
  }
  
  /**
   * Establecemos cantidad de filas de más que se puede recuperar en las consultas nativas
   * a la BBDD. No puede superar ConstantsDAO.LIMIT_MAX_ROWS.
   * @param numMaxRow Cantidad máxima de filas de respuesta en las consultas nativas a la BBDD.
   */
  public void setNumMaxRow(int numMaxRow) {
    if (numMaxRow > ConstantsDAO.LIMIT_MAX_ROWS) {
      throw crearJSEQueriesMaxRows();
    } 
    this.numMaxRow = numMaxRow;
  }

  /**
   * CriteriaContainer contiene criteria query para diferentes operaciones.
   */
  private CriteriaContainer<?> criteriaContainer = new CriteriaContainerImpl<>();

  /**
   * {@inheritDoc}
   */
  public void afterPropertiesSet() throws Exception {
    //nothing
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Serializable> T obtenir(Class<T> refClass, Serializable id) {
    try {
      return getEntityManager().find(refClass, id);
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Serializable> T inserir(T entity) {
    try {
      getEntityManager().persist(entity);
      return entity; 
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Serializable> T modificar(T entity) {
    try {
      return getEntityManager().merge(entity);
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T> void esborrar(T entity) {
    try {
      getEntityManager().remove(entity);
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Serializable> boolean existeix(Class<T> refClass, Serializable id) {
    return obtenir(refClass, id) != null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<?> cercarSentenciaHQL(String queryHQL) {
    return cercarSentenciaHQL(queryHQL, null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<?> cercarSentenciaHQL(String queryHQL, Map<String, Object> inParams) {
    Map<String, Object> valorOk = null;
    if (inParams != null) {
      valorOk = new HashMap<>();
      Set<Map.Entry<String, Object>> valors = inParams.entrySet();
      for(Map.Entry<String, Object> entrada : valors) {
        String variable = entrada.getKey();
        if (variable != null && variable.contains(".")) {
          String variableCorrecta = variable.replaceAll(Pattern.quote("."), "_");
          queryHQL = queryHQL.replaceAll(Pattern.quote(":" + variable), ":" + variableCorrecta);
          queryHQL = queryHQL.replaceAll(Pattern.quote("/~" + variable), "/~" + variableCorrecta);
          queryHQL = queryHQL.replaceAll(Pattern.quote("{" + variable), "{" + variableCorrecta);
          valorOk.put(variableCorrecta, entrada.getValue());
        } else {
          valorOk.put(entrada.getKey(), entrada.getValue());
        }
      }
    }
    String queryProcessada = processarCercaQuery(queryHQL, valorOk);
    queryProcessada = processarQuery(queryProcessada, valorOk);
    return cercarQueryProcessadaPaginar(queryProcessada, valorOk, null, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int executarActualitzacioHQL(String queryHQL) {
    return executarActualitzacioHQL(queryHQL, null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int executarActualitzacioHQL(String queryHQL, Map<String, Object> inParams) {
    long startTime = System.currentTimeMillis();
    try {      
      List<Param> params = new ArrayList<>();
      Query query = getEntityManager().createQuery(queryHQL);
      if (inParams != null){
        Iterator<String> iter = inParams.keySet().iterator();
        while(iter.hasNext()) {
          String paramName = iter.next();
          params.add(new Param(paramName, inParams.get(paramName), null));
        }
        this.bindParams(query, params);
      }
      // returns the number of entities updated or deleted      
      startTime = System.currentTimeMillis();
      int result = query.executeUpdate();
      if("S".equals(System.getProperty(OIT_PROPERTY))){
        JusticiaLogger.info(this.getClass(), printQueryDetails(queryHQL, inParams, System.currentTimeMillis() - startTime));
      }
      return result;      
    } catch (DataAccessException  pse) {      
      throw new JusticiaSystemException(pse);      
    } catch (Exception e) {
      if (e.getCause() != null && e.getCause() instanceof SQLException) {
        JusticiaLogger.error(this.getClass(), e);
        if (String.valueOf(e.getCause().getMessage()).startsWith("ORA-01013")) {
          throw crearJSEQueriesTallades(e);
        }
        throw new JusticiaSystemException(e);
      }else{
        throw new JusticiaSystemException(e);
      }            
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<?> cercarSentenciaSQL(String querySQL) {
    try {
      Query query = getEntityManager().createNativeQuery(processarQuery(querySQL, null));
      if (this.isQueryLimitable(querySQL)) {          
        query.setMaxResults(this.getNumMaxRow());
      }      
      List<?> llistatResultats = query.getResultList();
      if (llistatResultats.size() == this.getNumMaxRow()) {               
        throw crearJSEQueriesMaxRows();
      }          
      return llistatResultats;
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    } finally {
      this.setNumMaxRow(ConstantsDAO.NUM_MAX_ROWS);
    }    
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<?> cercarSentenciaSQL(String querySQL, Map<String, Object> inParams, List<Param> outParams) {
    String queryProcessada = processarCercaQuery(querySQL, inParams);
    queryProcessada = processarQuery(queryProcessada, inParams);
    return cercarQueryProcessadaPaginar(queryProcessada, inParams, outParams, false);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int executarActualitzacioSQL(String querySQL) {
    try {
      Query query = getEntityManager().createNativeQuery(processarQuery(querySQL, null));
      return query.executeUpdate();
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    }
  }  

  /**
   * {@inheritDoc}
   */
  @Override
  public int executarActualitzacioSQL(String querySQL, Map<String, Object> inParams) {
    try {
      Query query = getEntityManager().createNativeQuery(processarQuery(querySQL,inParams));
      if (inParams != null){
        List<Param> llistaIn = new ArrayList<>();
        Iterator<String> iter = inParams.keySet().iterator();
        while(iter.hasNext()) {
          String paramName = iter.next();
          llistaIn.add(new Param(paramName, inParams.get(paramName), null));
        }
        this.bindParams(query, llistaIn);
      }
      return query.executeUpdate();
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override 
  public <T extends Serializable>  List<T> cercarFiltre(Class<T> refClass, String prop, Object value) {
    String[] props = new String[]{prop};
    Object[] values = new Object[]{value};
    return cercarFiltre(refClass, props, values);
  }

  /**
   * {@inheritDoc}
   */  
  @Override
  public <T extends Serializable>  List<T> cercarFiltre(Class<T> refClass, String[] prop, Object[] value) {
    return cercarFiltre(refClass, prop, value, null);
  }

  /**
   * {@inheritDoc}
   */
  @Override 
  public <T extends Serializable>  List<T> cercarFiltre(Class<T> refClass, String[] prop, Object[] value, String[] order) {
    List<Condicio> params = new ArrayList<>();
    if (prop != null && value != null && prop.length > 0 && prop.length == value.length) {
      for (int i = 0; i < prop.length; i++) {
        Condicio vCriteria = new Condicio(ConditionType.EQUAL, prop[i], value[i]);        
        params.add(vCriteria);        
      }
    }
    return cercarCondicions(refClass, params, order);
  }
  
  /**
   * Cerca els elements de la taula que compleixen els filtres indicats.
   */
  public <T extends Serializable>  List<T> cercarFiltre(Class<T> refClass, List<Condicio> filtres, String[] order) {
    return cercarCondicions(refClass, filtres, order);
  }  

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T extends Serializable>  List<T> cercarCondicions(Class<T> refClass, List<Condicio> condicions) {
    return cercarCondicions(refClass, condicions, null);
  } 
  
  @Override
  @SuppressWarnings("unchecked")
  public <T extends Serializable>  List<T> cercarCondicionsDistinct(Class<T> refClass, List<Condicio> condicions) {
    return cercarCondicionsDistinct(refClass, condicions, null);
  } 
  
  private <T extends Serializable> List<T> cercarCondicionsGeneral(Class<T> refClass, List<Condicio> condicions, String[] order, boolean isDistinct) {
    // Eliminar de la llista la condició de paginació (si en té)
    Paginacio paginacio = null;
    Iterator<Condicio> iterator = condicions.iterator();
    while (iterator.hasNext()) {
      Condicio condicio = iterator.next();
      if (condicio.isPaginacio()) {
        paginacio = condicio.getPag();
        iterator.remove();
      }
    }
    // Cercam amb criteria query
    return cercarFiltreSenseProjeccio(refClass, condicions, order, NONE, paginacio, isDistinct);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Serializable>  List<T> cercarCondicionsDistinct(Class<T> refClass, List<Condicio> condicions, String[] order) {
    return cercarCondicionsGeneral(refClass, condicions, order, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T extends Serializable>  List<T> cercarCondicions(Class<T> refClass, List<Condicio> condicions, String[] order) {
    return cercarCondicionsGeneral(refClass, condicions, order, false);
  } 
  
  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Serializable> T cercarFiltrePrimer(Class<T> refClass, String[] columnFilters, Object[] valueFilters) {
    return cercarFiltrePrimer(refClass, columnFilters, valueFilters, null);
  } 
  
  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Serializable> T cercarFiltrePrimer(Class<T> refClass, String[] columnFilters, Object[] valueFilters, String[] order) {
    List<Condicio> params = new ArrayList<>();
    if (columnFilters != null && valueFilters != null && columnFilters.length > 0 && columnFilters.length == valueFilters.length) {
      for (int i = 0; i < columnFilters.length; i++) {
        Condicio vCriteria = new Condicio(ConditionType.EQUAL, columnFilters[i], valueFilters[i]);        
        params.add(vCriteria);        
      }
    }
    return cercarCondicionsPrimer(refClass, params, order);
  }
  
  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override 
  public <T extends Serializable> List<?> cercarFiltreProjeccio(Class<T> clazz, String[] columnes, String[] columnFilters, Object[] valueFilters) {
    return cercarFiltreProjeccio(clazz, columnes, columnFilters, valueFilters, null);
  } 

  /**
   * Cerca el conjunt d'elements a dins la taula nomclass que compleixin els valors
   * d'un array de filtres i valors i la projeccio de columnes.
   * 
   * @param refClass - Nom de la taula a cercar la informació.
   * @param columnes - Projecció de les columnes a retornar.
   * @param columnFilters - Nom de camps a filtrar.
   * @param valueFilters - Valors dels filtres.
   * @param order - Nom de les columnes per ordenar.
   * @return Llista d'objectes retornada per Hibernate
   */
  @SuppressWarnings("unchecked")
  private <T extends Serializable> List<?> cercarFiltreProjeccioConf(Class<T> refClass, String[] columnes, String[] columnFilters, Object[] valueFilters, String[] order, boolean isDistinct) {
    List<Condicio> params = new ArrayList<>();    
    // Check if the parameters are valid.
    if (columnFilters != null && valueFilters != null && columnFilters.length > 0 && columnFilters.length == valueFilters.length) {
      for (int i = 0; i < columnFilters.length; i++) {
        Condicio vCriteria = new Condicio(ConditionType.EQUAL, columnFilters[i], valueFilters[i]);        
        params.add(vCriteria);        
      }
    }
    List<String> projeccio = null;
    if (columnes == null || columnes.length <= 0) {
      projeccio = null;
    } else {
      projeccio = Arrays.asList(columnes);
    }
    return cercarFiltreProjeccioTransformat(refClass, projeccio, params, order, isDistinct);
    
  }  
  
  /**
   * {@inheritDoc}
   */  
  @SuppressWarnings("unchecked")
  @Override 
  public <T extends Serializable> List<?> cercarFiltreProjeccio(Class<T> refClass, String[] columnes, String[] columnFilters, Object[] valueFilters, String[] order) {
    return cercarFiltreProjeccioConf(refClass, columnes, columnFilters, valueFilters, order, false);
  }  
  
  /**
   * {@inheritDoc}
   */ 
  @SuppressWarnings("unchecked")
  @Override 
  public <T extends Serializable> List<?> cercarFiltreProjeccioDistinct(Class<T> refClass, String[] columnes, String[] columnFilters, Object[] valueFilters, String[] order) {
    return cercarFiltreProjeccioConf(refClass, columnes, columnFilters, valueFilters, order, true);
  }  
  
  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override 
  public <T extends Serializable> List<?> cercarFiltreProjeccioDistinct(Class<T> refClass, String[] columnes, String[] columnFilters, Object[] valueFilters) {
    return cercarFiltreProjeccioDistinct(refClass, columnes, columnFilters, valueFilters, null);
  } 

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override 
  public <T extends Serializable> T cercarCondicionsPrimer(Class<T> refClass, List<Condicio> condicions) {
    
    return cercarCondicionsPrimer(refClass, condicions, null);
  } 
  
  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override 
  public <T extends Serializable> T cercarCondicionsPrimer(Class<T> refClass, List<Condicio> condicions, String[] order) {
    // Cercam amb criteria query
    List list = cercarFiltreSenseProjeccio(refClass, condicions, order, PRIMER, null, false);
    
    if (list != null && list.size() > 0) {
      return (T) list.get(0);
    } else {
      return null;
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override 
  @SuppressWarnings("unchecked")
  public <T extends Serializable> List<?> cercarCondicionsProjeccio(Class<T> clazz, String[] columnes, List<Condicio> condicions) {
    return cercarCondicionsProjeccio(clazz, columnes, condicions, null);
  } 
  
  /**
   * {@inheritDoc}
   */
  @Override 
  @SuppressWarnings("unchecked")
  public <T extends Serializable> List<?> cercarCondicionsProjeccioDistinct(Class<T> clazz, String[] columnes, List<Condicio> condicions) {
    return cercarCondicionsProjeccioDistinct(clazz, columnes, condicions, null);
  } 
  
  /**
   * {@inheritDoc}
   */  
  @SuppressWarnings("unchecked")
  @Override 
  public <T extends Serializable> List<?> cercarCondicionsProjeccio(Class<T> refClass, String[] columnes, List<Condicio> condicions, String[] order) {
    List<String> projeccio = null;    
    if (columnes == null || columnes.length <= 0) {
      projeccio = null;
    } else {
      projeccio = Arrays.asList(columnes);
    }
    return cercarFiltreProjeccioTransformat(refClass, projeccio, condicions, order, false);
  } 
  
  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override 
  public <T extends Serializable> List<?> cercarCondicionsProjeccioDistinct(Class<T> refClass, String[] columnes, List<Condicio> condicions, String[] order) {
    List<String> projeccio = null;    
    if (columnes == null || columnes.length <= 0) {
      projeccio = null;
    } else {
      projeccio = Arrays.asList(columnes);
    }
    return cercarFiltreProjeccioTransformat(refClass, projeccio, condicions, order, true);
  } 

  /**
   * {@inheritDoc}
   */
  @Override 
  public <T extends Serializable> long comptadorElementsFiltre(Class<T> refClass, String[] columnFilters, Object[] valueFilters) {
    List<Condicio> params = new ArrayList<>();
    // Check if the parameters are valid.
    if (columnFilters != null && valueFilters != null && columnFilters.length > 0 && columnFilters.length == valueFilters.length) {
      for (int i = 0; i < columnFilters.length; i++) {
        Condicio vCriteria = new Condicio(ConditionType.EQUAL, columnFilters[i], valueFilters[i]);        
        params.add(vCriteria);        
      }
    }   
    Long elements = comptarFiltre(refClass, params);
    if (elements == null) {
      return 0;
    } else {
      return elements;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override 
  public <T extends Serializable> long comptadorElementsCondicions(Class<T> refClass, List<Condicio> condicions) {
    Long elements = comptarFiltre(refClass, condicions);
    if (elements == null) {
      return 0;
    } else {
      return elements;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object cercarProcessadaPrimer(String hql, Map<String, Object> inParams) {
    return cercaProcessadaPrimerPrivat(hql, inParams);
  }

  /**
   * {@inheritDoc}
   */
  @Override 
  public <T extends Serializable> int esborrarFiltre(Class<T> refClass, String prop, Object value) { 
    String[] props = new String[]{prop};
    Object[] values = new Object[]{value};
    
    return esborrarFiltre(refClass, props, values);
  }

  /**
   * {@inheritDoc}
   */
  @Override 
  public <T extends Serializable> int esborrarFiltre(Class<T> refClass, String[] prop, Object[] value) {
    List<Condicio> condicions = new ArrayList<>();
    int resRetorn = -1;
    // Comprobamos que los valores sean correctos    
    if (prop != null && value != null && prop.length > 0 && prop.length == value.length) {
      for (int i = 0; i < prop.length; i++) {
        Condicio cond = new Condicio(ConditionType.EQUAL, prop[i], value[i]);        
        condicions.add(cond);
      } 
      resRetorn = esborrarCondicions(refClass, condicions);     
    }
    return resRetorn;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Serializable> int esborrarCondicions(Class<T> refClass, List<Condicio> condicions) {
    StringBuilder hql = new StringBuilder();
    hql.append("delete ").append(refClass.getName()).append(" where 1=1");
    Map<String, Object> params = new HashMap<>();
    // Añadir parametros
    if (condicions != null) {      
      for (int i = 0; i < condicions.size(); i++) { 
        String valorStr = "";
        if (condicions.get(i).getValor() != null) {
          params.put("param" + i, condicions.get(i).getValor());
          valorStr = ":param" + i;
        }        
        hql.append(" AND ").append(condicions.get(i).getNomColumna()).append(condicions.get(i).getMod())
                           .append(valorStr);
      }
    }         
    // returns the number of entities updated or deleted
    return executarActualitzacioHQL(hql.toString(), params);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Serializable> int modificarCondicions(Class<T> refClass, String[] prop, Object[] value, List<Condicio> condicions) {
    StringBuilder hql = new StringBuilder();
    int resRetorn = -1;
    Map<String, Object> params = new HashMap<>();
    
    // Comprobamos que los valores sean correctos    
    if (prop != null && value != null && prop.length > 0 && prop.length == value.length) {
      hql.append("update ").append(refClass.getName()).append(" set ");
      for (int i = 0; i < prop.length; i++) {
        params.put("param" + i + "SET", value[i]);
        hql.append(prop[i]).append(" = :").append("param" + i + "SET");
        if (i<prop.length -1) {
          hql.append(", ");
        }
      } 
      hql.append(" where 1=1");
      
      // Añadir parametros
      if (condicions != null) {        
        for (int i = 0; i < condicions.size(); i++) {        
          String valorStr = "";
          if (condicions.get(i).getValor() != null) {
            params.put("param" + i, condicions.get(i).getValor());
            valorStr = ":param" + i;
          }       
          hql.append(" AND ").append(condicions.get(i).getNomColumna()).append(condicions.get(i).getMod())
                             .append(valorStr);
        }
      }
      resRetorn = executarActualitzacioHQL(hql.toString(), params);
    }
    return resRetorn;
  }
  
  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("rawtypes")
  @Override   
  public List cercaPerNamedQuery(String queryName, Map<String, Object> params) {
    try {      
      return findByNamedQueryOIT(queryName, params);
    } catch (DataAccessException  pse) {
      throw new JusticiaSystemException(pse);     
    } catch (Exception e) {
      if (e.getCause() != null && e.getCause() instanceof SQLException) {
        JusticiaLogger.error(this.getClass(), e);
        if (String.valueOf(e.getCause().getMessage()).startsWith("ORA-01013")) {
          throw crearJSEQueriesTallades(e);
        }
        throw new JusticiaSystemException(e);
      }else{
        throw new JusticiaSystemException(e);
      }            
    }
  }
  
  /**
   * Mètode per crear l'objecte Param per utilitzar amb {@link #cercarSentenciaSQL(String, Map, List)} 
   * @param name nom
   * @param type tipus
   * @return Param
   */
  @Override 
  public Param outParam(String name, Type type) {
    return new Param(name, null, type);
  }
  
  /**
   * Executa una named query amb els paràmetres indicats.
   *  
   * @param namedQuery nameQuery de la Bbdd 
   * @param params Parametres
   * @return List<?> de objetos 
   */
  private List findByNamedQueryOIT(final String namedQuery, final Map<String, Object> params) {
    try {
      // Declaramos la lista
      List resultatsList = null;
  
      // La consulta que obtendremos estara identificada por el namedQuery
      Query query = getEntityManager().createNamedQuery(namedQuery);
  
      if (this.isQueryLimitable(namedQuery)) {
        query.setMaxResults(this.getNumMaxRow());   
      }
      // Obtenemos la lista de parametros.
      Set<Parameter<?>> paramNames = query.getParameters();
  
      // Comprobamos la lista de parametros.
      if (paramNames != null){
        Parameter paramAux = null;
        Iterator<Parameter<?>> iterador = paramNames.iterator();
        while (iterador.hasNext()) {
          paramAux = iterador.next();
          Object paramValue = params.get(paramAux.getName());
  
          if (paramValue == null) {
            throw crearJSEQueries(null, ".cannot_find_named_parameter", "Query "+namedQuery + " valor: " + paramAux.getName());
          }
  
          query.setParameter(paramAux.getName(), paramValue);
        }
      }
  
      // Obtenemos los resultados
      resultatsList = query.getResultList();
      if (resultatsList.size() == this.getNumMaxRow()) {               
        throw crearJSEQueriesMaxRows();
      }     
  
      return resultatsList;
    } catch (DataAccessException  e) {       
        throw new JusticiaSystemException(e);
    } finally {
      this.setNumMaxRow(ConstantsDAO.NUM_MAX_ROWS);
    }
  }
    
  /**
   * Cerca el conjunt d'elements a dins la taula nomclass que compleixin els valors
   * d'un array de filtres i valors, sense projecció.
   * 
   * @param refClass - Nom de la taula a cercar la informació.
   * @param filtres - Conjunt de Criteris per construir la query sense projeccion.
   * @param orderby - Nom de les columnes per ordenar.
   * @param critExtra -  Els criteris extres (PRIMER) d'elements que es volen retornar. Sinó se vol donat un altre valor cualsevol.
   * @param paginacio - Informació sobre la paginació.
   * @return Llista d'objectes retornada per Hibernate
   */
  private <T extends Serializable> List<T> cercarFiltreSenseProjeccio(Class<T> refClass, List<Condicio> filtres, String[] orderby, int critExtra, Paginacio paginacio, boolean isDistinct) {
    try {
      // Obtain an instance of CriteriaBuilder from an EntityManager
      CriteriaBuilder cb = getEntityManager().getCriteriaBuilder();
  
      if (refClass == null) {
        throw new IllegalArgumentException("Error: El paràmetre outputDTO no està informat");
      }
  
      // Create an instance of CriteriaQuery
      CriteriaQuery<?> cq = cb.createQuery(refClass).distinct(isDistinct);
  
      // A query has a from clause
      // With the root method we obtain a query root of type EntityType.
      // A query root is a FROM clause in a JPQL query
      Root<?> root = cq.from(refClass);
  
      // Create predicate
      if (filtres != null && filtres.size() > 0) {
        List<Predicate> predicates = generatePredicate(root, cb, filtres);
        cq.where(predicates.toArray(new Predicate[0]));
      }
  
      // Order by
      if (orderby != null && orderby.length > 0) {
        List<Order> criteriaOrder = generateOrder(root, cb, orderby);
        // Use multiple Order instances for ORDER BY clauses
        cq.orderBy(criteriaOrder);
      }
      Query query = getEntityManager().createQuery(cq);
      if (paginacio != null) {                        
        query.setFirstResult(paginacio.getPrimerResultat());
        query.setMaxResults(paginacio.getRpp());
      } else if (this.isQueryLimitable(query.toString())) {
        query.setMaxResults(this.getNumMaxRow());   
      }
      // Criterio extra (puede ser retornar un elemento).
      if (critExtra == PRIMER) {
        query.setMaxResults(1);
      }    
      List<T> llistatResultats = query.getResultList();
      if (llistatResultats.size() == this.getNumMaxRow()) {               
        throw crearJSEQueriesMaxRows();
      }          
      return llistatResultats;
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    } finally {
      this.setNumMaxRow(ConstantsDAO.NUM_MAX_ROWS);
    }
  }
  
  /**
   * Cerca en dins la taula nomclass els elements que compleixin el conjunt de condicions 
   * i projecció (selecció de columnes) especificades.
   * 
   * @param refClass - Nom de la taula a cercar la informació.
   * @param filtres - Conjunt de Criteris per construir la query sense projeccio.
   * @param orderby - Nom de les columnes per ordenar.
   * @param critExtra - Els criteris extres (PRIMER) d'elements que es volen retornar. Sinó se vol donat un altre valor cualsevol.
   * @param projeccio - Nom dels camps de la projeccio.
   * @return Llista d'objectes retornada per Hibernate
   */
  private <T extends Serializable> List<Tuple> cercarFiltreProjeccio(Class<T> refClass, List<Condicio> filtres, String[] orderby, int critExtra, List<String> projeccio, boolean isDistinct) {
    try {
      // Obtain an instance of CriteriaBuilder from an EntityManager
      CriteriaBuilder cb = getEntityManager().getCriteriaBuilder();
      // Create an instance of CriteriaQuery
      if (refClass == null) {
        throw new IllegalArgumentException("Error: El paràmetre outputDTO no està informat");
      }
      CriteriaQuery<Tuple> cq = cb.createTupleQuery();
  
      // A query has a from clause
      // With the root method we obtain a query root of type EntityType.
      // A query root is a FROM clause in a JPQL query
      Root<?> root = cq.from(refClass);
  
      // With multi-select, we can select multiple params
      if (projeccio != null && !projeccio.isEmpty()) {
        createSelect(root, cb, cq, projeccio, isDistinct);
      } else {
        // Sense columnes cada tupla porta l'entitat
        cq.multiselect(root).distinct(isDistinct);
      }     
      // Create the Predicate
      List<Predicate> predicates = generatePredicate(root, cb, filtres);
      cq.where(predicates.toArray(new Predicate[0]));
  
      // Order by
      if (orderby != null && orderby.length > 0) {
        List<Order> criteriaOrder = generateOrder(root, cb, orderby);
        // Use multiple Order instances for ORDER BY clauses
        cq.orderBy(criteriaOrder);
      }
      Query vQuery = getEntityManager().createQuery(cq);
      // Criterio extra (puede ser retornar un elemento).
      if (critExtra == PRIMER) {
        vQuery.setMaxResults(1);
      }
      else if (this.isQueryLimitable(vQuery.toString())) {
        vQuery.setMaxResults(this.getNumMaxRow());   
      }
      
      List<Tuple> llistaResultats = vQuery.getResultList();
      if (llistaResultats.size() == this.getNumMaxRow()) {               
        throw crearJSEQueriesMaxRows();
      }          
      return llistaResultats;
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    } finally {
      this.setNumMaxRow(ConstantsDAO.NUM_MAX_ROWS);
    }
  }  

  /**
   * Compta els elements de la taula que compleixen els filtres.
   */
  private <T extends Serializable> Long comptarFiltre(Class<T> refClass, List<Condicio> filtres) {
    try {
      CriteriaBuilder cb = getEntityManager().getCriteriaBuilder();             
      
      if (refClass == null) {
        throw new IllegalArgumentException("Error: El paràmetre outputDTO no està informat");
      }
      
      CriteriaQuery<Long> cq = cb.createQuery(Long.class);
      Root<?> root = cq.from(refClass);
            
      cq.select(cb.count(root));

      // Create the Predicate
      if (filtres != null && filtres.size() > 0) {
        List<Predicate> predicates = generatePredicate(root, cb, filtres);
        cq.where(predicates.toArray(new Predicate[0]));
      }
      
      Query query = getEntityManager().createQuery(cq);
      return (Long) query.getSingleResult();
    } catch (DataAccessException  e) {
      throw new JusticiaSystemException(e);
    }    
  }
  
  /**
   * Processa els blocs opcionals /~clau: ... ~/ d'una query HQL/SQL: el bloc s'inclou
   * només si el paràmetre clau té valor, i cada {param} del bloc es converteix en
   * el paràmetre amb nom :param.
   * 
   * @param hql
   *          query hql
   * @param params
   *          Map que conté els paràmetres per substituïr
   * @return query amb els blocs opcionals processats.
   */
  private String processarQuery(String hql, Map<String, Object> params) {
    if (StringUtils.isEmpty(hql)) {
      return hql;
    }
    StringBuilder resul = new StringBuilder();
    int i = 0, j = 0;
    for (j = hql.indexOf("/~", i); j != -1; j = hql.indexOf("/~", i)) {
      resul.append(hql.substring(i, j));
      int k = hql.indexOf("~/", j);
      int m = hql.indexOf(":", j);
      if (j >= m || m >= k) {
        throw new IllegalArgumentException();
      }

      String clau = hql.substring(j + 2, m);
      String valor = getParam(params, clau);
      if (!StringUtils.isEmpty(valor)) {
        int n = hql.indexOf("{", m);
        while (m <= n && n <= k) {
          resul.append(hql.substring(m + 1, n));
          m = hql.indexOf("}", n);
          if (n > m || m > k)
            throw new IllegalArgumentException();
          boolean isString = params.get(hql.substring(n + 1, m)) instanceof String;
          String valor2 = "";
          if (isString) {
            valor2 = (String) params.get(hql.substring(n + 1, m));
          }
          if (!(isString && !StringUtils.isEmpty(valor2) && valor2.indexOf(",") > 0)) {
            boolean comillasEliminar = false;
            if (resul.toString().endsWith("'")) {
              resul.deleteCharAt(resul.length() -1);
              comillasEliminar = true;
            }
            resul.append(":").append(hql.substring(n + 1, m));
            if (isString && valor2.startsWith("'") && valor2.endsWith("'")) {
              params.put(hql.substring(n + 1, m), valor2.substring(1, valor2.length() -1));
            }
            if (comillasEliminar) {
              m++;
            }
            if (comillasEliminar && hql.substring(k + 2).startsWith("'")) {
              k++;
            }
          } else {
            // El valor amb comes també es passa com a paràmetre, sense les seves cometes ni les
            // que l'envolten a la sentència.
            String nom = hql.substring(n + 1, m);
            if (resul.toString().endsWith("'") && hql.startsWith("'", m + 1)) {
              resul.deleteCharAt(resul.length() -1);
              m++;
            }
            if (valor2.startsWith("'") && valor2.endsWith("'")) {
              params.put(nom, valor2.substring(1, valor2.length() -1));
            }
            resul.append(":").append(nom);
          }
          n = hql.indexOf("{", m);
        }
        
        resul.append(hql.substring(m + 1, k));
        resul = new StringBuilder(resul.toString().replace("[" + clau + "]", valor));
      }
      i = k + 2;
    }

    return resul.append(hql.substring(i)).toString();
  }

  /**
   * Processa el valor de sortOrder posssant el nom del camp per ordenar
   * 
   * @param query
   *          query HQL
   * @param params
   *          Map que conte el paràmetres per substituir
   * @return query amb l'ordenació substituïda.
   */
  private String processarCercaQuery(String query, Map<String, Object> params) {
    if (params != null && params.get("sortOrder") != null) {
      query = query.replace("{sortOrder}", (String)params.get("sortOrder"));
    }
    
    return query;
  }
  
  /**
   * Utilitat per obtenir el text del paràmetre.
   * 
   * @param params
   *          params de perfil
   * @param key
   *          key del map
   * @return String value
   */
  private static String getParam(Map params, String key) {
    if (params == null)
      return null;
    Object object = params.get(key);
    if (object == null)
      return null;

    Object v;
    if (object instanceof Object[]) {
      v = ((Object[]) object)[0];
    } else {
      v = object;
    }
    return v.toString();
  }
  
  /**
   * Extreu la paginació dels paràmetres d'entrada (regPerPagina i numResultat)
   * i executa la consulta.
   *       
   * @param queryStr Sentencia HQL/SQL
   * @param inParams parametros de entrada
   * @param outParams parametros de con los valores de salida de la consulta
   * @param isHQL indica si es una consulta HQL o no
   * @return Hibernate resultat query
   */  
  private List cercarQueryProcessadaPaginar(String queryStr, Map<String, Object> inParams, List<Param> outParams, boolean isHQL) {
    List<Paginacio> paramsList = new ArrayList<>();    
    if (inParams != null && inParams.get("regPerPagina") != null && inParams.get("numResultat") != null)   {
      Paginacio pag = new Paginacio((Integer)inParams.get("regPerPagina"),
              (Integer)inParams.get("numResultat"));
      paramsList.add(pag);
      // Eliminamos los parámetros de paginación.
      inParams.remove("regPerPagina");
      inParams.remove("numResultat");
    }
    
    return cercarQueryProcessadaSustituir(queryStr, inParams, paramsList, outParams, isHQL);
  }
  
  /**
   * Ejecuta la sustitucion de los valores del query.
   * 
   * @param queryStr Sentencia HQL/SQL
   * @param inParams parametros de entrada
   * @param options opciones de la consulta (paginación)
   * @param outParams parametros de con los valores de salida de la consulta
   * @param isHQL indica si es una consulta HQL o no
   * @return Hibernate resultat query
   */
  @SuppressWarnings("rawtypes")
  private List cercarQueryProcessadaSustituir(String queryStr, Map<String, Object> inParams, List options, List<Param> outParams, boolean isHQL) {
    //convertim el params a List<Param>.
    List<Param> params = new ArrayList<>();    
    if (inParams != null){
      Iterator<String> iter = inParams.keySet().iterator();
      while(iter.hasNext()) {
        String paramName = iter.next();
        params.add(new Param(paramName, inParams.get(paramName), null));
      }
    }    
    return cercarQueryProcessada(queryStr, params, options, outParams, isHQL);
  }
  
  /**
   * Executa la consulta HQL/SQL amb els paràmetres i opcions indicats.
   * 
   * @param queryStr Sentencia HQL/SQL
   * @param inParams parametros de entrada
   * @param options opciones de la consulta (paginación)
   * @param outParams parametros de con los valores de salida de la consulta
   * @param isHQL indica si es una consulta HQL o no
   * @return Hibernate resultat query
   */
  @SuppressWarnings({"rawtypes" })
  private List cercarQueryProcessada(String queryStr, List<Param> inParams, List options, List<Param> outParams, boolean isHQL) {
    List resultatsList;
    try {      
      Query query;
      if (isHQL) {
        query = getEntityManager().createQuery(queryStr);
      } else {
        query = getEntityManager().createNativeQuery(queryStr);
        // workaround to get propertyNames on native query
        if (outParams != null) {
          for (Param param : outParams) {
            query.unwrap(SQLQuery.class).addScalar(param.getName(),
                    param.getType());
          }
        }
      }
      // Limitamos el número máximo de filas
      if (this.isQueryLimitable(queryStr)) {
        query.setMaxResults(this.getNumMaxRow());   
      }

      if (inParams != null) {
        bindParams(query,inParams);
      }
      // Aplicamos la paginación
      if (options != null) {
        for (Object operacio: options) { 
          if (operacio instanceof Paginacio) {
            Paginacio paginacio = (Paginacio)operacio;
            query.setFirstResult(paginacio.getPrimerResultat());
            query.setMaxResults(paginacio.getRpp());
          }         
        }
      }

      resultatsList = query.getResultList();

      if (resultatsList.size() == this.getNumMaxRow()) {               
        throw crearJSEQueriesMaxRows();
      }        
    } catch (DataAccessException  pse) {
      throw new JusticiaSystemException(pse);      
    } catch (Exception e) {
      if (e.getCause() != null && e.getCause() instanceof SQLException) {
        if (String.valueOf(e.getCause().getMessage()).startsWith("ORA-01013")) {
          throw crearJSEQueriesTallades(e);
        }
        throw e;
      }else{
        throw e;
      }
    } finally {
      this.setNumMaxRow(ConstantsDAO.NUM_MAX_ROWS);
    }
    return resultatsList;
  }
 
  /**
   * Indica si una query se debe limitar en un numero de filas a retornar.
   * @param query Query Hibernate.
   * @return true si la query se debe limitar, false si no se tiene que limitar.
   */
  private boolean isQueryLimitable(String query) {
    return (!(query.indexOf("NEXTVAL AS sequencia FROM DUAL") > 0) &&
              (query.toUpperCase().indexOf("CALL ") < 0 || query.toUpperCase().indexOf("FROM ") >= 0));    
  }

  /**
   * Assigna els paràmetres a la query HQL/SQL.
   * 
   * @param query
   *          Sql query or Hql.
   * @param params
   *          parametres
   */
  private void bindParams(final Query query, final List<Param> params) {
    for (Param param : params) {
      String name = param.getName();
      Object value = param.getValue();
      Type tipus = param.getType();
      try {
        if (tipus == null) {
          if (value instanceof Object[]) {
            query.setParameter(name, Arrays.asList((Object[]) value));
          } else if (value instanceof Collection<?>) {
            query.setParameter(name, (Collection<?>) value);
          } else {
            query.setParameter(name, value);
          }
        } else {
          if (value instanceof Object[]) {
            query.setParameter(name, Arrays.asList((Object[]) value));
          } else if (value instanceof Collection<?>) {
            query.setParameter(name, (Collection<?>) value);
          } else {
            query.setParameter(name, value);
          }
        }
      } catch (Exception e) {
        if (e != null && e.getMessage() != null) {
          JusticiaLogger.warn(this.getClass(), e.getMessage());
        }
      }
    }
  }
  
  private String printQueryDetails(String query, Map<String, Object> params, long time) {    
    return printQueryDetails(query, params, time, null);
  }
  
  private String printQueryDetails(String query, Map<String, Object> params, long time, SQLException e) {
    StringBuilder  sb = new StringBuilder();
    // New line considered invalid
    try {
      sb.append(time);
      sb.append(VALUE_SEPARATOR);
      if (e != null) {
        sb.append(String.valueOf(e.getMessage()).split(System.getProperty("line.separator"))[0]);
      } else {
        sb.append(EMPTY_SEPARATOR);
      }
      sb.append(VALUE_SEPARATOR);
      sb.append(String.valueOf(params));
      sb.append(VALUE_SEPARATOR);
      sb.append(String.valueOf(query));
    } catch (Exception exception) {
      sb.append(String.valueOf(exception.getMessage()).split(System.getProperty("line.separator"))[0]);
    }    
    
    return String.valueOf(sb).replaceAll(REG_EXP_REPLACEMENT, "");
  }
  
  /**
   * Crea una excepcion de tipo JusticiaSystemException para queries tallades.
   * @param e Excepcion (cause).
   * @return JusticiaSystemException.
   */
  private JusticiaSystemException crearJSEQueriesTallades(Throwable e) {
    return crearJSEQueries(e, "error.bd.operationCancelled", "query massa llarga");
  }
  
  /**
   * Crea una excepcion de tipo JusticiaSystemException para queries con mas filas que numero limite.
   * @return JusticiaSystemException.
   */
  private JusticiaSystemException crearJSEQueriesMaxRows() {
    return crearJSEQueries(null, "error.bd.tooManyRows", "Número files massa gran (" + ConstantsDAO.NUM_MAX_ROWS + ")");
  }
  
  /**
   * Crea una excepcion de tipo JusticiaSystemException par aqueries.
   * @param e Excepcion (cause).
   * @param key Key propiedades de archivo errors.
   * @param missatge Mensaje de la excepcion
   * @return JusticiaSystemException.
   */
  private JusticiaSystemException crearJSEQueries(Throwable e, final String key, final String missatge) {
    JusticiaSystemException jse = null;
    if (e != null) {
      jse = new JusticiaSystemException(key, JusticiaExceptionType.VALIDACIO, String.valueOf(e.getCause().getMessage()), null);
    } else {
      jse = new JusticiaSystemException(key, JusticiaExceptionType.VALIDACIO, missatge, null);
    }
    ExceptionDetails ed = new ExceptionDetails(key, null);
    ed.setErrorCode(key);
    ed.setErrorMessageArguments(new String[] {missatge});
    // Añadimos properties
    Map<String, Object> mp = new HashMap<>();
    mp.put("tipus", JusticiaExceptionType.VALIDACIO);
    ed.setProperties(mp);
    jse.setExceptionDetails(ed);
    return jse;
  } 
 
  /**
   * Constructeur consultor Order. 
   * @param root CriteriaQuery from.
   * @param cb CriteriaBuilder.
   * @param orderby  Order by (columna seguida de ASC o DESC).
   * @return List<Order> List order.
   */
  private List<Order> generateOrder(Root<?> root, CriteriaBuilder cb, String[] orderby) {  
    List<Order> criteriaOrder = new ArrayList<>();
    for (String order : orderby) {         
      if (order.toUpperCase().contains("ASC")) {
        order = order.replace(" ASC", "");
        if (order.contains(".")) {
          int dotIndex = order.indexOf(".");
          criteriaOrder.add(cb.asc(root.get(order.substring(0, dotIndex)).get(order.substring(dotIndex + 1))));
        } else {
          criteriaOrder.add(cb.asc(root.get(order)));
        }
      } else if (order.toUpperCase().contains("DESC")) {
        order = order.replace(" DESC", "");
        if (order.contains(".")) {
          int dotIndex = order.indexOf(".");
          criteriaOrder.add(cb.desc(root.get(order.substring(0, dotIndex)).get(order.substring(dotIndex + 1))));
        } else {
          criteriaOrder.add(cb.desc(root.get(order)));
        }
      }
    }  
    return criteriaOrder;
  } 
  
  /**
   * Constructeur consultor predicate.
   * @param root CriteriaQuery from.
   * @param cb CriteriaBuilder.
   * @param conditionList Columna filters.
   * @return List<Predicate> List filters.  
   */
  private List<Predicate> generatePredicate(Root<?> root, CriteriaBuilder cb, List<Condicio> conditionList) {    
    List<Predicate> params = new ArrayList<>();
    if (conditionList != null && !conditionList.isEmpty()) {
      for (int i = 0; i < conditionList.size(); i++) {  
        // Evitamos la paginación por ser una condición criteria hibernate.
        if(!conditionList.get(i).isPaginacio()) {
          
          String nomColumna = conditionList.get(i).getNomColumna();
          Object[] arrayValor = conditionList.get(i).getValors();
          Object valor = arrayValor[0];
          String mod = conditionList.get(i).getMod();
          // IS_NULL i NOT_NULL no porten valor; la resta d'operadors només s'apliquen amb valor
          boolean aplicar = !StringUtils.isEmpty(valor) || mod.equals(ConditionType.IS_NULL.getMod()) || mod.equals(ConditionType.NOT_NULL.getMod());
          // Column of a related entity (path with a dot)
          if (nomColumna.contains(".") && aplicar) {
            int dotIndex = nomColumna.indexOf(".");        
    
            if (mod.equals(ConditionType.EQUAL.getMod())) {  
              params.add(criteriaEqual(cb, root, nomColumna, valor, dotIndex));
            } else if (mod.equals(ConditionType.IS_NULL.getMod())) {
              params.add(criteriaIsNull(cb, root, nomColumna, valor, dotIndex));
            }  else if (mod.equals(ConditionType.NOT_NULL.getMod())) {
              params.add(criteriaNotNull(cb, root, nomColumna, valor, dotIndex));
            } else if (mod.equals(ConditionType.GREATER_THAN.getMod())) {
              params.add(criteriaGreaterThan(cb, root, nomColumna, valor, dotIndex));
            } else if (mod.equals(ConditionType.GREATER_THAN_OR_EQUAL.getMod())) {
              params.add(criteriaGreaterThanOrEqualTo(cb, root, nomColumna, valor, dotIndex));
            } else if (mod.equals(ConditionType.LESS_THAN.getMod())) {
              params.add(criteriaLessThan(cb, root, nomColumna, valor, dotIndex));
            } else if (mod.equals(ConditionType.LESS_THAN_OR_EQUAL.getMod())) {
              params.add(criteriaLessThanOrEqualTo(cb, root, nomColumna, valor, dotIndex));
            } else if (mod.equals(ConditionType.NOT_EQUAL.getMod())) {
              params.add(criteriaNotEqual(cb, root, nomColumna, valor, dotIndex));
            } else if (mod.equals(ConditionType.IN.getMod())) {
              params.add(criteriaIn(cb, root, nomColumna, (Collection<Object>)valor, dotIndex));
            } else if (mod.equals(ConditionType.NOT_IN.getMod())) {
              params.add(criteriaNotIn(cb, root, nomColumna, (Collection<Object>)valor, dotIndex));
            } else if (mod.equals(ConditionType.LIKE.getMod())) {
              params.add(criteriaLike(cb, root, nomColumna, valor, dotIndex));
            }  else if (mod.equals(ConditionType.BETWEEN.getMod())) {
              params.add(criteriaBetween(cb, root, nomColumna, arrayValor, dotIndex));
            } 
          }  else if (aplicar) {    
            if (mod.equals(ConditionType.EQUAL.getMod())) {  
              params.add(criteriaEqual(cb, root, nomColumna, valor, 0));
            } else if (mod.equals(ConditionType.IS_NULL.getMod())) {
              params.add(criteriaIsNull(cb, root, nomColumna, valor, 0));
            } else if (mod.equals(ConditionType.NOT_NULL.getMod())) {
              params.add(criteriaNotNull(cb, root, nomColumna, valor, 0));
            } else if (mod.equals(ConditionType.GREATER_THAN.getMod())) {
              params.add(criteriaGreaterThan(cb, root, nomColumna, valor, 0));
            } else if (mod.equals(ConditionType.GREATER_THAN_OR_EQUAL.getMod())) {
              params.add(criteriaGreaterThanOrEqualTo(cb, root, nomColumna, valor, 0));
            } else if (mod.equals(ConditionType.LESS_THAN.getMod())) {
              params.add(criteriaLessThan(cb, root, nomColumna, valor, 0));
            } else if (mod.equals(ConditionType.LESS_THAN_OR_EQUAL.getMod())) {
              params.add(criteriaLessThanOrEqualTo(cb, root, nomColumna, valor, 0));
            } else if (mod.equals(ConditionType.NOT_EQUAL.getMod())) {
              params.add(criteriaNotEqual(cb, root, nomColumna, valor, 0));
            } else if (mod.equals(ConditionType.IN.getMod())) {
              params.add(criteriaIn(cb, root, nomColumna, (Collection<Object>)valor, 0));
            } else if (mod.equals(ConditionType.NOT_IN.getMod())) {
              params.add(criteriaNotIn(cb, root, nomColumna, (Collection<Object>)valor, 0));
            } else if (mod.equals(ConditionType.LIKE.getMod())) {
              params.add(criteriaLike(cb, root, nomColumna, valor, 0));
            }  else if (mod.equals(ConditionType.BETWEEN.getMod())) {
              params.add(criteriaBetween(cb, root, nomColumna, arrayValor, 0));
            }
          }
        }
      }
    }  
    return params;
  }
  
  private Predicate criteriaEqual(CriteriaBuilder cb, Root<?> root, String nomColumna, Object valor, int dotIndex) {
    return criteriaContainer.equal(cb, root, nomColumna, valor, dotIndex);
  }
  
  private Predicate criteriaIsNull(CriteriaBuilder cb, Root<?> root, String nomColumna, Object valor, int dotIndex) {
    return criteriaContainer.isNull(cb, root, nomColumna, dotIndex);
  }
  
  private Predicate criteriaNotNull(CriteriaBuilder cb, Root<?> root, String nomColumna, Object valor, int dotIndex) {
    return criteriaContainer.notNull(cb, root, nomColumna, dotIndex);
  }
  
  private Predicate criteriaGreaterThan(CriteriaBuilder cb, Root<?> root, String nomColumna, Object valor, int dotIndex) {
    return criteriaContainer.greaterThan(cb, root, nomColumna, valor, dotIndex);
  }
  
  private Predicate criteriaGreaterThanOrEqualTo(CriteriaBuilder cb, Root<?> root, String nomColumna, Object valor, int dotIndex) {
    return criteriaContainer.greaterThanOrEqualTo(cb, root, nomColumna, valor, dotIndex);
  }
  
  private Predicate criteriaLessThan(CriteriaBuilder cb, Root<?> root, String nomColumna, Object valor, int dotIndex) {
    return criteriaContainer.lessThan(cb, root, nomColumna, valor, dotIndex);
  }
  
  private Predicate criteriaLessThanOrEqualTo(CriteriaBuilder cb, Root<?> root, String nomColumna, Object valor, int dotIndex) {
    return criteriaContainer.lessThanOrEqualTo(cb, root, nomColumna, valor, dotIndex);
  }
  
  private Predicate criteriaNotEqual(CriteriaBuilder cb, Root<?> root, String nomColumna, Object valor, int dotIndex) {
    return criteriaContainer.notEqual(cb, root, nomColumna, valor, dotIndex);
  }
  
  private Predicate criteriaIn(CriteriaBuilder cb, Root<?> root, String nomColumna, Collection<Object> valor, int dotIndex) {
    return criteriaContainer.in(cb, root, nomColumna, valor, dotIndex);
  }
  
  private Predicate criteriaNotIn(CriteriaBuilder cb, Root<?> root, String nomColumna, Collection<Object> valor, int dotIndex) {
    return criteriaContainer.notIn(cb, root, nomColumna, valor, dotIndex);
  }
  
  private Predicate criteriaLike(CriteriaBuilder cb, Root<?> root, String nomColumna, Object valor, int dotIndex) {
    return criteriaContainer.like(cb, root, nomColumna, valor, dotIndex);
  }  
  
  private Predicate criteriaBetween(CriteriaBuilder cb, Root<?> root, String nomColumna, Object[] arrayValor, int dotIndex) {
    return criteriaContainer.between(cb, root, nomColumna, arrayValor, dotIndex);
  }
  
  /**
   * Construeix la projecció (select) de la consulta.
   * @param root CriteriaQuery from.
   * @param cb CriteriaBuilder.
   * @param cq Criteriaquery.
   * @param selectParameters Columnaslist.
   * @param isDistinct Indica si la consulta és distinct.
   */
  private void createSelect(Root<?> root, CriteriaBuilder cb, CriteriaQuery<?> cq, List<String> selectParameters, boolean isDistinct) {
    List<Selection<?>> selectionList = new LinkedList<>();
    for (String selectParameter : selectParameters) {
      // Column of a related entity (path with a dot)
      if (selectParameter.contains(".")) {
        int dotIndex = selectParameter.indexOf(".");
        selectionList.add(root.get(selectParameter.substring(0, dotIndex)).get(selectParameter.substring(dotIndex + 1)));
      } else {
        selectionList.add(root.get(selectParameter));
      }
    }
    cq.multiselect(selectionList).distinct(isDistinct);  
  }
  
  /**
   * Cerca el conjunt d'elements a dins la taula nomclass que compleixin els valors
   * d'un array de filtres i valors i retornar un unico elemento (puede ser un id de sequence, etc..).
   * 
   * @param hql Same as cercarSentenciaHQL.
   * @param inParams parametros de entrada
   * @return Object elemento de la query hibernate.
   */  
  @SuppressWarnings("unchecked")
  private Object cercaProcessadaPrimerPrivat(String hql, Map<String, Object> inParams) {
    List<Object> list = null;
    List<Param> params = new ArrayList<>();
    try {      
      Query query = getEntityManager().createQuery(this.processarQuery(hql, inParams));      
      query.setMaxResults(1);
      if (inParams != null){
        Iterator<String> iter = inParams.keySet().iterator();
        while(iter.hasNext()){
          String paramName = iter.next();          
          params.add(new Param(paramName, inParams.get(paramName), null));
        }        
        this.bindParams(query, params);
      }
      list = query.getResultList();
      if (list != null && list.size() == 1){
        return list.get(0);
      }
      return null;
    } catch (PersistenceException pse) {      
      throw new JusticiaSystemException(pse);      
    } catch (Exception e) {
      if (e.getCause() != null && e.getCause() instanceof SQLException) {
        if (String.valueOf(e.getCause().getMessage()).startsWith("ORA-01013")) {
          throw crearJSEQueriesTallades(e);
        }
        throw e;
      }else{
        throw e;
      }
    }
  }  
 
  /**
   * Estructura dinámica select: si se extrae una sola columna devuelve la lista de
   * sus valores y si son varias devuelve una lista de arrays de objetos.
   * 
   * @param refClass Root class.
   * @param projeccio List columnes.
   * @param condicions Condiciones where.
   * @param order Orderby.
   * @param isDistinct Indica si es distinct o no.
   * @return Lista de valores de la columna, de arrays de objetos o de tuplas.
   */ 
  @SuppressWarnings("unchecked")
  private <T extends Serializable> List<?> cercarFiltreProjeccioTransformat(Class<T> refClass, List<String> projeccio, List<Condicio> condicions, String[] order, boolean isDistinct) {
    // Si solo hay una columna la sentencia hibernate debera ser distinta.
    if (projeccio != null && projeccio.size() == 1) {
      List<Tuple> resultat = cercarFiltreProjeccio(refClass, condicions, order, NONE, projeccio, isDistinct);
      List<Object> vRetorn = new ArrayList<>();
      for (Tuple t : resultat) {
        vRetorn.add(t.get(0));
      }
      return vRetorn;
    } else if (projeccio != null && projeccio.size() > 1) {
      List<Tuple> resultat = cercarFiltreProjeccio(refClass, condicions, order, NONE, projeccio, isDistinct);
      List<Object[]> vRetorn = new ArrayList<>();
      for (Tuple t : resultat) {
        Object[] registre = new Object[projeccio.size()];
        for (int i=0; i < projeccio.size(); i++) {
          registre[i] = t.get(i);
        }
        vRetorn.add(registre);
      }
      return vRetorn;
    } else {
      // Cualquier otro caso retornamos la lista de tuplas.
      return cercarFiltreProjeccio(refClass, condicions, order, NONE, projeccio, isDistinct);
    }
  } 
}
