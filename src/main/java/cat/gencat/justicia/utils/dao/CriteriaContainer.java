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
    <R> Predicate equal(CriteriaBuilder criteriaBuilder, Root<R> rArg, String propiedad, Object arg, int i);

    /** Is null. */
    <R> Predicate isNull(CriteriaBuilder criteriaBuilder, Root<R> rArg, String propiedad, int i);

    /** Not null. */
    <R> Predicate notNull(CriteriaBuilder criteriaBuilder, Root<R> rArg, String propiedad, int i);
    
    /** Greater than. */
    public <R> Predicate greaterThan(CriteriaBuilder criteriaBuilder, Root<R> rArg, String propiedad, Object arg, int i);
    
    /** Greater than or equal to. */
    public <R> Predicate greaterThanOrEqualTo(CriteriaBuilder criteriaBuilder,  Root<R> rArg, String propiedad, Object arg, int i);
    
    /** Less than. */
    public <R> Predicate lessThan(CriteriaBuilder criteriaBuilder,  Root<R> rArg, String propiedad, Object arg, int i);
    
    /** Less than or equal to. */
    public <R> Predicate lessThanOrEqualTo(CriteriaBuilder criteriaBuilder,  Root<R> rArg, String propiedad, Object arg, int i);
    
    /** Not equal. */
    public <R> Predicate notEqual(CriteriaBuilder criteriaBuilder,  Root<R> rArg, String propiedad, Object arg, int i);
    
    /** In. */
    public <R> Predicate in(CriteriaBuilder criteriaBuilder,  Root<R> rArg, String propiedad, Object arg, int i);
    
    /** In. */
    public <R> Predicate in(CriteriaBuilder criteriaBuilder, Root<R> rArg, String propiedad, Collection<Object> arg, int i);
    
    /** Not In. */
    public <R> Predicate notIn(CriteriaBuilder criteriaBuilder, Root<R> rArg,String propiedad, Collection<Object> arg, int i);
    
    /** Like. */
    public <R> Predicate like(CriteriaBuilder criteriaBuilder, Root<R> rArg, String propiedad, Object arg, int i);
    
    /** Between. */
    public <R> Predicate between(CriteriaBuilder criteriaBuilder, Root<R> rArg, String propiedad, Object[] arg, int i);
    
}
