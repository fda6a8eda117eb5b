/*
 * Stand-in for the framework's BusinessException, which no registry here serves: a checked
 * exception that carries ExceptionDetails, with only what this library calls.
 */
package cat.gencat.ctti.canigo.arch.core.exceptions;

/**
 * Excepció de negoci (checked) amb el seu detall.
 */
public class BusinessException extends Exception {

  private static final long serialVersionUID = 1L;

  private ExceptionDetails exceptionDetails;

  public BusinessException(final ExceptionDetails exceptionDetails) {
    this(null, exceptionDetails);
  }

  public BusinessException(final Throwable cause, final ExceptionDetails exceptionDetails) {
    super(cause);
    this.exceptionDetails = exceptionDetails;
  }

  public ExceptionDetails getExceptionDetails() {
    return exceptionDetails;
  }

  public void setExceptionDetails(final ExceptionDetails exceptionDetails) {
    this.exceptionDetails = exceptionDetails;
  }
}
