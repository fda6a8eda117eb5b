package cat.gencat.justicia.utils.exception;

/**
 * Llistat de tipus d'excepcions.
 * 
 */
public class JusticiaExceptionType {

  /**
   * Atribut VALIDACIO.
   */
  public static final String VALIDACIO = "1";

  /**
   * Atribut NEGOCI.
   */
  public static final String NEGOCI = "2";

  /**
   * Atribut BASE_DADES.
   */
  public static final String BASE_DADES = "3";

  /**
   * Atribut DESCONEGUT.
   */
  public static final String DESCONEGUT = "4";

  /**
   * Atribut RECURS_INEXISTENT.
   */
  public static final String RECURS_INEXISTENT = "5";

}
