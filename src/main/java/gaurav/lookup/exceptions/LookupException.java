/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package gaurav.lookup.exceptions;

public class LookupException extends Exception {
    public LookupException(String message) {
        super(message);
    }
}
