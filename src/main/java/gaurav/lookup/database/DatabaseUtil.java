package gaurav.lookup.database;

import gaurav.lookup.models.Definition;
import gaurav.lookup.util.Stemmer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
     * Orders candidates by Levenshtein distance to word, ascending. Candidates at equal distance
     * collapse to the last one seen: "cat" with [cart, cut, dog] gives [cut, dog].
     */
    public static List<String> getPrioritySortedList(String word, List<String> lst){
        Map<Integer, String> hm = new HashMap<>();
        for (String s : lst){
            hm.put(StringUtils.getLevenshteinDistance(word,s),s);
        }
        List<Integer> l1 = new ArrayList<>(hm.keySet());
        Collections.sort(l1);
        List<String> l2 = new ArrayList<>();
        for(Integer i: l1){
            l2.add(hm.get(i));
        }
        return l2;
    }
}
