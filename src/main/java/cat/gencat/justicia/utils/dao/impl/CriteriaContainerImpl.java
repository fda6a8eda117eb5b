package cat.gencat.justicia.utils.dao.impl;

import cat.gencat.justicia.utils.dao.CriteriaContainer;

import java.util.Collection;
import java.util.Date;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * 
 * Classe que permet gestionar un objecte Criteria
 */
public class CriteriaContainerImpl<T extends Comparable<T>> implements CriteriaContainer<T> {

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es greater-than
	 * al valor especificat per una columna de la taula especificada.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valor utilitzat en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate greaterThan(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Object valor, final int dotIndex) {
		// The value is cast to a raw Comparable, so a value that does not implement Comparable
		// fails here with a ClassCastException, not later when the query runs.
		return cb.greaterThan(getExpression(root, nomColumna, dotIndex), (Comparable) valor);
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es igual al valor
	 * especificat per una columna de la taula especificada.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valor utilitzat en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate equal(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Object valor, final int dotIndex) {
		// Unlike the ordering methods, the value goes in uncast, so any type the path accepts can
		// be compared.
		return cb.equal(getExpression(root, nomColumna, dotIndex), valor);
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es null.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate isNull(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final int dotIndex) {
		return cb.isNull(getExpression(root, nomColumna, dotIndex));
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat no es null.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate notNull(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final int dotIndex) {
		return cb.isNotNull(getExpression(root, nomColumna, dotIndex));
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es greater-than
	 * o igual al valor especificat per una columna de la taula especificada.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valor utilitzat en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate greaterThanOrEqualTo(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Object valor, final int dotIndex) {
		return cb.greaterThanOrEqualTo(getExpression(root, nomColumna, dotIndex), (Comparable) valor);
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es less-than
	 * al valor especificat per una columna de la taula especificada.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valor utilitzat en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate lessThan(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Object valor, final int dotIndex) {
		return cb.lessThan(getExpression(root, nomColumna, dotIndex), (Comparable) valor);
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es less-than
	 * o igual al valor especificat per una columna de la taula especificada.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valor utilitzat en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate lessThanOrEqualTo(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Object valor, final int dotIndex) {
		return cb.lessThanOrEqualTo(getExpression(root, nomColumna, dotIndex), (Comparable) valor);
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es diferent al
	 * valor especificat per una columna de la taula especificada.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valor utilitzat en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate notEqual(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Object valor, final int dotIndex) {
		return cb.notEqual(getExpression(root, nomColumna, dotIndex), valor);
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es igual al
	 * valor especificat per una columna de la taula especificada.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valors utilitzats en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate in(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Object valor, final int dotIndex) {
		// This overload takes one Object, so a collection passed through an Object reference lands
		// here and not in the Collection overload below.
		return getExpression(root, nomColumna, dotIndex).in(valor);
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es igual al
	 * valor especificat per una columna de la taula especificada.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valors utilitzats en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate in(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Collection<Object> valor, final int dotIndex) {
		// The Collection overload gives an IN list with one element per item in the collection.
		return getExpression(root, nomColumna, dotIndex).in(valor);
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio que comprova si el valor especificat es diferent al
	 * valor especificat per una columna de la taula especificada.
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valors utilitzats en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate notIn(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Collection<Object> valor, final int dotIndex) {
		// The NOT wraps the whole IN predicate, so the negation takes in every value in the
		// collection.
		return cb.not(getExpression(root, nomColumna, dotIndex).in(valor));
	}

	/**
	 * Genera una clausula 'where' amb una comparacio usant l'operador 'like'
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param valor
	 *            valor utilitzat en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate like(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Object valor, final int dotIndex) {
		// Both sides are uppercased and the value is wrapped in percent signs, so the match
		// ignores case and looks for a substring: "abc" becomes "%ABC%". The value must be a
		// String, or the cast throws ClassCastException, and a null value throws
		// NullPointerException.
		return cb.like(cb.upper((Expression<String>) getExpression(root, nomColumna, dotIndex)), "%" + ((String) valor).toUpperCase() + "%");
	}

	/**
	 * Genera una clausula 'where' afegint al seu costat un predicat de comparacio "between"
	 * 
	 * @param <R>
	 *            tipus de l'objecte que representa l'entitat de la qual es consultaran les dades.
	 * @param cb
	 *            instancia que proporciona un CriteriaBuilder utilitzat per obtenir els predicats
	 * @param root
	 *            objecte arrel de la consulta
	 * @param nomColumna
	 *            nom de la columna de la base de dades utilitzada en la consulta
	 * @param arrayValor
	 *            objecte tipus array que conte els dos valors (dates) utilitzats en la comparacio
	 * @return predicat de comparacio
	 */
	@Override
	public <R> Predicate between(final CriteriaBuilder cb, final Root<R> root, final String nomColumna, final Object[] arrayValor, final int dotIndex) {
		// Only the first two elements are read, and both must be Date. A shorter array throws
		// ArrayIndexOutOfBoundsException.
		return cb.between(getExpression(root, nomColumna, dotIndex), (Date) arrayValor[0], (Date) arrayValor[1]);
	}

	/*
	 * Retorna una expressio a partir de la columna (monocolumna o multicolumna) especificada.
	 */
	private Expression getExpression(final Root<?> root, final String nomColumna, final int dotIndex) {
		Expression e;

		// A dotIndex of 0 means a plain attribute name. Any other value must be the index of the
		// first dot in nomColumna.
		if (dotIndex != 0) {
			// Looking only past the first dot tells a path of two levels apart from a deeper one.
			// "a.b.c" with dotIndex 1 checks "b.c", finds a dot, and walks every segment.
			if (nomColumna.substring(dotIndex + 1).contains(".")) {
				// The dot is escaped because split takes a regular expression, and an unescaped
				// "." would match every character.
				final String[] columnes = nomColumna.split("\\.");
				Path expression = root.get(columnes[0]);
				for (int i = 1; i < columnes.length; i++) {
					expression = expression.get(columnes[i]);
				}
				e = expression;
			} else {
				// Exactly two levels: "a.b" with dotIndex 1 gives root.get("a").get("b").
				e = root.get(nomColumna.substring(0, dotIndex)).get(nomColumna.substring(dotIndex + 1));
			}
		} else {
			e = root.get(nomColumna);
		}

		return e;
	}
}
