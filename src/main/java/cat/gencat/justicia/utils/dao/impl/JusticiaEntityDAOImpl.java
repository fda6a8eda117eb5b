/*
 * Spring repository bean that reuses the generic DAO operations for any entity type with a
 * Serializable key, working through the EntityManager that the container injects into the parent
 * class.
 */
package cat.gencat.justicia.utils.dao.impl;

import cat.gencat.justicia.utils.dao.JusticiaEntityDAO;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

/**
 * Aquest DAO permet accedir a entitats de manera genèrica
 * 
 */
@Repository("justiciaEntityDAO")
public class JusticiaEntityDAOImpl extends JusticiaGenericDAOImpl<Object, Serializable> implements JusticiaEntityDAO {

    /**
     * Constructor per defecte
     */
    public JusticiaEntityDAOImpl() {
        super();
    }

    /**
     * Overriding only to add the annotation binds this DAO to the entityManagerFactoryXA
     * persistence unit.
     */
    @Override
    @PersistenceContext(unitName = "entityManagerFactoryXA")
    public void setEntityManager(EntityManager _entityManager) {
        super.setEntityManager(_entityManager);
    }

}
