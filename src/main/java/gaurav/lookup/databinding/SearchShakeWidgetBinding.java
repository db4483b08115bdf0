/*
 * Binds the search_shake_widget layout: a RelativeLayout holding an AppCompatAutoCompleteTextView,
 * a RecyclerView, a CardView, an AdView, a backupText TextView and four ImageButtons. bind looks
 * up nine children by id in the order written and builds the binding only when all are found. The
 * first null ends the labeled block, and the exception names that id. mainLayout is not looked up
 * but is the root itself, so mainLayout and getRoot return the same view. Both inflate overloads
 * reach bind, so an inflated layout and an existing view are checked alike.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import gaurav.lookup.R;

public final class SearchShakeWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView AutoComplete;

  @NonNull
  public final ImageButton TTSBTN;

  @NonNull
  public final TextView backupText;

  @NonNull
  public final RecyclerView defList;

  /**
   * Refers to the root view, assigned by cast in bind.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final AdView popupAD;

  @NonNull
  public final CardView searchCrd;

  @NonNull
  public final ImageButton star;

  @NonNull
  public final ImageButton takeNotes;

  @NonNull
  public final ImageButton translateBtn;

  private SearchShakeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatAutoCompleteTextView AutoComplete, @NonNull ImageButton TTSBTN,
      @NonNull TextView backupText, @NonNull RecyclerView defList,
      @NonNull RelativeLayout mainLayout, @NonNull AdView popupAD, @NonNull CardView searchCrd,
      @NonNull ImageButton star, @NonNull ImageButton takeNotes,
      @NonNull ImageButton translateBtn) {
    this.rootView = rootView;
    this.AutoComplete = AutoComplete;
    this.TTSBTN = TTSBTN;
    this.backupText = backupText;
    this.defList = defList;
    this.mainLayout = mainLayout;
    this.popupAD = popupAD;
    this.searchCrd = searchCrd;
    this.star = star;
    this.takeNotes = takeNotes;
    this.translateBtn = translateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchShakeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchShakeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_shake_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchShakeWidgetBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be named in the exception.
    int id;
    // For example, if popupAD and take_notes are both absent, id is R.id.popupAD when the block
    // exits, because the lookups after it never run.
    missingId: {
      id = R.id.AutoComplete;
      AppCompatAutoCompleteTextView AutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (AutoComplete == null) {
        break missingId;
      }

      id = R.id.TTSBTN;
      ImageButton TTSBTN = ViewBindings.findChildViewById(rootView, id);
      if (TTSBTN == null) {
        break missingId;
      }

      id = R.id.backupText;
      TextView backupText = ViewBindings.findChildViewById(rootView, id);
      if (backupText == null) {
        break missingId;
      }

      id = R.id.defList;
      RecyclerView defList = ViewBindings.findChildViewById(rootView, id);
      if (defList == null) {
        break missingId;
      }

      // This cast runs mid-sequence, so a root that is not a RelativeLayout throws
      // ClassCastException after the first four lookups succeed, not a NullPointerException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.popupAD;
      // AdView comes from com.google.android.gms.ads; the generic result is cast to it, so a view
      // of a different class with this id throws ClassCastException.
      AdView popupAD = ViewBindings.findChildViewById(rootView, id);
      if (popupAD == null) {
        break missingId;
      }

      id = R.id.search_crd;
      CardView searchCrd = ViewBindings.findChildViewById(rootView, id);
      if (searchCrd == null) {
        break missingId;
      }

      id = R.id.star;
      ImageButton star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.take_notes;
      ImageButton takeNotes = ViewBindings.findChildViewById(rootView, id);
      if (takeNotes == null) {
        break missingId;
      }

      id = R.id.translateBtn;
      ImageButton translateBtn = ViewBindings.findChildViewById(rootView, id);
      if (translateBtn == null) {
        break missingId;
      }

      return new SearchShakeWidgetBinding((RelativeLayout) rootView, AutoComplete, TTSBTN,
          backupText, defList, mainLayout, popupAD, searchCrd, star, takeNotes, translateBtn);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
