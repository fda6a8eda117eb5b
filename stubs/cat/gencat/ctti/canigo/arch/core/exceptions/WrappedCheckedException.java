/*
 * Stand-in for the framework's WrappedCheckedException, which no registry here serves: an
 * unchecked exception that carries ExceptionDetails, with only what this library calls.
 */
package cat.gencat.ctti.canigo.arch.core.exceptions;

/**
 * Excepció de sistema (unchecked) amb el seu detall.
 */
public class WrappedCheckedException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private ExceptionDetails exceptionDetails;

  public WrappedCheckedException(final ExceptionDetails exceptionDetails) {
    this(null, exceptionDetails);
  }

  public WrappedCheckedException(final Throwable cause, final ExceptionDetails exceptionDetails) {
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
