/*
 * Stand-in for the framework's ExceptionDetails, which no registry here serves: only what this
 * library calls.
 */
package cat.gencat.ctti.canigo.arch.core.exceptions;

import java.io.Serializable;
import java.util.Map;

/**
 * Detall d'una excepció: codi d'error, arguments del missatge i propietats.
 */
public class ExceptionDetails implements Serializable {

  private static final long serialVersionUID = 1L;

  private String errorCode;

  private Object[] errorMessageArguments;

  private Map<String, Object> properties;

  public ExceptionDetails(final String errorCode, final Object[] errorMessageArguments) {
    this.errorCode = errorCode;
    this.errorMessageArguments = errorMessageArguments;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(final String errorCode) {
    this.errorCode = errorCode;
  }

  public Object[] getErrorMessageArguments() {
    return errorMessageArguments;
  }

  public void setErrorMessageArguments(final Object[] errorMessageArguments) {
    this.errorMessageArguments = errorMessageArguments;
  }

  public Map<String, Object> getProperties() {
    return properties;
  }

  public void setProperties(final Map<String, Object> properties) {
    this.properties = properties;
  }
}
