/*
 * Wraps the content_search layout, a RelativeLayout root holding an auto-complete field, text
 * views, cards, two RecyclerViews, a NestedScrollView, linear layouts and a button. bind checks
 * the required ids one after another in a fixed order and stops at the first missing one. It
 * throws a NullPointerException with that id's resource name, so only the earliest gap is reported
 * even when several views are absent. The root itself is stored twice, as rootView and as
 * searchMainLayout.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class ContentSearchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatAutoCompleteTextView AutoComplete;

    @NonNull
    public final TextView TodayWord;

    @NonNull
    public final LinearLayout appBarLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RecyclerView defList;

    /**
     * This field holds the NestedScrollView with id history_list. The RecyclerView with id
     * historyList is a different view and is kept in historyList1.
     */
    @NonNull
    public final NestedScrollView historyList;

    /**
     * This RecyclerView is the view with id historyList, not the scroll view named historyList
     * above.
     */
    @NonNull
    public final RecyclerView historyList1;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout mainAD;

    @NonNull
    public final TextView noRecentsTxt;

    @NonNull
    public final CardView searchCrd;

    /**
     * This field is the root view itself, not a child. It is the same object that getRoot returns.
     */
    @NonNull
    public final RelativeLayout searchMainLayout;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final Button transparentButton;

    /**
     * Every argument comes from bind, and the ones other than searchMainLayout are descendants
     * already checked for null. The parameter order must match the call in bind, because several
     * parameters share a type and a swap would compile.
     */
    private ContentSearchBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatAutoCompleteTextView AutoComplete, @NonNull TextView TodayWord,
            @NonNull LinearLayout appBarLayout, @NonNull CardView cardView,
            @NonNull RecyclerView defList, @NonNull NestedScrollView historyList,
            @NonNull RecyclerView historyList1, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout mainAD, @NonNull TextView noRecentsTxt,
            @NonNull CardView searchCrd, @NonNull RelativeLayout searchMainLayout,
            @NonNull TextView textView2, @NonNull Button transparentButton) {
        this.rootView = rootView;
        this.AutoComplete = AutoComplete;
        this.TodayWord = TodayWord;
        this.appBarLayout = appBarLayout;
        this.cardView = cardView;
        this.defList = defList;
        this.historyList = historyList;
        this.historyList1 = historyList1;
        this.linearLayout = linearLayout;
        this.mainAD = mainAD;
        this.noRecentsTxt = noRecentsTxt;
        this.searchCrd = searchCrd;
        this.searchMainLayout = searchMainLayout;
        this.textView2 = textView2;
        this.transparentButton = transparentButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach. The parent only provides layout parameters, and a
        // non-null parent is needed when attachToParent is true, because addView runs below.
        View root = inflater.inflate(R.layout.content_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentSearchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // From here on, each lookup that returns null records its id and breaks out. For
            // example, if both AutoComplete and defList are missing, only AutoComplete is named in
            // the exception.
            AppCompatAutoCompleteTextView AutoComplete = ViewBindings.findChildViewById(rootView, R.id.AutoComplete);
            if (AutoComplete == null) {
                id = R.id.AutoComplete;
                break missingId;
            }
            TextView TodayWord = ViewBindings.findChildViewById(rootView, R.id.TodayWord);
            if (TodayWord == null) {
                id = R.id.TodayWord;
                break missingId;
            }
            LinearLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
            if (appBarLayout == null) {
                id = R.id.appBarLayout;
                break missingId;
            }
            // The field is cardView, but the layout id looked up is card_view. The same holds for
            // noRecents_txt, search_crd and transparent_button below.
            CardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
            if (cardView == null) {
                id = R.id.card_view;
                break missingId;
            }
            RecyclerView defList = ViewBindings.findChildViewById(rootView, R.id.defList);
            if (defList == null) {
                id = R.id.defList;
                break missingId;
            }
            // history_list and historyList are distinct ids. This lookup expects a
            // NestedScrollView, and the next one expects a RecyclerView.
            NestedScrollView historyList = ViewBindings.findChildViewById(rootView, R.id.history_list);
            if (historyList == null) {
                id = R.id.history_list;
                break missingId;
            }
            RecyclerView historyList1 = ViewBindings.findChildViewById(rootView, R.id.historyList);
            if (historyList1 == null) {
                id = R.id.historyList;
                break missingId;
            }
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
            if (linearLayout == null) {
                id = R.id.linearLayout;
                break missingId;
            }
            LinearLayout mainAD = ViewBindings.findChildViewById(rootView, R.id.mainAD);
            if (mainAD == null) {
                id = R.id.mainAD;
                break missingId;
            }
            TextView noRecentsTxt = ViewBindings.findChildViewById(rootView, R.id.noRecents_txt);
            if (noRecentsTxt == null) {
                id = R.id.noRecents_txt;
                break missingId;
            }
            CardView searchCrd = ViewBindings.findChildViewById(rootView, R.id.search_crd);
            if (searchCrd == null) {
                id = R.id.search_crd;
                break missingId;
            }
            // The root needs no lookup and no null check, since it is the view being bound. A root
            // that is not a RelativeLayout throws ClassCastException here.
            RelativeLayout searchMainLayout = (RelativeLayout) rootView;
            TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);
            if (textView2 == null) {
                id = R.id.textView2;
                break missingId;
            }
            Button transparentButton = ViewBindings.findChildViewById(rootView, R.id.transparent_button);
            if (transparentButton == null) {
                id = R.id.transparent_button;
                break missingId;
            }
            // rootView appears twice in this call, as the root and again through searchMainLayout.
            return new ContentSearchBinding((RelativeLayout) rootView, AutoComplete, TodayWord,
                    appBarLayout, cardView, defList, historyList, historyList1, linearLayout,
                    mainAD, noRecentsTxt, searchCrd, searchMainLayout, textView2, transparentButton
            );
        }
        // id always holds the first missing view's resource id at this point. It is converted to
        // its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
