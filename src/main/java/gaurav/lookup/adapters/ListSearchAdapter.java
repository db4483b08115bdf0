/*
 * Binds WordModel entries to the same swipeable row layout as ListAdapter, handling swipe actions
 * inline instead of through shared listener objects. Each bind shows the capitalized word, an
 * abbreviated part of speech and the first definition. When a row opens, its delete button is
 * wired to remove the entry from LearningDb and the list, and its favourite button to toggle the
 * word's star in StarredDB. The list and context are static and replaced by each construction, and
 * ViewHolder reads them to open a word when its text is tapped. During drags the favourite label
 * is refreshed from StarredDB.
 */
package gaurav.lookup.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import gaurav.lookup.R;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.models.Definition;
import gaurav.lookup.models.WordModel;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

@Deprecated
public class ListSearchAdapter extends
        RecyclerView.Adapter<ListSearchAdapter.ViewHolder> {
    /**
     * Static as in ListAdapter, so constructing another instance replaces the list and context for
     * all existing instances and holders. The context is the application's, so no activity is
     * kept.
     */
    static List<WordModel> definitions;
    static Context c;
    private SharedPreferences sharedPreferences;
    /**
     * Unlike ListAdapter, no listener objects are built here; each bind creates its own click
     * handlers.
     */
    public ListSearchAdapter(List<WordModel> modelToSet, Context context) {//Constructor, initiates preferences
        definitions = modelToSet;
        c= context.getApplicationContext();
        sharedPreferences = SettingsProperties.getPreferences(c);
    } // constructor ends
    @Override
    public int getItemCount() {
        // Counts the static list, which the delete handler shrinks in place.
        return definitions.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//Inflate the list item
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView;
        // Uses history_list, the same row layout as ListAdapter, without attaching it to parent.
        contactView = inflater.inflate(R.layout.history_list, parent, false);//Inflate the view form XML
        return new ViewHolder(contactView);
    }
    @Override
    public void onBindViewHolder(ListSearchAdapter.ViewHolder holder, final int pos) {//Bind the word in the view holder.
        // Each whitespace-separated part is capitalized, e.g. "look up" becomes "Look Up".
        holder.wordHistory.setText(WordUtils.capitalize(definitions.get(pos).getWord()));
        ArrayList<Definition> defs = definitions.get(pos).getDefinitions();
        // A reused row drops the swipe listener of its previous bind and shows closed, so no button
        // of the previous word stays in reach; this bind adds its own listener below.
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.close();
        // An entry with no definitions shows only its word: its type and definition are cleared and
        // its swipe buttons do nothing.
        if(defs.size() == 0)
        {
            holder.type.setText("");
            holder.defOfWord.setText("");
            holder.deleteSwipeBtn.setOnClickListener(null);
            holder.addOrRemoveBtn.setOnClickListener(null);
            return;
        }
        // Only the first definition is shown, even when there are several.
        Definition def = defs.get(0);
        String type = def.getTYPE();
        // A null type throws NullPointerException from the String switch; known parts of speech
        // are shortened, and any other value is shown as stored.
        switch (type) {
            case "adjective satellite":
                holder.type.setText("sat.");
                break;
            case "adjective":
                holder.type.setText("adj.");
                break;
            case "adverb":
                holder.type.setText("adv.");
                break;
            case "noun":
                holder.type.setText("noun");
                break;
            case "verb":
                holder.type.setText("verb");
                break;
            default:
                holder.type.setText(type);
                break;
        }
        holder.defOfWord.setText(def.getDEFINITIONS());
        Log.d("Word", "in fn");
        // Both databases are created per bind and captured by the click handlers registered on
        // open.
        final StarredDB starredDB = new StarredDB(c);
        final LearningDb learningDb = new LearningDb(c);
        try {
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Each open replaces both click handlers, so taps act on the word at the
                    // position captured when this row was bound.
                    holder.deleteSwipeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The word is read before the removal, since removing shifts the later
                            // entries down.
                            final String word = definitions.get(pos).getWord();
                            learningDb.deleteEntry(word);
                            definitions.remove(pos);
                            notifyItemRemoved(pos);
                            // Rows after the removed one are rebound so they capture their new
                            // positions: with 5 entries and pos 1, the list drops to 4 and
                            // positions 1 to 3 are rebound.
                            notifyItemRangeChanged(pos, definitions.size() - pos);
                        }
                    });
                    holder.addOrRemoveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Toggles the star. An unstarred word is set to 1 and its label
                                // switches to the changed text, and a starred word is set to 0 and
                                // gets the plain label.
                                if (!starredDB.exists(definitions.get(pos).getWord())) {
                                    starredDB.setStar(definitions.get(pos).getWord(), 1);
                                    holder.addOrRemoveBtn.setText(c.getString(R.string.star_slide_changed));
                                    Toast.makeText(c, "Added to the favorites", Toast.LENGTH_SHORT).show();
                                } else {
                                    holder.addOrRemoveBtn.setText(c.getString(R.string.star_slide));
                                    starredDB.setStar(definitions.get(pos).getWord(), 0);
                                    Toast.makeText(c, "Removed from the favorites", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Failures are only printed, and no toast is shown.
                                e.printStackTrace();
                            } finally {
                                starredDB.close();
                            }
                        }
                    });
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    // Runs on every drag update and opens and closes a fresh StarredDB each time.
                    // The label follows the word's star, as rows are reused.
                    StarredDB db = new StarredDB(c);
                    try {
                        holder.addOrRemoveBtn.setText(c.getString(db.exists(definitions.get(pos).getWord())
                                ? R.string.star_slide_changed : R.string.star_slide));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.close();
                    }
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            learningDb.close();
        }
    }
    /**
     * Holds the row views; unlike ListAdapter's holder, it sets its own tap handler on the word
     * text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView type;
        public TextView defOfWord;
        public TextView wordHistory;
        public ImageButton star;
        public SwipeLayout swipeLayout;
        public Button deleteSwipeBtn;
        public Button addOrRemoveBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            defOfWord = itemView.findViewById(R.id.def);
            wordHistory = itemView.findViewById(R.id.wordHistory);
            star = itemView.findViewById(R.id.star);
            swipeLayout = itemView.findViewById(R.id.swipe_history_list);
            // bottom_view is the view revealed by dragging from the left edge.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, itemView.findViewById(R.id.bottom_view));
            deleteSwipeBtn = itemView.findViewById(R.id.delete);
            addOrRemoveBtn = itemView.findViewById(R.id.starred_word);
            // The star icon is always hidden; starring goes through the swipe button.
            star.setVisibility(View.GONE);
            // Tapping the word uses the holder's current adapter position, so a tap while a change
            // is pending (NO_POSITION) does nothing. It opens the first definition's word, or the
            // entry's own word when it has no definitions.
            wordHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    WordModel model = definitions.get(getAdapterPosition());
                    String word = model.getDefinitions().isEmpty() ? model.getWord() : model.getDefinitions().get(0).getWORD();
                    RunActivity.runWordActivity(c, word);
                }
            });
            ArrayList<TextView> viewsToSet = new ArrayList<>();
            viewsToSet.add(type);
            viewsToSet.add(defOfWord);
            viewsToSet.add(wordHistory);
            // Font size is applied to the type, definition and word text views.
            Utilities.setFontSize(c, viewsToSet);
        }
    }
}
