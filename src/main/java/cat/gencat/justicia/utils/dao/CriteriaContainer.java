package cat.gencat.justicia.utils.dao;

import java.util.Collection;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Criteri de cerca APi
 */
public interface CriteriaContainer<T extends Comparable<T>> {

    /** The equal. */
    <R> Predicate equal(CriteriaBuilder criteriaBuilder, Root<R> root, String nomColumna, Object valor, int dotIndex);

    /** Is null. */
    <R> Predicate isNull(CriteriaBuilder criteriaBuilder, Root<R> root, String nomColumna, int dotIndex);

    /** Not null. */
    <R> Predicate notNull(CriteriaBuilder criteriaBuilder, Root<R> root, String nomColumna, int dotIndex);
    
    /** Greater than. */
    public <R> Predicate greaterThan(CriteriaBuilder criteriaBuilder, Root<R> root, String nomColumna, Object valor, int dotIndex);
    
    /** Greater than or equal to. */
    public <R> Predicate greaterThanOrEqualTo(CriteriaBuilder criteriaBuilder,  Root<R> root, String nomColumna, Object valor, int dotIndex);
    
    /** Less than. */
    public <R> Predicate lessThan(CriteriaBuilder criteriaBuilder,  Root<R> root, String nomColumna, Object valor, int dotIndex);
    
    /** Less than or equal to. */
    public <R> Predicate lessThanOrEqualTo(CriteriaBuilder criteriaBuilder,  Root<R> root, String nomColumna, Object valor, int dotIndex);
    
    /** Not equal. */
    public <R> Predicate notEqual(CriteriaBuilder criteriaBuilder,  Root<R> root, String nomColumna, Object valor, int dotIndex);
    
    /** In. */
    public <R> Predicate in(CriteriaBuilder criteriaBuilder,  Root<R> root, String nomColumna, Object valor, int dotIndex);
    
    /** In. */
    public <R> Predicate in(CriteriaBuilder criteriaBuilder, Root<R> root, String nomColumna, Collection<Object> valor, int dotIndex);
    
    /** Not In. */
    public <R> Predicate notIn(CriteriaBuilder criteriaBuilder, Root<R> root, String nomColumna, Collection<Object> valor, int dotIndex);
    
    /** Like. */
    public <R> Predicate like(CriteriaBuilder criteriaBuilder, Root<R> root, String nomColumna, Object valor, int dotIndex);
    
    /** Between. */
    public <R> Predicate between(CriteriaBuilder criteriaBuilder, Root<R> root, String nomColumna, Object[] arrayValor, int dotIndex);
    
}
