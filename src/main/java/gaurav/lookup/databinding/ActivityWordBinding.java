/*
 * Wraps the word screen layout, rooted in a RelativeLayout, in twenty-five typed references. These
 * cover platform widgets, AndroidX and Material views, and a FABToolbarLayout from an imported
 * library. inflate inflates the layout, optionally attaches it to a parent, and passes the root to
 * bind. bind resolves twenty-four children by id in a fixed order and uses the root itself for the
 * twenty-fifth slot. It then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import gaurav.lookup.R;

public final class ActivityWordBinding implements ViewBinding {
  /**
   * This holds the same object as mainRelativeLayout. getRoot returns it with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton TTSBTN;

  @NonNull
  public final ImageButton addToAnki;

  /**
   * Despite its name, this is a LinearLayout looked up by the appBarLayout id. The Material
   * AppBarLayout is the separate mainAppbar field.
   */
  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final RelativeLayout definition;

  @NonNull
  public final LinearLayout dictTabs;

  @NonNull
  public final FABToolbarLayout fabtoolbar;

  @NonNull
  public final RelativeLayout fabtoolbarContainer;

  @NonNull
  public final FloatingActionButton fabtoolbarFab;

  @NonNull
  public final LinearLayout fabtoolbarToolbar;

  @NonNull
  public final RelativeLayout headerWordLayout;

  @NonNull
  public final RelativeLayout historyWord;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppBarLayout mainAppbar;

  /**
   * bind fills this by casting the root, because findChildViewById never matches the view it
   * searches from.
   */
  @NonNull
  public final RelativeLayout mainRelativeLayout;

  /**
   * This is the AndroidX Toolbar class. A layout that declares the platform toolbar under this id
   * would fail the cast in bind.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final NestedScrollView scroll;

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

  @NonNull
  public final LinearLayout wordAD;

  @NonNull
  public final CollapsingToolbarLayout wordCollapsing;

  @NonNull
  public final TextView wordHeading;

  /**
   * Only bind calls this, after each lookup has passed its null check. The arguments are stored as
   * given without further validation.
   */
  private ActivityWordBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton TTSBTN,
      @NonNull ImageButton addToAnki, @NonNull LinearLayout appBarLayout,
      @NonNull RelativeLayout definition, @NonNull LinearLayout dictTabs,
      @NonNull FABToolbarLayout fabtoolbar, @NonNull RelativeLayout fabtoolbarContainer,
      @NonNull FloatingActionButton fabtoolbarFab, @NonNull LinearLayout fabtoolbarToolbar,
      @NonNull RelativeLayout headerWordLayout, @NonNull RelativeLayout historyWord,
      @NonNull LinearLayout linearLayout, @NonNull AppBarLayout mainAppbar,
      @NonNull RelativeLayout mainRelativeLayout, @NonNull Toolbar mainToolbar,
      @NonNull NestedScrollView scroll, @NonNull ImageButton star, @NonNull ImageButton synonymsBtn,
      @NonNull TabLayout tabLayout, @NonNull ImageButton takeNotes,
      @NonNull ImageButton translateBtn, @NonNull ViewPager viewPager, @NonNull LinearLayout wordAD,
      @NonNull CollapsingToolbarLayout wordCollapsing, @NonNull TextView wordHeading) {
    this.rootView = rootView;
    this.TTSBTN = TTSBTN;
    this.addToAnki = addToAnki;
    this.appBarLayout = appBarLayout;
    this.definition = definition;
    this.dictTabs = dictTabs;
    this.fabtoolbar = fabtoolbar;
    this.fabtoolbarContainer = fabtoolbarContainer;
    this.fabtoolbarFab = fabtoolbarFab;
    this.fabtoolbarToolbar = fabtoolbarToolbar;
    this.headerWordLayout = headerWordLayout;
    this.historyWord = historyWord;
    this.linearLayout = linearLayout;
    this.mainAppbar = mainAppbar;
    this.mainRelativeLayout = mainRelativeLayout;
    this.mainToolbar = mainToolbar;
    this.scroll = scroll;
    this.star = star;
    this.synonymsBtn = synonymsBtn;
    this.tabLayout = tabLayout;
    this.takeNotes = takeNotes;
    this.translateBtn = translateBtn;
    this.viewPager = viewPager;
    this.wordAD = wordAD;
    this.wordCollapsing = wordCollapsing;
    this.wordHeading = wordHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come only from the layout file, and the returned
    // view is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to addView below so that bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_word, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.TTSBTN;
      // Assigning to a typed local casts the found view. An id that resolves to a different widget
      // class throws ClassCastException here rather than being reported as missing.
      ImageButton TTSBTN = ViewBindings.findChildViewById(rootView, id);
      if (TTSBTN == null) {
        break missingId;
      }

      id = R.id.addToAnki;
      ImageButton addToAnki = ViewBindings.findChildViewById(rootView, id);
      if (addToAnki == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      LinearLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.definition;
      RelativeLayout definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.dictTabs;
      LinearLayout dictTabs = ViewBindings.findChildViewById(rootView, id);
      if (dictTabs == null) {
        break missingId;
      }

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

      id = R.id.header_word_layout;
      RelativeLayout headerWordLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerWordLayout == null) {
        break missingId;
      }

      id = R.id.historyWord;
      RelativeLayout historyWord = ViewBindings.findChildViewById(rootView, id);
      if (historyWord == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      // The root fills the mainRelativeLayout slot by a cast placed in name order among the
      // lookups. A root of another class therefore fails only after the first thirteen lookups
      // succeed, so any earlier missing view is reported first.
      RelativeLayout mainRelativeLayout = (RelativeLayout) rootView;

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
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

      id = R.id.wordAD;
      LinearLayout wordAD = ViewBindings.findChildViewById(rootView, id);
      if (wordAD == null) {
        break missingId;
      }

      id = R.id.word_collapsing;
      CollapsingToolbarLayout wordCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (wordCollapsing == null) {
        break missingId;
      }

      id = R.id.wordHeading;
      TextView wordHeading = ViewBindings.findChildViewById(rootView, id);
      if (wordHeading == null) {
        break missingId;
      }

      // This is reached only when all twenty-four lookups succeeded. rootView appears twice in the
      // call, as the private root and through mainRelativeLayout.
      return new ActivityWordBinding((RelativeLayout) rootView, TTSBTN, addToAnki, appBarLayout,
          definition, dictTabs, fabtoolbar, fabtoolbarContainer, fabtoolbarFab, fabtoolbarToolbar,
          headerWordLayout, historyWord, linearLayout, mainAppbar, mainRelativeLayout, mainToolbar,
          scroll, star, synonymsBtn, tabLayout, takeNotes, translateBtn, viewPager, wordAD,
          wordCollapsing, wordHeading);
    }
    // Only a break leads here, with id still holding the resource whose lookup returned null.
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
