package gaurav.lookup.database;

import gaurav.lookup.models.Definition;
import gaurav.lookup.util.Stemmer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Database Utilities
 */

public class DatabaseUtil {

    public static String getStemmedWord(String word) {
        Stemmer s = new Stemmer();
        s.add(word.toCharArray(), word.length());
        s.stem();

        return s.toString();

    }

    /**
     * The stemmed form drives the full-text match, while ranking uses the original word. With no
     * match the input is returned unchanged.
     */
    public static String getClosestDictWord(String word, WordnetDB wn) {
        List<String> ftswords = wn.getFTSMatchedWordList(getStemmedWord(word));
        if(ftswords.size()==0){
            return word;
        }
        ftswords = getPrioritySortedList(word, ftswords);

        //return probable word exact spelling
        return ftswords.get(0);
    }

    public static boolean hasPredictedWord(String word, WordnetDB wn) {
        word = getClosestDictWord(word, wn);

        return wn.isWordPresent(word);
    }

    public static List<Definition> getPredictedDefinition(String word, WordnetDB wn) {
        if(wn.isWordPresent(word)) {
            return wn.getDefinition(word);
        } else {
            return wn.getDefinition(getClosestDictWord(word, wn));
        }
    }

    /**
     * Orders the distinct candidates (fts_dict holds a word once per sense) by Levenshtein distance
     * to word, ascending; candidates at equal distance keep their order: "cat" with
     * [cart, dog, cut, cart] gives [cart, cut, dog].
     */
    public static List<String> getPrioritySortedList(String word, List<String> lst){
        List<String> sorted = new ArrayList<>(new LinkedHashSet<>(lst));
        sorted.sort(Comparator.comparingInt(s -> StringUtils.getLevenshteinDistance(word, s)));
        return sorted;
    }
}
