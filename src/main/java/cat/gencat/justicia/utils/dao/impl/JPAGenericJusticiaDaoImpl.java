package cat.gencat.justicia.utils.dao.impl;

import java.io.Serializable;

import javax.persistence.EntityManager;

/**
 * Base de les DAO JPA: guarda l'EntityManager que fan servir les consultes.
 *
 * @param <T> Entitat
 * @param <ID> Clau principal
 */
public abstract class JPAGenericJusticiaDaoImpl<T, ID extends Serializable> {

  /** EntityManager injectat. */
  private EntityManager entityManager;

  public EntityManager getEntityManager() {
    return entityManager;
  }

  public void setEntityManager(EntityManager entityManager) {
    this.entityManager = entityManager;
  }
}
