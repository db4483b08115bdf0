/*
 * Binds the search_page_list layout: a RelativeLayout row holding a SwipeLayout, a bottom
 * LinearLayout, word, type and definition TextViews, star and starred-word controls, and a delete
 * Button. inflate builds the row and passes it to bind. bind finds each child by id in a fixed
 * order and constructs the binding only when every lookup succeeds; otherwise it throws with the
 * name of the first id not found. The root is exposed twice, through getRoot and through the
 * listMainRl field.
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

public final class SearchPageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView def;

  @NonNull
  public final Button delete;

  /**
   * Same object as rootView; bind assigns it by cast, not by a lookup.
   */
  @NonNull
  public final RelativeLayout listMainRl;

  @NonNull
  public final ImageButton star;

  @NonNull
  public final Button starredWord;

  @NonNull
  public final SwipeLayout swipeHistoryList;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView wordHistory;

  private SearchPageListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull TextView def, @NonNull Button delete,
      @NonNull RelativeLayout listMainRl, @NonNull ImageButton star, @NonNull Button starredWord,
      @NonNull SwipeLayout swipeHistoryList, @NonNull TextView type, @NonNull TextView wordHistory) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.def = def;
    this.delete = delete;
    this.listMainRl = listMainRl;
    this.star = star;
    this.starredWord = starredWord;
    this.swipeHistoryList = swipeHistoryList;
    this.type = type;
    this.wordHistory = wordHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false; the view is attached below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.search_page_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPageListBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be named in the exception.
    int id;
    // The break leaves id at the failing lookup: with delete missing, the block never reaches
    // star, and the message names R.id.delete.
    missingId: {
      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.def;
      TextView def = ViewBindings.findChildViewById(rootView, id);
      if (def == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // No lookup is made for the root; this cast throws ClassCastException if the root is not a
      // RelativeLayout, before the remaining lookups run.
      RelativeLayout listMainRl = (RelativeLayout) rootView;

      id = R.id.star;
      ImageButton star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.starred_word;
      Button starredWord = ViewBindings.findChildViewById(rootView, id);
      if (starredWord == null) {
        break missingId;
      }

      id = R.id.swipe_history_list;
      // SwipeLayout comes from com.daimajia.swipe; a view with this id but of another class fails
      // the assignment with ClassCastException.
      SwipeLayout swipeHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (swipeHistoryList == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.wordHistory;
      TextView wordHistory = ViewBindings.findChildViewById(rootView, id);
      if (wordHistory == null) {
        break missingId;
      }

      return new SearchPageListBinding((RelativeLayout) rootView, bottomView, def, delete,
          listMainRl, star, starredWord, swipeHistoryList, type, wordHistory);
    }
    // Resolving the name uses the root's Resources, so the message shows a resource name rather
    // than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
