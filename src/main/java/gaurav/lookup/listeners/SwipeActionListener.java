/*
 * Handles taps on swipe-revealed buttons for rows in the history and starred lists. The
 * constructor fixes which button and which list type this listener serves. `updateActionData` must
 * be called with the row's position, backing list and view holder before `onClick`, since every
 * action reads those fields. A favourite tap toggles the word's star flag in `StarredDB` and
 * relabels the row's button. A delete tap either removes the word from `LearningDb` (history) or
 * toggles its star (starred), then drops the row from the list and notifies the adapter.
 */
package gaurav.lookup.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import gaurav.lookup.R;
import gaurav.lookup.adapters.HistoryStarredListAdapter;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.models.WordModel;

import java.util.List;

public class SwipeActionListener implements View.OnClickListener {
    private static final String TAG = "SWIPE_ACTION_LISTENER";
    protected Context context;
    /**
     * Stays -1 until `updateActionData` sets a real index; acting before that would index out of
     * range.
     */
    protected int currentPosition = -1;
    protected List<WordModel> definitions;
    protected HistoryStarredListAdapter.ViewHolder viewHolder;
    protected ButtonType buttonType;
    protected RecyclerView.Adapter<?> adapter;
    private ViewType viewType;
    public SwipeActionListener(Context context,ButtonType buttonType, ViewType viewType, RecyclerView.Adapter<?> adapter) {
        this.context = context;
        this.adapter = adapter;
        this.buttonType=buttonType;
        this.viewType = viewType;
    }

    /**
     * Must be refreshed whenever the row's position changes, because removals shift the positions
     * of later rows.
     */
    public void updateActionData(int currentPosition, List<WordModel> definitions,HistoryStarredListAdapter.ViewHolder viewHolder) {
        this.currentPosition = currentPosition;
        this.definitions = definitions;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        switch (buttonType){
            case FAVOURITE:{
                onClickActionForFavourite();
                break;
            }
            case DELETE:{
                onClickActionForDelete();
                break;
            }
        }
    }

    public void onClickActionForDelete() {
            //There are two type of viewType - starred and history
            //for starred and remove a particular entry is mapped to remove a particular entry from the starred list
            //for history it removes the entry from the history
            if(ViewType.HISTORY.equals(viewType)){
                // The database entry is deleted before the list is touched. If deletion throws,
                // the catch skips the list removal and the row stays visible. Try-with-resources
                // closes the database either way.
                try (LearningDb db = new LearningDb(context)) {
                    db.deleteEntry(definitions.get(currentPosition).getWord());
                    definitions.remove(currentPosition);
                    adapter.notifyItemRemoved(currentPosition);
                    // Rebinds the rows after the removed one so their holders see shifted
                    // positions. Example: removing position 2 from 6 items leaves 5, so positions
                    // 2 to 4 (count 3) are refreshed.
                    adapter.notifyItemRangeChanged(currentPosition, definitions.size() - currentPosition);
                } catch (Exception e) {
                    Log.d(TAG, "couldn't delete the entry at position - " + currentPosition, e);
                }
            }else if(ViewType.STARRED.equals(viewType)){
                // On the starred list this toggles the word's star, normally unstarring it.
                // `onClickActionForFavourite` catches its own exceptions, so the removal below
                // runs whether or not the toggle succeeded.
                onClickActionForFavourite();
                definitions.remove(currentPosition);
                adapter.notifyItemRemoved(currentPosition);
                adapter.notifyItemRangeChanged(currentPosition, definitions.size() - currentPosition);
            }
    }

    private void onClickActionForFavourite(){
        try (
                StarredDB db = new StarredDB(context)) {
            // The current stored state decides the direction: a word not found is set to 1
            // (starred), an existing one to 0 (unstarred), and the button label is switched to
            // match.
            if (!db.exists(definitions.get(currentPosition).getWord())) {
                db.setStar(definitions.get(currentPosition).getWord(),1);
                viewHolder.getAddOrRemoveBtn().setText(context.getString(R.string.star_slide_changed));
                Toast.makeText(context, "Added to the favorites", Toast.LENGTH_SHORT).show();
            } else {
                viewHolder.addOrRemoveBtn.setText(context.getString(R.string.star_slide));
                db.setStar(definitions.get(currentPosition).getWord(),0);
                Toast.makeText(context, "Removed from the favorites", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d(TAG, "couldn't favourite the entry at position - " + currentPosition, e);
        }
    }

    public enum ButtonType{
        FAVOURITE,
        DELETE
    }

    public enum ViewType{
        HISTORY,
        STARRED
    }
}
