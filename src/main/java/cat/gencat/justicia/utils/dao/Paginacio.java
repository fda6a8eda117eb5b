package cat.gencat.justicia.utils.dao;

/**
 * The Utility Classe Paginacio.
 */
public class Paginacio {

	/** The rpp. */
	private int rpp;

	/** The primer resultat. */
	private int primerResultat;

	/**
	 * Instantiates a new paginacio.
	 */
	public Paginacio(Integer rpp, Integer primerResultat) {
		// Auto-unboxing makes either null argument throw a NullPointerException; Condicio replaces
		// nulls with defaults before calling this.
		this.rpp = rpp;
		this.primerResultat = primerResultat;
	}

	/**
	 * Instantiates a new paginacio.
	 * 
	 * @param registresPerPagina
	 *            the registres per pagina
	 */
	public Paginacio(int registresPerPagina) {
		// This form starts at 1, whereas Condicio's default start is 0.
		this(registresPerPagina, 1);
	}

	/**
	 * Gets the rpp.
	 * 
	 * @return the rpp
	 */
	public int getRpp() {
		return rpp;
	}

	/**
	 * Gets the primer resultat.
	 * 
	 * @return the primer resultat
	 */
	public int getPrimerResultat() {
		return primerResultat;
	}
}
