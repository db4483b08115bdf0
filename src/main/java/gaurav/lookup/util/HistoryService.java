/*
 * Reads and writes the word-lookup history kept in LearningDb. getLastN maps the entries from
 * LearningDb.getList(N) to WordModels through Utilities. Any entry that fails to convert is
 * deleted, so reading also prunes bad rows. Each method opens and closes its own LearningDb.
 */
package gaurav.lookup.util;

import android.content.Context;
import android.util.Log;

import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.dto.HistoryDto;
import gaurav.lookup.exceptions.LookupException;
import gaurav.lookup.models.WordModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class HistoryService {

    static final String TAG = "HistoryService";

    public static WordModel getWordModelForHistoryDto(HistoryDto historyDto , Context context) throws LookupException {
        return Utilities.getWordModelForWord(historyDto.getData(),context);
    }

    /**
     * The result can hold fewer than N items because failed conversions are dropped. Any database
     * failure yields an empty list.
     */
    public static List<WordModel> getLastN(int N ,Context context){
        try(LearningDb learningDb = new LearningDb(context)){
            return learningDb.getList(N).stream().map(historyDto -> {
                try{
                    return getWordModelForHistoryDto(historyDto , context);
                }
                catch (Exception e){
                    Log.d(TAG,historyDto+"Couldn't be converted");
                    try{
                        // The entry's data is the word key, the same value that saveInHistory
                        // inserts.
                        learningDb.deleteEntry(historyDto.getData());
                    }
                    catch (Exception e1){
                        Log.d(TAG,historyDto+"Couldn't be deleted");
                    }
                    // Nulls mark dropped entries and are filtered out before collecting.
                    return null;
                }
            }).filter(Objects::nonNull).collect(Collectors.toList());
        }
        catch (Exception e){
            Log.d(TAG,"failed to get the data",e);
            return new ArrayList<>();
        }
    }

    public static void saveInHistory(String word, Context context){
        try(LearningDb learningDb = new LearningDb(context)){
            // The timestamp is epoch milliseconds at the moment of saving.
            learningDb.insertWord(word,System.currentTimeMillis());
        }

        catch (Exception e){
            Log.d(TAG, "Couldnt save in history" , e);
        }
    }

    /**
     * There is no catch here, so unlike the other methods a database failure propagates to the
     * caller.
     */
    public static void deleteForWord(String word , Context context){
        try(LearningDb learningDb = new LearningDb(context)){
            learningDb.deleteEntry(word);
        }
    }
}
