package cat.gencat.justicia.utils.exception;

import cat.gencat.ctti.canigo.arch.core.exceptions.ExceptionDetails;
import cat.gencat.ctti.canigo.arch.core.exceptions.WrappedCheckedException;
import cat.gencat.justicia.utils.logger.JusticiaLogger;

import java.sql.BatchUpdateException;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.PersistenceException;

import org.hibernate.PropertyValueException;

/**
 * 
 * Classe que encapsula les excepcions que es produeixen en el tractament del sistema, es a dir, basicament en l'accés a les dades. Els treballs que es realitzen per a la justicia necessiten d'un tractament especial dels errors de validacions i de la
 * logica de negoci ja que se separa el tractament dels cas en el que l'usuari es el culpable de l'error respecte un problema del sistema. Per aquest motiu es te una classe que tracte especialment aquest cas en el qual
 * s'aprofitara la localitzacio de missatges per definir els errors de validacions i de negoci.
 * 
 */
public class JusticiaSystemException extends WrappedCheckedException {

  /** Serial Version UID. */
  private static final long serialVersionUID = 1L;

  /** La propietat que conté el missatge d'error. */
  private static final String MISSATGE = "missatge";

  /** La propietat que indica el tipus d'error. */
  private static final String TIPUS = "tipus";

  /** Atribut ERROR_PATH. */
  private static final String ERROR_PATH = "errorPath";

  /** Atribut INFO_EXTRA. */
  private static final String INFO_EXTRA = "informacioAddicional";

  /** Atribut informacioAddicional. */
  public String getInformacioAddicional() {
    if (getExceptionDetails() != null && getExceptionDetails().getProperties() != null) {
        return (String) getExceptionDetails().getProperties().get(INFO_EXTRA);
    }
    return null;
  }

  /**
   * @param informacioAddicional informacioAddicional a assignar.
   */
  public void setInformacioAddicional(final String informacioAddicional) {
    if (getExceptionDetails().getProperties() == null) {
        getExceptionDetails().setProperties(new HashMap());
    }
    getExceptionDetails().getProperties().put(INFO_EXTRA, informacioAddicional);
  }

  /**
   * @return errorPath
   */
  public String getErrorPath() {
    if (getExceptionDetails() != null && getExceptionDetails().getProperties() != null) {
        return (String) getExceptionDetails().getProperties().get(ERROR_PATH);
    }
    return null;
  }

  /**
   * @param errorPath errorPath a assignar.
   */
  public void setErrorPath(final String errorPath) {
    if (getExceptionDetails().getProperties() == null) {
        getExceptionDetails().setProperties(new HashMap());
    }
    getExceptionDetails().getProperties().put(ERROR_PATH, errorPath);
  }

  /**
   * Atribut key.
   */
  public String getKey() {
    return getExceptionDetails().getErrorCode();
  }

  /**
   * @param key key a assignar.
   */
  public void setKey(final String key) {
    getExceptionDetails().setErrorCode(key);
  }

  /**
   * @param key key a assignar.
   * @param errorMessages errorMessages a assignar.
   */
  public void setKey(final String key, final Object[] errorMessages) {
    getExceptionDetails().setErrorCode(key);
    getExceptionDetails().setErrorMessageArguments(errorMessages);
  }

  /**
   * Constructor per a excepcions encapsulades
   * 
   * @param jbe
   *            l'excepcio encapsulada
   */
  public JusticiaSystemException(final JusticiaBusinessException jbe) {
    // The details object is taken from the business exception, not copied, so changes to one show
    // in the other.
    super(jbe.getExceptionDetails());
  }

  /**
   * Constructor amb una causa
   * 
   * @param e
   *            l'error origen de l'excepcio
   */
  public JusticiaSystemException(final Exception e) {
    // The cause is passed to super with null details, which are then replaced below.
    super(e, (ExceptionDetails) null);

    final String key = "error.general";
    final ExceptionDetails wDetails = new ExceptionDetails(key, null);
    wDetails.setErrorCode(key);

    final Map<String, Object> propietats = new HashMap<String, Object>();
    propietats.put(TIPUS, JusticiaExceptionType.DESCONEGUT);
    // If the cause has no message, the text becomes "Error general: null".
    propietats.put(MISSATGE, "Error general: " + e.getMessage());
    wDetails.setProperties(propietats);

    super.setExceptionDetails(wDetails);
    // The cause's stack trace replaces this one, so logs point to where the original error was
    // thrown.
    super.setStackTrace(e.getStackTrace());
  }

  /**
   * Constructor per els missatges de les PersistenceException, es reanalitzen per obtenir l'error exacte per a que el tractament en la capa web/client en mostri la descripcio adequada.
   * 
   * @param pse
   *            l'excepcio que s'ha originat
   */
  public JusticiaSystemException(final PersistenceException pse) {
    super(pse, (ExceptionDetails) null);

    String missatge = "error.BBDD";
    int codiError = 0;

    Throwable wCause = pse.getCause();
    // The whole cause chain is walked, so a later match overwrites an earlier one: the innermost
    // matching cause decides the message key.
    while (wCause != null) {
      JusticiaLogger.debug(this.getClass(), "La causa es: " + wCause.getMessage() + " y el tipo: " + wCause.getClass().getName());
      if (wCause instanceof BatchUpdateException) {
        codiError = ((BatchUpdateException) wCause).getErrorCode();
        JusticiaLogger.debug(this.getClass(), "El codigo de error: " + codiError);
        // Each vendor error code maps to a message key. A code with no match keeps the default
        // "error.BBDD", but codiError still keeps that code.
        if (codiError == 1) {
          missatge = "error.regExist";
        } else if (codiError == 2292) {
          missatge = "error.violacioClauForanea";
        } else if (codiError == 1401 || codiError == 1438 || codiError == 12899) {
          missatge = "error.campsMassaLlarg";
        } else if (codiError == 1400 || codiError == 1407) {
          missatge = "error.campsObligatoris";
        }
      } else if (wCause instanceof PropertyValueException) {
        JusticiaLogger.debug(this.getClass(), "Hi ha camps obligatoris");
        missatge = "error.campsObligatoris";
      }
      wCause = wCause.getCause();
    }

    final ExceptionDetails wDetails = new ExceptionDetails(missatge, null);
    wDetails.setErrorCode(missatge);

    final Map propietats = new HashMap();
    propietats.put(TIPUS, JusticiaExceptionType.BASE_DADES);
    // codiError stays 0 when no BatchUpdateException is found in the chain, so the message then
    // ends in "0".
    propietats.put(MISSATGE, "Error a la base de dades: " + Integer.toString(codiError));
    wDetails.setProperties(propietats);

    super.setExceptionDetails(wDetails);
    super.setStackTrace(pse.getStackTrace());
  }

  /**
   * Constructor per a excepcions i un objecte que conté informació adicional
   * 
   * @param pse
   *            l'excepcio que s'ha originat
   * @param exDetails
   *            l'objecte amb informació de detall sobre l'excepció
   */
  public JusticiaSystemException(final PersistenceException pse, final ExceptionDetails exDetails) {
    super(pse, exDetails);
    super.setStackTrace(pse.getStackTrace());
  }

  /**
   * Constructor amb una causa
   * 
   * @param cause
   *            l'error origen de l'excepcio
   * @param key
   *            la clau del error
   */
  public JusticiaSystemException(final Throwable cause, final String key, final String type, final String message, final Object[] params) {
    this(cause, key, type, message, params, null);
  }

  /**
   * Constructor full amb una causa i errorPath
   * 
   * @param cause
   *            l'error origen de l'excepcio
   * @param key
   *            la clau de l'error a mostrar
   * @param type
   *            el tipus de l'error
   * @param message
   *            el missatge a mostrar
   * @param params
   *            els parametres del missatge
   * @param errorPath
   *            la procedencia de l'error
   */
  public JusticiaSystemException(final Throwable cause, final String key, final String type, final String message, final Object[] params, final String errorPath) {
    super(cause, (ExceptionDetails) null);

    final ExceptionDetails exDetails = new ExceptionDetails(key, params);
    final Map propietats = new HashMap();
    // The type must not be null. Only VALIDACIO is recorded under "tipus", while errorPath is
    // always stored, even when null.
    if (type.equals(JusticiaExceptionType.VALIDACIO)) {
        propietats.put(TIPUS, JusticiaExceptionType.VALIDACIO);
    }
    propietats.put(MISSATGE, message);
    propietats.put(ERROR_PATH, errorPath);
    exDetails.setProperties(propietats);
    super.setExceptionDetails(exDetails);
  }
  
  /**
   * Constructor amb arguments
   * 
   * @param key
   *            error key
   * @param type
   *            error type
   * @param message
   *            error message
   * @param params
   *            error params
   */
  public JusticiaSystemException(final String key, final String type, final String message, final Object[] params) {
      this(null, key, type, message, params);
  }
  
  /**
   * Crea una JusticiaSystemException a partir d'una JusticiaBusinessException
   * 
   * @param error
   *            error d'entrada
   * @return JusticiaSystemException (error de sortida)
   */
  public static JusticiaSystemException createSystemException(final JusticiaBusinessException error) {

    // The business exception becomes the cause, and its key, message and arguments are carried
    // over with the type set to NEGOCI. It throws NullPointerException if the source has null
    // details or null properties.
    return new JusticiaSystemException(error, error.getExceptionDetails().getErrorCode(), JusticiaExceptionType.NEGOCI,
        (String) error.getExceptionDetails().getProperties().get(MISSATGE), error.getExceptionDetails().getErrorMessageArguments());
  }

}
