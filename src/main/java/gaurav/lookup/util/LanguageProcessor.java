/*
 * Abbreviates adverb, adjective and adjective satellite; noun, verb and any other value are
 * returned unchanged. A null argument throws NullPointerException at the switch.
 */
package gaurav.lookup.util;

public class LanguageProcessor {
    public static String getShortWordType(String wordType) {
        switch (wordType) {
            case "noun":
                return "noun";
            case "verb":
                return "verb";
            case "adverb":
                return "adv.";
            case "adjective":
                return "adj.";

            case "adjective satellite":
                return "sat.";
        }
        return wordType;
    }
}
