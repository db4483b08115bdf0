/*
 * Unchecked exception with a message and an optional cause; passing the cause keeps the wrapped
 * exception's stack trace.
 */
package gaurav.lookup.exceptions;

public class LookupRuntimeException extends RuntimeException {
    public LookupRuntimeException(String message) {
        super(message);
    }

    public LookupRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
