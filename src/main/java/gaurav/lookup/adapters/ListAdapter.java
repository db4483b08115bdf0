/*
 * Binds a list of WordModel entries to swipeable rows, each showing the capitalized word, an
 * abbreviated part of speech and the first definition. The list, context and history flag are
 * static, so the adapter and its ViewHolder share them, and a new adapter replaces them for older
 * ones. Swiping a row open hands that row's bind position, the list and the holder to two shared
 * SwipeActionListener objects, one for delete and one for favourite. It then wires them to the
 * row's buttons, along with a button that opens the word. The favourite label is read from
 * StarredDB at bind time, and that button is hidden when the adapter is not for history.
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

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import gaurav.lookup.R;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.listeners.SwipeActionListener;
import gaurav.lookup.models.Definition;
import gaurav.lookup.models.WordModel;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class ListAdapter extends
        RecyclerView.Adapter<ListAdapter.ViewHolder> {
    /**
     * These fields are static, so every instance and every ViewHolder reads the list, context and
     * flag of the most recently constructed adapter. The context is the application's, so no
     * activity is kept.
     */
    static List<WordModel> definitions;
    static Context c;
    static String tag = "ListAdapter";//LOG tag
    /**
     * Overwritten with the position of every bind, so it holds the last row bound, not a tapped
     * one.
     */
    static int posOnTap;
    static boolean isHistory;
    SharedPreferences sharedPreferences;
    protected SwipeActionListener swipeDeleteActionListener;
    protected SwipeActionListener swipeFavouriteActionListener;
    /**
     * Only the application context is kept; both listeners receive this adapter so they can act on
     * it.
     */
    public ListAdapter(List<WordModel> modelToSet, Context context, boolean isHistoryOrLearning) {//Constructor, initiates preferences and swipe listeners
        definitions = modelToSet;
        c = context.getApplicationContext();
        isHistory = isHistoryOrLearning;
        sharedPreferences = SettingsProperties.getPreferences(c);
        swipeDeleteActionListener = new SwipeActionListener(c, SwipeActionListener.BUTTON_TYPE.DELETE, this);
        swipeFavouriteActionListener = new SwipeActionListener(c, SwipeActionListener.BUTTON_TYPE.FAVOURITE, this);
    } // constructor ends
    @Override
    public int getItemCount() {
        // Reads the shared static list, so the count follows whichever adapter was built last.
        return definitions.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//Inflate the list item
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView;
        // attachToRoot is false because RecyclerView attaches the row itself; parent supplies only
        // the layout parameters.
        contactView = inflater.inflate(R.layout.history_list, parent, false);//Inflate the view form XML
        ViewHolder viewHolder = new ViewHolder(contactView);//Add contactView in the Viewholder
        return viewHolder; //Return the viewHolder!
    }
    @Override
    public void onBindViewHolder(final ListAdapter.ViewHolder holder, final int position) {//Bind the word in the view holder.
        posOnTap = position;
        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated part, so
        // "ice cream" shows as "Ice Cream".
        holder.wordHistory.setText(WordUtils.capitalize(definitions.get(position).getWord()));
        final  WordModel wordModel = definitions.get(position);
        ArrayList<Definition> defs = wordModel.getDefinitions();
        // A reused row drops the swipe listener of its previous bind and shows closed, so no button
        // of the previous word stays in reach; this bind adds its own listener below.
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.close();
        // An entry with no definitions gets only its word: its type and definition are cleared and
        // its swipe buttons do nothing.
        if(defs.size() == 0)
        {
            holder.type.setText("");
            holder.defOfWord.setText("");
            holder.deleteSwipeBtn.setOnClickListener(null);
            holder.addOrRemoveBtn.setOnClickListener(null);
            holder.openWord.setOnClickListener(null);
            return;
        }
        // Only the first definition is shown, even when the entry has several.
        Definition def = defs.get(0);
        String type = def.getTYPE();
        // Switching on a String throws NullPointerException if the type is null. Known types are
        // shortened, e.g. "adjective satellite" becomes "sat.", and any other type is shown as
        // stored.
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
        // The label follows the word's star, as rows are reused. The database is closed when the
        // block ends.
        try (StarredDB starredDB = new StarredDB(c)) {
            holder.addOrRemoveBtn.setText(c.getString(starredDB.exists(definitions.get(position).getWord())
                    ? R.string.star_slide_changed : R.string.star_slide));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.defOfWord.setText(def.getDEFINITIONS());
        Log.d("Word", "in fn");
        // Opened for this bind and closed in the finally below, right after the listener is
        // registered.
        final LearningDb learningDb = new LearningDb(c);
        try {
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    swipeDeleteActionListener.updateActionData(position, definitions, holder);
                    swipeFavouriteActionListener.updateActionData(position, definitions, holder);
                    holder.deleteSwipeBtn.setOnClickListener(swipeDeleteActionListener);
                    holder.addOrRemoveBtn.setOnClickListener(swipeFavouriteActionListener);
                    holder.openWord.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the entry's own word, captured when the row was bound.
                            RunActivity.runWordActivity(c, wordModel.getWord());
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
    @Override
    public long getItemId(int i) {
        // RecyclerView consults this only when stable IDs are enabled; the ID is the model's
        // hashCode, so entries with equal hashes share an ID.
        return definitions.get(i).hashCode();
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView type;
        public TextView defOfWord;
        public TextView ex;
        public TextView wordHistory;
        public ImageButton star;
        public SwipeLayout swipeLayout;
        public Button deleteSwipeBtn;
        public Button addOrRemoveBtn;
        public  View mainRLayout;
        public Button openWord;

        public ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            defOfWord = itemView.findViewById(R.id.def);
                ex = itemView.findViewById(R.id.ex);
            wordHistory = itemView.findViewById(R.id.wordHistory);
            star = itemView.findViewById(R.id.star);
            swipeLayout = itemView.findViewById(R.id.swipe_history_list);
            // Registers bottom_view as the view revealed by dragging from the left edge.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, itemView.findViewById(R.id.bottom_view));
            deleteSwipeBtn = itemView.findViewById(R.id.delete);
            addOrRemoveBtn = itemView.findViewById(R.id.starred_word);
            openWord = itemView.findViewById(R.id.open_word);
            mainRLayout = itemView.findViewById(R.id.list_main_rl);
            // The static flag is read when the holder is created, so a holder keeps the visibility
            // set by the adapter that was current at its creation.
            if(!isHistory) {
                addOrRemoveBtn.setVisibility(View.GONE);
            }
            // The star icon is hidden for every row.
            star.setVisibility(View.GONE);
            ArrayList<TextView> viewsToSet = new ArrayList<>();
            viewsToSet.add(type);
            viewsToSet.add(defOfWord);
            viewsToSet.add(wordHistory);
            // Font size is applied to the three bound text views; ex is looked up but not resized.
            Utilities.setFontSize(c, viewsToSet);
        }

        public TextView getType() {
            return type;
        }

        /**
         * The setters only replace the field and leave the layout untouched.
         */
        public void setType(TextView type) {
            this.type = type;
        }

        public TextView getDefOfWord() {
            return defOfWord;
        }

        public void setDefOfWord(TextView defOfWord) {
            this.defOfWord = defOfWord;
        }

        public TextView getEx() {
            return ex;
        }

        public void setEx(TextView ex) {
            this.ex = ex;
        }

        public TextView getWordHistory() {
            return wordHistory;
        }

        public void setWordHistory(TextView wordHistory) {
            this.wordHistory = wordHistory;
        }

        public ImageButton getStar() {
            return star;
        }

        public void setStar(ImageButton star) {
            this.star = star;
        }

        public SwipeLayout getSwipeLayout() {
            return swipeLayout;
        }

        public void setSwipeLayout(SwipeLayout swipeLayout) {
            this.swipeLayout = swipeLayout;
        }

        public Button getDeleteSwipeBtn() {
            return deleteSwipeBtn;
        }

        public void setDeleteSwipeBtn(Button deleteSwipeBtn) {
            this.deleteSwipeBtn = deleteSwipeBtn;
        }

        public Button getAddOrRemoveBtn() {
            return addOrRemoveBtn;
        }

        public void setAddOrRemoveBtn(Button addOrRemoveBtn) {
            this.addOrRemoveBtn = addOrRemoveBtn;
        }

        public View getMainRLayout() {
            return mainRLayout;
        }

        public void setMainRLayout(View mainRLayout) {
            this.mainRLayout = mainRLayout;
        }

        public Button getOpenWord() {
            return openWord;
        }
    }
}
