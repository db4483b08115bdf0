/*
 * Binds a list of saved words to swipeable rows, each showing the capitalized word plus the
 * part-of-speech label and text of its first definition. Tapping the word opens it through
 * RunActivity. Swiping reveals two buttons: one deletes the word from LearningDb and from the
 * list, and one toggles its star in StarredDB. The list, context and dark flag are static, so the
 * static ViewHolder reads whatever the latest constructed adapter set.
 */
package gaurav.lookup.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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

public class ListAdapterSearch extends RecyclerView.Adapter<ListAdapterSearch.ViewHolder> {

    /**
     * Static because the static ViewHolder's tap listener indexes into it. Each new adapter
     * replaces the list for all rows, and deletes remove items from the same list object the
     * caller passed in.
     */
    static List<WordModel> definitions;
    /**
     * The application context, so the static field keeps no activity alive.
     */
    static Context c;
    private SharedPreferences sharedPreferences;
    static boolean isDark;


    /**
     * The dark flag is read from the preferences once here, before any ViewHolder exists, since
     * each holder reads it in its constructor.
     */
    public ListAdapterSearch(List<WordModel> definitions, Context c) {
        ListAdapterSearch.definitions = definitions;
        ListAdapterSearch.c = c.getApplicationContext();
        sharedPreferences = SettingsProperties.getPreferences(c);
        isDark = sharedPreferences.getBoolean("isDark",false);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type;
        public TextView defOfWord;
        public TextView wordHistory;
        public ImageButton star;
        public SwipeLayout swipeLayout;
        public Button deleteSwipeBtn;
        public Button addOrRemoveBtn;


        /**
         * Runs once per inflated row, so the tint, hidden star, tap listener and font size set
         * here last across every later bind of this row.
         */
        public ViewHolder(View v) {
            super(v);
            type = v.findViewById(R.id.type);
            defOfWord = v.findViewById(R.id.def);
            wordHistory = v.findViewById(R.id.wordHistory);
            star = v.findViewById(R.id.star);
            swipeLayout = v.findViewById(R.id.swipe_history_list);
            // Registers bottom_view as the panel revealed when the row is dragged from the left
            // edge; it holds the delete and star buttons looked up below.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, v.findViewById(R.id.bottom_view));
            deleteSwipeBtn = v.findViewById(R.id.delete);
            addOrRemoveBtn = v.findViewById(R.id.starred_word);

            int color = c.getResources().getColor(R.color.darker_gray);
            if(isDark){
                type.setTextColor(color);
                wordHistory.setTextColor(color);
            }

            // The star icon in the layout is never shown on this page; starring goes through the
            // swipe button instead.
            star.setVisibility(View.GONE);

            wordHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the word named by the first definition's WORD field, or the saved
                    // word when it has no definitions. A tap while a change is pending
                    // (NO_POSITION) does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    WordModel model = definitions.get(getAdapterPosition());
                    RunActivity.runWordActivity(c, model.getDefinitions().isEmpty() ? model.getWord() : model.getDefinitions().get(0).getWORD());
                }
            });

            // Applies the user's font size to the three text views at creation, so each bind only
            // changes their text.
            ArrayList<TextView> txtViewsToSetFontSize = new ArrayList<>();

            txtViewsToSetFontSize.add(type);
            txtViewsToSetFontSize.add(defOfWord);
            txtViewsToSetFontSize.add(wordHistory);
            Utilities.setFontSize(c, txtViewsToSetFontSize);

        }


    }

    @Override
    public int getItemCount() {
        return definitions.size();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_page_list, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        // WordUtils.capitalize uppercases the first letter of each whitespace-separated word and
        // leaves the rest unchanged, so "look up" shows as "Look Up".
        holder.wordHistory.setText(WordUtils.capitalize(definitions.get(pos).getWord()));

        ArrayList<Definition> defList = definitions.get(pos).getDefinitions();

        // A reused row drops the swipe listener of its previous bind and shows closed, so no button
        // of the previous word stays in reach; this bind adds its own listener below.
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.close();

        // Words without definitions get only their title: their type and definition views are
        // cleared and their swipe buttons do nothing.
        if (defList.size() == 0) {
            holder.type.setText("");
            holder.defOfWord.setText("");
            holder.deleteSwipeBtn.setOnClickListener(null);
            holder.addOrRemoveBtn.setOnClickListener(null);
            return;
        }

        // Only the first definition is shown, even when the word has several.
        Definition currentDef = defList.get(0);

        //Defining the type of the word like v., n., adj.
        String type = currentDef.getTYPE();
        // The type is first mapped to an index, then the index to a label. Any type not listed
        // keeps -1, so the second switch falls to its default and shows the raw type. For example
        // "noun" gives 3 and the label "noun", while "pronoun" keeps -1 and is shown unchanged.
        int speech = -1;
        switch (type) {
            case "adjective":
                speech = 0;
                break;
            case "adjective satellite":
                speech = 1;
                break;
            case "adverb":
                speech = 2;
                break;
            case "noun":
                speech = 3;
                break;
            case "verb":
                speech = 4;
                break;
        }

        switch (speech) {
            case 0:
                holder.type.setText("adj.");
                break;
            case 1:
                holder.type.setText("sat.");
                break;
            case 2:
                holder.type.setText("adv.");
                break;
            case 3:
                holder.type.setText("noun");
                break;
            case 4:
                holder.type.setText("verb");
                break;
            default:
                holder.type.setText(type);
                break;
        }


        holder.defOfWord.setText(currentDef.getDEFINITIONS());



        Log.d("Word","in fn");

        // Both databases are opened on each bind with the application context and captured by the
        // listeners below, so a row's buttons use the instances from its latest bind.
        final StarredDB starredDB = new StarredDB(c);
        final LearningDb learningDb = new LearningDb(c);

        try {

            // The button actions are attached only when the panel finishes opening and are
            // attached again on each open; this listener itself is removed at the row's next bind.
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {

                    holder.deleteSwipeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // pos is the position captured at bind time, so the tap looks up the
                            // word at that index of the shared list.
                            String temp = definitions.get(pos).getWord();
                            learningDb.deleteEntry(temp);

                            // Removes the item from the shared list, then notifies the view. The
                            // range change rebinds the rows that follow, so their captured
                            // positions move down by one. For example, deleting row 2 of 5 rebinds
                            // the two rows after it, now rows 2 and 3.
                            definitions.remove(pos);
                            notifyItemRemoved(pos);
                            notifyItemRangeChanged(pos, definitions.size() - pos);

                        }
                    });

                    // Toggles the star. When exists reports false for the word, setStar is called
                    // with 1 and the button shows the changed label. Otherwise setStar is called
                    // with 0 and the default label returns. Each branch shows a toast.
                    holder.addOrRemoveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {

                                if (!starredDB.exists(definitions.get(pos).getWord())) {
                                    starredDB.setStar(definitions.get(pos).getWord(), 1);
                                    holder.addOrRemoveBtn.setText(c.getString(R.string.star_slide_changed));
                                    Toast.makeText(c,"Added to the favorites", Toast.LENGTH_SHORT).show();
                                } else {
                                    holder.addOrRemoveBtn.setText(c.getString(R.string.star_slide));
                                    starredDB.setStar(definitions.get(pos).getWord(), 0);
                                    Toast.makeText(c,"Removed from the favorites", Toast.LENGTH_SHORT).show();

                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                            finally {

                                // The finally block closes the database after every tap, whether
                                // or not setting the star threw.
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
                    // onUpdate fires repeatedly while dragging, and each call opens and closes its
                    // own StarredDB. The label follows the word's star, as rows are reused.
                    StarredDB db = new StarredDB(c);
                    try {

                        holder.addOrRemoveBtn.setText(c.getString(db.exists(definitions.get(pos).getWord())
                                ? R.string.star_slide_changed : R.string.star_slide));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    finally {

                        db.close();
                    }

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });



        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            learningDb.close();
        }

    }

}
