/*
 * Lists saved words for either the history or the starred screen, chosen by the constructor flag.
 * Each row shows the capitalized word with the type and text of its first definition. A tap on the
 * row goes through a HistoryListItemClickListener built for that word. Swiping a row open reveals
 * delete, open and, on the history screen only, star buttons. The two SwipeActionListener
 * instances are made once per adapter and shared by all rows. Each time a row opens, its position,
 * the list and its holder are loaded into them before they are set on that row's buttons, so they
 * act on the row opened last.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import gaurav.lookup.R;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.listeners.HistoryListItemClickListener;
import gaurav.lookup.listeners.SwipeActionListener;
import gaurav.lookup.models.Definition;
import gaurav.lookup.models.WordModel;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class HistoryStarredListAdapter extends RecyclerView.Adapter<HistoryStarredListAdapter.ViewHolder> {
    private String tag = "ListAdapter";
    /**
     * Each WordModel is one row; the swipe listeners receive this same list reference.
     */
    private List<WordModel> definitions;
    private Context c;
    /**
     * Fixed for the adapter's life; it picks the swipe view type and whether the star button is
     * shown.
     */
    private final boolean isHistory;
    private final SharedPreferences sharedPreferences;
    private int posOnTap;
    protected SwipeActionListener swipeDeleteActionListener;
    protected SwipeActionListener swipeFavouriteActionListener;

    public HistoryStarredListAdapter(List<WordModel> definitions, Context c, boolean history) {
        this.definitions = definitions;
        this.c = c;
        this.isHistory = history;
        this.sharedPreferences = SettingsProperties.getPreferences(c);
        // Both listeners are built with this adapter and the same screen type; only their button
        // type differs.
        swipeDeleteActionListener = new SwipeActionListener(this.c,
                SwipeActionListener.ButtonType.DELETE,
                this.isHistory ? SwipeActionListener.ViewType.HISTORY : SwipeActionListener.ViewType.STARRED,
                this);
        swipeFavouriteActionListener = new SwipeActionListener(this.c,
                SwipeActionListener.ButtonType.FAVOURITE,
                this.isHistory ? SwipeActionListener.ViewType.HISTORY : SwipeActionListener.ViewType.STARRED,
                this);
    }

    @Override
    public int getItemCount() {
        return definitions.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.history_list, parent, false);

        // The history flag and context go to the holder, which uses them once to hide the star
        // button and set font sizes.
        return new ViewHolder(itemView, isHistory, c);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        posOnTap = position;

        // WordUtils.capitalize upper-cases the first letter of each space-separated word, so "ice
        // cream" shows as "Ice Cream".
        holder.wordHistory.setText(WordUtils.capitalize(this.definitions.get(position).getWord()));
        // This is set on every bind, before the empty-definitions check, so even a word with no
        // definitions opens on tap.
        holder.transparentButton.setOnClickListener(new HistoryListItemClickListener(
                        this.definitions.get(position).getWord(), c)
        );

        // wordModel is final so the swipe listener below can use it for the open button.
        final WordModel wordModel = this.definitions.get(position);
        List<Definition> definitions = wordModel.getDefinitions();

        // A reused row drops the swipe listener of its previous bind and shows closed, so no button
        // of the previous word stays in reach; this bind adds its own listener below.
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.close();
        // A word with no definitions returns here, with type and definition cleared and no swipe
        // actions. The star label keeps whatever the recycled row showed before.
        if (definitions.size() == 0)
        {
            holder.type.setText("");
            holder.defOfWord.setText("");
            holder.deleteSwipeBtn.setOnClickListener(null);
            holder.addOrRemoveBtn.setOnClickListener(null);
            holder.openWord.setOnClickListener(null);
            return;
        }
        // Only the first definition is shown; the others stay in the model.
        Definition def = definitions.get(0);
        String type = def.getTYPE();

        // Uses the same short labels as the definition list; for example, "adverb" becomes "adv.".
        // Any other type shows as it is.
        switch (type) {
            case "verb":
                holder.type.setText("verb");
                break;
            case "noun":
                holder.type.setText("noun");
                break;
            case "adjective":
                holder.type.setText("adj.");
                break;
            case "adverb":
                holder.type.setText("adv.");
                break;
            case "adjective satellite":
                holder.type.setText("sat.");
                break;
            default:
                holder.type.setText(type);
                break;
        }

        // The label follows the word's star, as rows are reused. Any exception from StarredDB is
        // printed, and the label is left as it was.
        try (StarredDB db = new StarredDB(c)) {
            // exists is checked for the word at this position; try-with-resources closes StarredDB
            // even when the lookup throws.
            holder.addOrRemoveBtn.setText(c.getString(db.exists(this.definitions.get(position).getWord())
                    ? R.string.star_slide_changed : R.string.star_slide));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.defOfWord.setText(def.getDEFINITIONS());

        Log.d("Word", "in fn");

        LearningDb db = new LearningDb(c);
        try {
            // The listener captures this bind's position, holder and word. It replaces the one
            // removed above, so this row's buttons serve only its current word.
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {

                }

                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                    //when the SurfaceView totally cover the BottomView.
                    swipeDeleteActionListener.updateActionData(position, HistoryStarredListAdapter.this.definitions, holder);
                    swipeFavouriteActionListener.updateActionData(position, HistoryStarredListAdapter.this.definitions, holder);

                    holder.deleteSwipeBtn.setOnClickListener(swipeDeleteActionListener);
                    holder.addOrRemoveBtn.setOnClickListener(swipeFavouriteActionListener);

                    // The open button passes the word through Utilities.sanitizeWord first, while
                    // the row tap passes the word as stored.
                    holder.openWord.setOnClickListener(view -> RunActivity.runWordActivity(c,
                            Utilities.sanitizeWord(wordModel.getWord())));
                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {

                }

                @Override
                public void onClose(SwipeLayout swipeLayout) {

                }

                @Override
                public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            db.close();
        }
    }

    @Override
    public long getItemId(int position) {
        return this.definitions.get(position).hashCode();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type;
        public TextView defOfWord;
        public TextView ex;
        public TextView wordHistory;
        public ImageButton star;
        public SwipeLayout swipeLayout;
        public Button deleteSwipeBtn;
        public Button addOrRemoveBtn;
        public Button openWord;
        public Button transparentButton;
        public View mainRLayout;

        public ViewHolder(View view, boolean isHistory, Context ctx)
        {
            super(view);
            type = view.findViewById(R.id.type);
            defOfWord = view.findViewById(R.id.def);
            ex = view.findViewById(R.id.ex);
            wordHistory = view.findViewById(R.id.wordHistory);
            star = view.findViewById(R.id.star);
            swipeLayout = view.findViewById(R.id.swipe_history_list);
            // Dragging from the left edge reveals the bottom_view panel under the row.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, view.findViewById(R.id.bottom_view));
            deleteSwipeBtn = view.findViewById(R.id.delete);
            addOrRemoveBtn = view.findViewById(R.id.starred_word);
            openWord = view.findViewById(R.id.open_word);
            transparentButton = view.findViewById(R.id.transparent_button);
            mainRLayout = view.findViewById(R.id.list_main_rl);

            // The star toggle is hidden on the starred screen, so only history rows can star or
            // unstar from the swipe panel.
            if (!isHistory)
            {
                addOrRemoveBtn.setVisibility(View.GONE);
            }

            // The separate star icon is hidden on both screens.
            star.setVisibility(View.GONE);

            // Font size applies to the word and to its first definition's type and text; ex is
            // left out.
            ArrayList<TextView> textViews = new ArrayList<>();
            textViews.add(type);
            textViews.add(defOfWord);
            textViews.add(wordHistory);

            Utilities.setFontSize(ctx, textViews);
        }

        /**
         * Plain accessors for the cached views; a setter only replaces the field and does not
         * touch the row's layout.
         */
        public TextView getType() {
            return type;
        }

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
