package gaurav.lookup.langUtil.verifiers;

/**
 * A single abstract method lets each check be written as a lambda.
 */
@FunctionalInterface
public interface IVerifier {
    /**
     * Verifies the Lookup String and tests whether it satisfies the requirements for a lookup operation.
     *
     * @param lookupString the query which needs to be verified
     * @return <code>true</code> if the query satisfies the requirements, <code>false</code> otherwise
     */
    boolean verifyLookupString(String lookupString);
}
