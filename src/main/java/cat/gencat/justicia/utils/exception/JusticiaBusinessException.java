package cat.gencat.justicia.utils.exception;

import cat.gencat.ctti.canigo.arch.core.exceptions.BusinessException;
import cat.gencat.ctti.canigo.arch.core.exceptions.ExceptionDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Classe que encapsula les excepcions que es produeixen en el tractament de la funcional del sistema. Els treballs que es realitzen per a la justicia necessiten d'un tractament especial dels errors de validacions i de la
 * logica de negoci ja que se separa el tractament dels cas en el que l'usuari es el culpable de l'error respecte un problema del sistema. Per aquest motiu es te una classe que tracte especialment aquest cas en el qual
 * s'aprofitara la localitzacio de missatges per definir els errors de validacions i de negoci.
 * 
 */
public class JusticiaBusinessException extends BusinessException {

  /** Serial Version UID. */
  private static final long serialVersionUID = 1L;

  /** Atribut informacioAddicional. */
  public String getInformacioAddicional() {
    // When the details or their properties are null, the getter returns null and does not throw.
    if (getExceptionDetails() != null && getExceptionDetails().getProperties() != null) {
        return (String) getExceptionDetails().getProperties().get("informacioAddicional");
    }
    return null;
  }

  /**
   * @param informacioAddicional informacioAddicional a assignar.
   */
  public void setInformacioAddicional(final String informacioAddicional) {
    // The setter checks only the properties. If getExceptionDetails() is null, it throws
    // NullPointerException.
    if (getExceptionDetails().getProperties() == null) {
        getExceptionDetails().setProperties(new HashMap());
    }
    getExceptionDetails().getProperties().put("informacioAddicional", informacioAddicional);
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
   * Atribut tipus.
   */
  private String type = null;

  /**
   * Atribut params.
   */
  private Object[] params = null;

  /**
   * Constructor BusinessException.
   */
  public JusticiaBusinessException() {
    // No details are set, so getKey and setKey throw NullPointerException on an instance built
    // this way.
    super((ExceptionDetails) null);
  }
  
  public JusticiaBusinessException(final Throwable cause, final String key, final String type, final String message, final Object[] params) {
      super(cause, (ExceptionDetails) null);
      this.type = type;
      this.params = params;
      ExceptionDetails exDetails = new ExceptionDetails(key, params);
      Map propietats = new HashMap();
      // The type must not be null. Only type VALIDACIO is stored under "tipus", so every
      // other type leaves that property absent.
      if (type.equals(JusticiaExceptionType.VALIDACIO)) {
          propietats.put("tipus", JusticiaExceptionType.VALIDACIO);
      }
      propietats.put("missatge", message);
      exDetails.setProperties(propietats);
      // The details are built here and set after the super call, because super received null
      // details.
      super.setExceptionDetails(exDetails);
  }

  public JusticiaBusinessException(final String key) {
      // The single-key form falls back to type DESCONEGUT and an empty message.
      this(null, key, JusticiaExceptionType.DESCONEGUT, "", null);
  }

  public JusticiaBusinessException(final String key, final String type, final String message) {
      this(null, key, type, message, null);
  }

  public JusticiaBusinessException(final String key, final String type, final String message, final Object[] params) {
      this(null, key, type, message, params);
  }
  
  /**
   * Constructor amb una causa
   * 
   * @param cause
   *            l'error origen de l'excepcio
   * @param key
   *            key a assignar.
   */
  public JusticiaBusinessException(final Throwable cause, final String key) {
      this(cause, key, JusticiaExceptionType.DESCONEGUT, "", null);
  }

  /**
   * Constructor amb una causa
   * 
   * @param cause
   *            l'error origen de l'excepcio
   * @param key
   *            key a assignar.
   * @param type
   *            type a assignar
   */
  public JusticiaBusinessException(final Throwable cause, final String key, final String type) {
      this(cause, key, type, "", null);
  }

  /**
   * Constructor amb una causa
   * 
   * @param cause
   *            l'error origen de l'excepcio
   * @param key
   *            key a assignar.
   * @param type
   *            type a assignar
   * @param message
   *            message a assignar
   */
  public JusticiaBusinessException(final Throwable cause, final String key, final String type, final String message) {
      this(cause, key, type, message, null);
  }

  /**
   * Constructor amb clau i tipus
   * 
   * @param key
   *            key a assignar.
   * @param type
   *            type a assignar
   */
  public JusticiaBusinessException(final String key, final String type) {
      this(null, key, type, "", null);
  }
  
  public JusticiaBusinessException(final String key, final String type, final Object[] params) {
      this(null, key, type, "", params);
  }
  
  /**
   * Constructor amb una causa i un objecte que conté informació adicional
   * 
   * @param ex
   *            l'error origen de l'excepcio
   * @param exDetails
   *            l'objecte amb informació de detall sobre l'excepció
   */
  public JusticiaBusinessException(final Throwable ex, final ExceptionDetails exDetails) {
    super(ex, exDetails);
  }

  /**
   * Atribut type.
   */
  public String getType() {
    return type;
  }

  /**
   * Atribut params.
   */
  public Object[] getParams() {
    return params;
  }
}
