/*
 * Binds the activity_popup_word layout, exposing sixteen views: six image buttons, a TabLayout and
 * ViewPager, a FABToolbarLayout with its container, button and toolbar row, further LinearLayouts,
 * and the root itself as mainRelativeLayout. inflate builds the tree and bind resolves fifteen of
 * these by ID one at a time, stopping at the first that is missing. The sixteenth view is the
 * root, cast directly. Every field is final and set once in the constructor, so a binding is
 * either complete or never created.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import gaurav.lookup.R;

public final class ActivityPopupWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton TTSBTN;

  @NonNull
  public final ImageButton addToAnki;

  @NonNull
  public final LinearLayout dictTabs;

  /**
   * The container, floating button and toolbar row that go with this layout are bound as separate
   * fields below, each with its own ID.
   */
  @NonNull
  public final FABToolbarLayout fabtoolbar;

  @NonNull
  public final RelativeLayout fabtoolbarContainer;

  @NonNull
  public final FloatingActionButton fabtoolbarFab;

  @NonNull
  public final LinearLayout fabtoolbarToolbar;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This is the same object as rootView; bind casts the root instead of looking it up by ID.
   */
  @NonNull
  public final RelativeLayout mainRelativeLayout;

  @NonNull
  public final LinearLayout popupAD;

  @NonNull
  public final ImageButton star;

  @NonNull
  public final ImageButton synonymsBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageButton takeNotes;

  @NonNull
  public final ImageButton translateBtn;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private, so instances come only from bind, after every looked-up argument
   * has been checked for null.
   */
  private ActivityPopupWordBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton TTSBTN,
      @NonNull ImageButton addToAnki, @NonNull LinearLayout dictTabs,
      @NonNull FABToolbarLayout fabtoolbar, @NonNull RelativeLayout fabtoolbarContainer,
      @NonNull FloatingActionButton fabtoolbarFab, @NonNull LinearLayout fabtoolbarToolbar,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout mainRelativeLayout,
      @NonNull LinearLayout popupAD, @NonNull ImageButton star, @NonNull ImageButton synonymsBtn,
      @NonNull TabLayout tabLayout, @NonNull ImageButton takeNotes,
      @NonNull ImageButton translateBtn, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.TTSBTN = TTSBTN;
    this.addToAnki = addToAnki;
    this.dictTabs = dictTabs;
    this.fabtoolbar = fabtoolbar;
    this.fabtoolbarContainer = fabtoolbarContainer;
    this.fabtoolbarFab = fabtoolbarFab;
    this.fabtoolbarToolbar = fabtoolbarToolbar;
    this.linearLayout = linearLayout;
    this.mainRelativeLayout = mainRelativeLayout;
    this.popupAD = popupAD;
    this.star = star;
    this.synonymsBtn = synonymsBtn;
    this.tabLayout = tabLayout;
    this.takeNotes = takeNotes;
    this.translateBtn = translateBtn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so the parent can still supply layout parameters. addView
    // attaches it only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_popup_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupWordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Lookups follow the field order, so when several children are absent only the earliest is
    // named. For example, a missing TTSBTN is reported even if viewPager is also gone.
    missingId: {
      id = R.id.TTSBTN;
      ImageButton TTSBTN = ViewBindings.findChildViewById(rootView, id);
      if (TTSBTN == null) {
        break missingId;
      }

      id = R.id.addToAnki;
      ImageButton addToAnki = ViewBindings.findChildViewById(rootView, id);
      if (addToAnki == null) {
        break missingId;
      }

      id = R.id.dictTabs;
      LinearLayout dictTabs = ViewBindings.findChildViewById(rootView, id);
      if (dictTabs == null) {
        break missingId;
      }

      // fabtoolbar and the three fabtoolbar_ views after it are each searched from rootView, not
      // from one another, so their nesting inside the layout does not affect these lookups.
      id = R.id.fabtoolbar;
      FABToolbarLayout fabtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabtoolbar == null) {
        break missingId;
      }

      id = R.id.fabtoolbar_container;
      RelativeLayout fabtoolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabtoolbarContainer == null) {
        break missingId;
      }

      id = R.id.fabtoolbar_fab;
      FloatingActionButton fabtoolbarFab = ViewBindings.findChildViewById(rootView, id);
      if (fabtoolbarFab == null) {
        break missingId;
      }

      id = R.id.fabtoolbar_toolbar;
      LinearLayout fabtoolbarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabtoolbarToolbar == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root needs no ID check. Because the cast sits here, a root of another type throws
      // ClassCastException only after the eight earlier lookups succeeded.
      RelativeLayout mainRelativeLayout = (RelativeLayout) rootView;

      id = R.id.popupAD;
      LinearLayout popupAD = ViewBindings.findChildViewById(rootView, id);
      if (popupAD == null) {
        break missingId;
      }

      id = R.id.star;
      ImageButton star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.synonyms_btn;
      ImageButton synonymsBtn = ViewBindings.findChildViewById(rootView, id);
      if (synonymsBtn == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and mainRelativeLayout end
      // up as one object.
      return new ActivityPopupWordBinding((RelativeLayout) rootView, TTSBTN, addToAnki, dictTabs,
          fabtoolbar, fabtoolbarContainer, fabtoolbarFab, fabtoolbarToolbar, linearLayout,
          mainRelativeLayout, popupAD, star, synonymsBtn, tabLayout, takeNotes, translateBtn,
          viewPager);
    }
    // id still holds the ID of the failed lookup. getResourceName gives its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
