package cat.gencat.justicia.utils.dao;

import cat.gencat.justicia.utils.logger.JusticiaLogger;

import java.util.Date;
import java.util.List;

/**
 * The Class Condicio de la dao.
 */
public class Condicio {

	/** The paginacio. */
	private boolean paginacio = false;

	/** The pag. */
	private Paginacio pag;

	/** The nom columna. */
	private String nomColumna;
	
	/** The values. */
	private Object[] values = new Object[2];
	
	/** The mod. */
	private ConditionType mod;
	
	/** The reg pagina. */
	public static final String REG_PAGINA = "regPerPagina";
	
	/** The num resultat. */
	public static final String NUM_RESULTAT = "numResultat";
	
	/** The sort query. */
	public static final String SORT_QUERY = "sortOrder";
	
	
	/**
	 * The Enum ConditionType.
	 */
	public enum ConditionType {
		
		/** The equal. */
		EQUAL(" = "),
		
		/** The not equal. */
		NOT_EQUAL(" != "),
		
		/** The like. */
		LIKE(" like "),
		
		/** The greater than. */
		GREATER_THAN(" > "),
		
		/** The greater than or equal. */
		GREATER_THAN_OR_EQUAL(" >= "),
		
		/** The less than. */
		LESS_THAN(" < "),
		
		/** The less than or equal. */
		LESS_THAN_OR_EQUAL(" <= "),
		
		/** The is null. */
		IS_NULL(" IS NULL "),
		
		/** The not null. */
		NOT_NULL(" IS NOT NULL "),
		
		/** The in. */
		IN(" IN "),
		
		/** The not in. */
		NOT_IN(" NOT IN "),
		
		/** The between. */
		BETWEEN(" BETWEEN "),
		
		/** The paginacio. */
		PAGINACIO(" PAGINACIO ");

		/** The mod. */
		private String mod;

		/**
		 * Instantiates a new condition type.
		 * 
		 * @param mod
		 *            the mod
		 */
		private ConditionType(String mod) {
			this.mod = mod;
		}

		/**
		 * Gets the mod.
		 * 
		 * @return the mod
		 */
		public String getMod() {
			return mod;
		}
	}

	/**
	 * Instantiates a new condicio.
	 * 
	 * @param rpp
	 *            the rpp
	 * @param resultat
	 *            the resultat
	 */
	public Condicio(Integer rpp, Integer resultat) {
		// Marks this condition as a paging request rather than a column filter, so it carries no
		// column and no values and its mod is only a marker.
		paginacio = true;
		nomColumna = null;
		values = null;
		mod = ConditionType.PAGINACIO;
		// A null page size falls back to ConstantsDAO.NUM_MAX_ROWS, which is Integer.MAX_VALUE,
		// and a null first result falls back to 0, so new Condicio(null, null) pages from 0 with
		// no practical limit.
		setPag(new Paginacio(rpp != null ? rpp
				: ConstantsDAO.NUM_MAX_ROWS,
				resultat != null ? resultat
						: 0));
	}

	/**
	 * Instantiates a new condicio.
	 * 
	 * @param mod
	 *            the mod
	 * @param nomColumna
	 *            the nom columna
	 * @param values
	 *            the values
	 */
	public Condicio(ConditionType mod, String nomColumna, Object[] values) {
		this.nomColumna = nomColumna;
		// The caller's array is stored as given, so later changes to it change this condition;
		// getValor() throws if it is null and returns null if it is empty.
		this.values = values;
		this.mod = mod;
	}

	/**
	 * Instantiates a new condicio.
	 * 
	 * @param mod
	 *            the mod
	 * @param nomColumna
	 *            the nom columna
	 * @param value
	 *            the value
	 */
	public Condicio(ConditionType mod, String nomColumna, Object value) {
		this.nomColumna = nomColumna;
		// Uses the two-slot array made at field initialisation, so only slot 0 is set and slot 1
		// stays null.
		values[0] = value;
		this.mod = mod;
	}

	/**
	 * Instantiates a new condicio.
	 * 
	 * @param mod
	 *            the mod
	 * @param nomColumna
	 *            the nom columna
	 */
	public Condicio(ConditionType mod, String nomColumna) {
		this.nomColumna = nomColumna;
		// Keeps the empty two-slot array, so getValor() gives null; use this form only for
		// operators such as IS_NULL and NOT_NULL that take no operand.
		this.mod = mod;
	}

	/*
	 * GETTERS
	 */
	/**
	 * Gets the nom columna.
	 * 
	 * @return the nom columna
	 */
	public String getNomColumna() {
		return nomColumna;
	}

	/**
	 * Gets the valors.
	 * 
	 * @return the valors
	 */
	public Object[] getValors() {
		return values;
	}
	
	/**
	 * Gets the valor.
	 * 
	 * @return the valor
	 */
	public Object getValor() {
		// Throws when values is null, as it is for paging conditions.
		return values[0];
	}

	/**
	 * Gets the mod.
	 * 
	 * @return the mod
	 */
	public String getMod() {
		return mod.getMod();
	}

	/**
	 * Checks if is paginacio.
	 * 
	 * @return true, if is paginacio
	 */
	public boolean isPaginacio() {
		return paginacio;
	}

	/**
	 * Sets the paginacio.
	 * 
	 * @param paginacio
	 *            the new paginacio
	 */
	public void setPaginacio(boolean paginacio) {
		this.paginacio = paginacio;
	}

	/**
	 * Gets the pag.
	 * 
	 * @return the pag
	 */
	public Paginacio getPag() {
		return pag;
	}

	/**
	 * Sets the pag.
	 * 
	 * @param pag
	 *            the new pag
	 */
	public void setPag(Paginacio pag) {
		this.pag = pag;
	}

	/**
	 * Afegir condicio.
	 * 
	 * @param condicio
	 *            the condicio
	 * @param propietat
	 *            the propietat
	 * @param valor
	 *            the valor
	 * @param params
	 *            the params
	 * @return the list< condicio>
	 */
	public static List<Condicio> afegirCondicio(ConditionType condicio,
			String propietat, String valor, List<Condicio> params) {
		// A null value adds nothing and hands back the same list unchanged; an empty string is
		// only rejected further down.
		if (valor != null) {
			return afegirCondicio(condicio, propietat, new String[] { valor },
					params);
		}
		return params;
	}

	/**
	 * Afegir condicio.
	 * 
	 * @param condicio
	 *            the condicio
	 * @param propietat
	 *            the propietat
	 * @param valors
	 *            the valors
	 * @param params
	 *            the params
	 * @return the list< condicio>
	 */
	public static List<Condicio> afegirCondicio(ConditionType condicio,
			String propietat, Object[] valors, List<Condicio> params) {
		// The caller's list is changed in place and also returned, so the result can be chained or
		// ignored.
		List<Condicio> rets = params;
		switch (condicio) {
		case BETWEEN:
			// BETWEEN needs an array of at least two Dates: a shorter array throws
			// ArrayIndexOutOfBoundsException and a non-Date element throws ClassCastException
			// before reaching the helper.
			Date dataInici = valors[0] != null ? (Date) valors[0] : null;
			Date dataFi = valors[1] != null ? (Date) valors[1] : null;
			rets = afegirCondicioBetweenData(propietat, dataInici, dataFi,
					params);
			break;

		case EQUAL:
		case NOT_EQUAL:
		case LIKE:
		case GREATER_THAN_OR_EQUAL:
		case LESS_THAN_OR_EQUAL:
			// Only a String first element is accepted here; any other type throws
			// ClassCastException.
			rets = afegirCondicioUnica(condicio, propietat, (String) valors[0],
					params);
			break;

		// GREATER_THAN, LESS_THAN, IS_NULL, NOT_NULL, IN, NOT_IN and PAGINACIO add nothing through
		// this method and the list is returned unchanged.
		default:
			break;
		}

		return rets;
	}

	/**
	 * Afegir condicio unica.
	 * 
	 * @param condicio
	 *            the condicio
	 * @param propietat
	 *            the propietat
	 * @param valor
	 *            the valor
	 * @param params
	 *            the params
	 * @return the list< condicio>
	 */
	private static List<Condicio> afegirCondicioUnica(ConditionType condicio,
			String propietat, String valor, List<Condicio> params) {
		Condicio criteri = null;
		// A null or empty property or value adds no condition, so blank search fields drop out of
		// the filter.
		if (propietat != null && !propietat.equals("") && valor != null
				&& !valor.equals("")) {
			criteri = new Condicio(condicio, propietat, valor);
			params.add(criteri);
		}
		return params;
	}

	/**
	 * Afegir condicio between data.
	 * 
	 * @param propietat
	 *            the propietat
	 * @param valorIni
	 *            the valor ini
	 * @param valorFi
	 *            the valor fi
	 * @param params
	 *            the params
	 * @return the list< condicio>
	 */
	private static List<Condicio> afegirCondicioBetweenData(String propietat,
			Date valorIni, Date valorFi, List<Condicio> params) {
		Condicio criteri = null;
		try {
			// A full range becomes BETWEEN; a range open at one end becomes >= start or <= end; if
			// both ends are null, nothing is added.
			if (valorIni != null && valorFi != null) {
				criteri = new Condicio(ConditionType.BETWEEN, propietat,
						new Date[] { valorIni, valorFi });
				params.add(criteri);
			} else if (valorIni != null) {
				criteri = new Condicio(ConditionType.GREATER_THAN_OR_EQUAL,
						propietat, valorIni);
				params.add(criteri);
			} else if (valorFi != null) {
				criteri = new Condicio(ConditionType.LESS_THAN_OR_EQUAL,
						propietat, valorFi);
				params.add(criteri);
			}
		} catch (Exception e) {
			// Errors are logged and the list is returned as it stands, so the caller is not told
			// that a condition was skipped.
			JusticiaLogger.error(Condicio.class, e);
		}
		return params;
	}

	/**
	 * Gets the single instance of Condicio.
	 * 
	 * @param mod
	 *            the mod
	 * @param nomColumna
	 *            the nom columna
	 * @param value
	 *            the value
	 * @return single instance of Condicio
	 */
	public static Condicio getInstance(ConditionType mod, String nomColumna,
			Object value) {
		return new Condicio(mod, nomColumna, value);
	}

	/**
	 * Gets the single instance of Condicio.
	 * 
	 * @param mod
	 *            the mod
	 * @param nomColumna
	 *            the nom columna
	 * @param values
	 *            the values
	 * @return single instance of Condicio
	 */
	public static Condicio getInstance(ConditionType mod, String nomColumna,
			Object[] values) {
		return new Condicio(mod, nomColumna, values);
	}

	/**
	 * Gets the single instance of Condicio.
	 * 
	 * @param mod
	 *            the mod
	 * @param nomColumna
	 *            the nom columna
	 * @return single instance of Condicio
	 */
	public static Condicio getInstance(ConditionType mod, String nomColumna) {
		return new Condicio(mod, nomColumna);
	}
}
