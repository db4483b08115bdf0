/*
 * Checked exception whose message names the failing string; the no-argument form leaves the
 * message null.
 */
package gaurav.lookup.langUtil.verifiers;

public class VerificationException extends Exception {
    public VerificationException(String lookupString) {
        super("Verification Failed for " + lookupString);
    }

    public VerificationException() {
    }
}
