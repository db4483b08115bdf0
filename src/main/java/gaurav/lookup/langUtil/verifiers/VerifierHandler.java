/*
 * Checks a lookup string against a fixed list of rules built once when the class loads.
 * `isLookupWordVerified` passes the string through every rule in that list and succeeds only if
 * each accepts it. The two rules added to the list both reject blank input. After splitting on
 * runs of whitespace, they reject the string if any token matches the platform's web-URL pattern
 * or its phone pattern.
 */
package gaurav.lookup.langUtil.verifiers;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VerifierHandler {
    /**
     * Static initializer: the list is created when the class is first loaded, before any call to
     * `isLookupWordVerified`.
     */
    private final static List<IVerifier> verifiers = getVerifiers();

    private static List<IVerifier> getVerifiers() {
        List<IVerifier> verifiers = new ArrayList<>();

        IVerifier verifyNoUrl = (String word) -> {
            if(StringUtils.isAllBlank(word))
                return false;
            // Matching is per token, so a URL placed among ordinary words still makes the whole
            // string fail.
            String[] splitBySpace = word.split("\\s+");
            for(String aSplitBySpace : splitBySpace) {
                if(Patterns.WEB_URL.matcher(aSplitBySpace).matches()) {
                    return false;
                }
            }
            return true;
        };

        IVerifier verifyWordCount = (String word) -> {
            if(StringUtils.isAllBlank(word))
                return false;
            int len = word.split("\\s+").length;
            return len == 1 || len == 2;
        };

        IVerifier verifyNoPhone = (String word) -> {
            if(StringUtils.isAllBlank(word))
                return false;
            String[] splitBySpace = word.split("\\s+");
            for(String aSplitBySpace : splitBySpace) {
                if(Patterns.PHONE.matcher(aSplitBySpace).matches()) {
                    return false;
                }
            }
            return true;
        };

        verifiers.add(verifyNoUrl);
        verifiers.add(verifyNoPhone);
        return verifiers;
    }

    public static boolean isLookupWordVerified(String lookupWord) {
        boolean verified = true;
        for(IVerifier verifier : verifiers) {
            // `&=` does not short-circuit, so every verifier runs even after one has failed. The
            // result stays true only if all of them return true.
            verified &= verifier.verifyLookupString(lookupWord);
        }
        return verified;
    }

}
