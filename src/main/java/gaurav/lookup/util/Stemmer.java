/*
 * Reduces an English word to a stem by running Porter-like suffix rules over a lowercased
 * StringBuilder. add fills the buffer, stem runs steps 1a to 5 in a fixed order, each rewriting
 * the end of the buffer in place, and toString reads the result. Most rules fire only when the
 * part before the suffix has enough vowel-consonant sequences, as counted by measure.
 */
package gaurav.lookup.util;

/**
 * Porter-style English suffix stemmer: add the letters, call stem, read the stem with toString.
 * "running" gives "run", "words" gives "word", "happily" gives "happili". Letters are lowercased
 * and words of one or two letters are left as they are.
 */
public class Stemmer {

    private static final String[][] STEP_2 = {
            {"ational", "ate"}, {"tional", "tion"}, {"enci", "ence"}, {"anci", "ance"}, {"izer", "ize"},
            {"bli", "ble"}, {"alli", "al"}, {"entli", "ent"}, {"eli", "e"}, {"ousli", "ous"},
            {"ization", "ize"}, {"ation", "ate"}, {"ator", "ate"}, {"alism", "al"}, {"iveness", "ive"},
            {"fulness", "ful"}, {"ousness", "ous"}, {"aliti", "al"}, {"iviti", "ive"}, {"biliti", "ble"},
            {"logi", "log"}};
    private static final String[][] STEP_3 = {
            {"icate", "ic"}, {"ative", ""}, {"alize", "al"}, {"iciti", "ic"}, {"ical", "ic"},
            {"ful", ""}, {"ness", ""}};
    private static final String[] STEP_4 = {
            "al", "ance", "ence", "er", "ic", "able", "ible", "ant", "ement", "ment", "ent", "ion", "ou",
            "ism", "ate", "iti", "ous", "ive", "ize"};

    /**
     * Nothing clears the buffer, so each word needs a new instance; a second add appends to the
     * first word.
     */
    private final StringBuilder word = new StringBuilder();

    /**
     * Appends the first len characters of w.
     */
    public void add(char[] w, int len) {
        for (int n = 0; n < len; n++) {
            word.append(Character.toLowerCase(w[n]));
        }
    }

    public void stem() {
        // Guards words of one or two letters; without it step 1a would cut "is" to "i".
        if (word.length() <= 2) {
            return;
        }
        step1a();
        step1b();
        step1c();
        // Both calls pass 0, so a step 2 or 3 suffix is replaced only when its stem measures at
        // least 1.
        replaceLongest(STEP_2, 0);
        replaceLongest(STEP_3, 0);
        step4();
        step5();
    }

    @Override
    public String toString() {
        return word.toString();
    }

    private boolean isConsonant(int i) {
        switch (word.charAt(i)) {
            case 'a':
            case 'e':
            case 'i':
            case 'o':
            case 'u':
                return false;
            case 'y':
                // y after a consonant acts as a vowel.
                return i == 0 || !isConsonant(i - 1);
            default:
                // Every other character, digits and punctuation included, counts as a consonant.
                return true;
        }
    }

    /**
     * The number of vowel-consonant sequences in the first end letters ("trouble" has 1).
     */
    private int measure(int end) {
        int count = 0;
        int i = 0;
        while (i < end && isConsonant(i)) i++;
        // For "oaten": there are no leading consonants, then o-a followed by t gives 1 and e
        // followed by n gives 2; for "tree" the vowels reach the end and the count stays 0.
        while (i < end) {
            while (i < end && !isConsonant(i)) i++;
            if (i >= end) break;
            while (i < end && isConsonant(i)) i++;
            count++;
        }
        return count;
    }

    private boolean hasVowel(int end) {
        for (int i = 0; i < end; i++) {
            if (!isConsonant(i)) return true;
        }
        return false;
    }

    private boolean doubleConsonant(int end) {
        return end >= 2 && word.charAt(end - 1) == word.charAt(end - 2) && isConsonant(end - 1);
    }

    /**
     * Consonant-vowel-consonant at the end, the last not w, x or y ("hop", not "snow").
     */
    private boolean cvc(int end) {
        if (end < 3 || !isConsonant(end - 3) || isConsonant(end - 2) || !isConsonant(end - 1)) {
            return false;
        }
        char last = word.charAt(end - 1);
        return last != 'w' && last != 'x' && last != 'y';
    }

    private boolean endsWith(String suffix) {
        int start = word.length() - suffix.length();
        return start >= 0 && word.indexOf(suffix, start) == start;
    }

    private int stemLength(String suffix) {
        return word.length() - suffix.length();
    }

    private void replace(String suffix, String replacement) {
        word.setLength(stemLength(suffix));
        word.append(replacement);
    }

    private void step1a() {
        if (endsWith("sses")) replace("sses", "ss");
        else if (endsWith("ies")) replace("ies", "i");
        else if (!endsWith("ss") && endsWith("s")) replace("s", "");
    }

    private void step1b() {
        if (endsWith("eed")) {
            // "agreed" has stem "agr" of measure 1 and becomes "agree"; "bleed" keeps its ending,
            // and the return stops it being treated as an -ed word.
            if (measure(stemLength("eed")) > 0) replace("eed", "ee");
            return;
        }
        String suffix = endsWith("ed") ? "ed" : endsWith("ing") ? "ing" : null;
        // The stem needs a vowel: "sing" keeps its ending because "s" has none.
        if (suffix == null || !hasVowel(stemLength(suffix))) {
            return;
        }
        replace(suffix, "");
        int end = word.length();
        // After removal, "conflat" gets an e, "hopp" loses a p to give "hop", "fall" keeps its
        // double l, and "hop" from "hoping" becomes "hope" through the cvc test.
        if (endsWith("at") || endsWith("bl") || endsWith("iz")) {
            word.append('e');
        } else if (doubleConsonant(end) && "lsz".indexOf(word.charAt(end - 1)) < 0) {
            word.setLength(end - 1);
        } else if (measure(end) == 1 && cvc(end)) {
            word.append('e');
        }
    }

    private void step1c() {
        // "happy" becomes "happi", while "sky" stays, its stem holding no vowel.
        if (endsWith("y") && hasVowel(stemLength("y"))) replace("y", "i");
    }

    /**
     * Only the first listed suffix the word ends with counts; it is replaced when the stem before
     * it measures more than minMeasure.
     */
    private void replaceLongest(String[][] rules, int minMeasure) {
        for (String[] rule : rules) {
            if (endsWith(rule[0])) {
                // A match ends the scan even when the measure is too small: "rational" matches
                // "ational" with stem "r" of measure 0 and stays whole, and "tional" is never
                // tried; "relational" becomes "relate".
                if (measure(stemLength(rule[0])) > minMeasure) replace(rule[0], rule[1]);
                return;
            }
        }
    }

    private void step4() {
        for (String suffix : STEP_4) {
            if (endsWith(suffix)) {
                int end = stemLength(suffix);
                // "ion" is removed only after s or t: "adoption" has stem "adopt" of measure 2 and
                // becomes "adopt".
                boolean ionAllowed = !suffix.equals("ion") || (end > 0 && "st".indexOf(word.charAt(end - 1)) >= 0);
                if (measure(end) > 1 && ionAllowed) replace(suffix, "");
                return;
            }
        }
    }

    private void step5() {
        if (endsWith("e")) {
            int end = stemLength("e");
            int m = measure(end);
            // "probate" drops its e since "probat" measures 2; "rate" keeps it, as "rat" measures
            // 1 and ends consonant-vowel-consonant; "cease" becomes "ceas".
            if (m > 1 || (m == 1 && !cvc(end))) word.setLength(end);
        }
        // end is read again because the e may just have been removed; "controll" measures 2 and
        // becomes "control".
        int end = word.length();
        if (measure(end) > 1 && doubleConsonant(end) && word.charAt(end - 1) == 'l') {
            word.setLength(end - 1);
        }
    }
}
