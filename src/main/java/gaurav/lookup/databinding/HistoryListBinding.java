/*
 * Wraps the history_list layout: a RelativeLayout root containing a SwipeLayout, a bottom
 * LinearLayout, text views for the word, type and definition, and several buttons. inflate creates
 * the tree, attaches it only when asked, and calls bind. bind finds ten required descendants in a
 * fixed order and throws a NullPointerException naming the first missing id. The root is also
 * exposed as listMainRl, so a returned binding has every field non-null.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;

import gaurav.lookup.R;

public final class HistoryListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the LinearLayout with id bottom_view under the root.
     */
    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final TextView def;

    @NonNull
    public final Button delete;

    /**
     * listMainRl is the root itself, the same object getRoot returns.
     */
    @NonNull
    public final RelativeLayout listMainRl;

    @NonNull
    public final Button openWord;

    @NonNull
    public final ImageButton star;

    @NonNull
    public final Button starredWord;

    /**
     * The swipe container comes from the SwipeLayout library and is found by id
     * swipe_history_list. Its type must match, or the assignment fails.
     */
    @NonNull
    public final SwipeLayout swipeHistoryList;

    /**
     * The view with id transparent_button. The same id name is also bound in ContentSearchBinding,
     * which refers to a different layout.
     */
    @NonNull
    public final Button transparentButton;

    @NonNull
    public final TextView type;

    @NonNull
    public final TextView wordHistory;

    /**
     * The order of the parameters must match the call in bind. Several share the Button or
     * TextView type, so a swap would compile and bind the wrong view.
     */
    private HistoryListBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomView, @NonNull TextView def, @NonNull Button delete,
            @NonNull RelativeLayout listMainRl, @NonNull Button openWord,
            @NonNull ImageButton star, @NonNull Button starredWord,
            @NonNull SwipeLayout swipeHistoryList, @NonNull Button transparentButton,
            @NonNull TextView type, @NonNull TextView wordHistory) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.def = def;
        this.delete = delete;
        this.listMainRl = listMainRl;
        this.openWord = openWord;
        this.star = star;
        this.starredWord = starredWord;
        this.swipeHistoryList = swipeHistoryList;
        this.transparentButton = transparentButton;
        this.type = type;
        this.wordHistory = wordHistory;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. The parent supplies layout parameters only,
        // and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.history_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Each failed lookup records its id and breaks out. For example, if both delete and
            // star are missing, the exception names delete, because it is checked first.
            LinearLayout bottomView = ViewBindings.findChildViewById(rootView, R.id.bottom_view);
            if (bottomView == null) {
                id = R.id.bottom_view;
                break missingId;
            }
            TextView def = ViewBindings.findChildViewById(rootView, R.id.def);
            if (def == null) {
                id = R.id.def;
                break missingId;
            }
            Button delete = ViewBindings.findChildViewById(rootView, R.id.delete);
            if (delete == null) {
                id = R.id.delete;
                break missingId;
            }
            // The root is taken by cast instead of by lookup, so it has no null check. A root that
            // is not a RelativeLayout throws ClassCastException here.
            RelativeLayout listMainRl = (RelativeLayout) rootView;
            Button openWord = ViewBindings.findChildViewById(rootView, R.id.open_word);
            if (openWord == null) {
                id = R.id.open_word;
                break missingId;
            }
            ImageButton star = ViewBindings.findChildViewById(rootView, R.id.star);
            if (star == null) {
                id = R.id.star;
                break missingId;
            }
            Button starredWord = ViewBindings.findChildViewById(rootView, R.id.starred_word);
            if (starredWord == null) {
                id = R.id.starred_word;
                break missingId;
            }
            // swipe_history_list is searched below the root. The root must contain the SwipeLayout
            // rather than be it.
            SwipeLayout swipeHistoryList = ViewBindings.findChildViewById(rootView, R.id.swipe_history_list);
            if (swipeHistoryList == null) {
                id = R.id.swipe_history_list;
                break missingId;
            }
            Button transparentButton = ViewBindings.findChildViewById(rootView, R.id.transparent_button);
            if (transparentButton == null) {
                id = R.id.transparent_button;
                break missingId;
            }
            TextView type = ViewBindings.findChildViewById(rootView, R.id.type);
            if (type == null) {
                id = R.id.type;
                break missingId;
            }
            TextView wordHistory = ViewBindings.findChildViewById(rootView, R.id.wordHistory);
            if (wordHistory == null) {
                id = R.id.wordHistory;
                break missingId;
            }
            // rootView goes in both as the root and as listMainRl.
            return new HistoryListBinding((RelativeLayout) rootView, bottomView, def, delete,
                    listMainRl, openWord, star, starredWord, swipeHistoryList, transparentButton,
                    type, wordHistory);
        }
        // id holds the first missing view's resource id, which is shown by name in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
