/*
 * Wraps the settings layout in typed view references. The inflate overloads inflate the layout
 * resource and pass its root to bind. bind looks up each required child by id, casts it to its
 * widget type, and passes all of them to the private constructor. A binding comes into being only
 * when every view is found. The first absent id ends the search and is thrown as a
 * NullPointerException that names the resource. getRoot returns the inflated root, so a caller can
 * install the whole screen with one view.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

/**
 * The constructor is private, so bind is the only way to get an instance. The fields are final and
 * are set once there, so every reference a caller reads has already passed bind's null check.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * This is the same object as activitySettings. It is held separately so that getRoot can return
   * the root with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind fills this by casting the root rather than by looking it up, because findChildViewById
   * searches only below the view it is given and never matches that view itself.
   */
  @NonNull
  public final RelativeLayout activitySettings;

  @NonNull
  public final Switch clipboardSwich;

  @NonNull
  public final Switch darkMode;

  @NonNull
  public final Spinner gravitySpinner;

  @NonNull
  public final Switch haptic;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final Switch noSyncSwitch;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final Switch shakeWidget;

  @NonNull
  public final Button sync;

  @NonNull
  public final TextView syncTextDesc;

  @NonNull
  public final TextView syncTextTitle;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView transText;

  /**
   * The arguments are stored without checks. The non-null promise of each field depends on bind
   * having tested every lookup before calling here.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySettings, @NonNull Switch clipboardSwich,
      @NonNull Switch darkMode, @NonNull Spinner gravitySpinner, @NonNull Switch haptic,
      @NonNull Spinner languageSpinner, @NonNull Switch noSyncSwitch,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull RelativeLayout relativeLayout5, @NonNull ScrollView scrollView2,
      @NonNull Switch shakeWidget, @NonNull Button sync, @NonNull TextView syncTextDesc,
      @NonNull TextView syncTextTitle, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView transText) {
    this.rootView = rootView;
    this.activitySettings = activitySettings;
    this.clipboardSwich = clipboardSwich;
    this.darkMode = darkMode;
    this.gravitySpinner = gravitySpinner;
    this.haptic = haptic;
    this.languageSpinner = languageSpinner;
    this.noSyncSwitch = noSyncSwitch;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout5 = relativeLayout5;
    this.scrollView2 = scrollView2;
    this.shakeWidget = shakeWidget;
    this.sync = sync;
    this.syncTextDesc = syncTextDesc;
    this.syncTextTitle = syncTextTitle;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.transText = transText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to addView below because inflating with attach set to true would return the parent, and
    // bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException before any child
      // lookup runs.
      RelativeLayout activitySettings = (RelativeLayout) rootView;

      id = R.id.clipboardSwich;
      // Each result is assigned to a typed local. A view that has the right id but the wrong class
      // therefore fails with ClassCastException at this point instead of being reported as
      // missing.
      Switch clipboardSwich = ViewBindings.findChildViewById(rootView, id);
      if (clipboardSwich == null) {
        break missingId;
      }

      id = R.id.dark_mode;
      Switch darkMode = ViewBindings.findChildViewById(rootView, id);
      if (darkMode == null) {
        break missingId;
      }

      id = R.id.gravitySpinner;
      Spinner gravitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (gravitySpinner == null) {
        break missingId;
      }

      id = R.id.haptic;
      Switch haptic = ViewBindings.findChildViewById(rootView, id);
      if (haptic == null) {
        break missingId;
      }

      id = R.id.languageSpinner;
      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.noSyncSwitch;
      Switch noSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noSyncSwitch == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.shakeWidget;
      Switch shakeWidget = ViewBindings.findChildViewById(rootView, id);
      if (shakeWidget == null) {
        break missingId;
      }

      id = R.id.sync;
      Button sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.sync_text_desc;
      TextView syncTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (syncTextDesc == null) {
        break missingId;
      }

      id = R.id.sync_text_title;
      TextView syncTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncTextTitle == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.transText;
      TextView transText = ViewBindings.findChildViewById(rootView, id);
      if (transText == null) {
        break missingId;
      }

      // This line is reached only after all nineteen child lookups succeed. rootView fills both
      // the private root and the public activitySettings slot.
      return new ActivitySettingsBinding((RelativeLayout) rootView, activitySettings, clipboardSwich,
          darkMode, gravitySpinner, haptic, languageSpinner, noSyncSwitch, relativeLayout,
          relativeLayout2, relativeLayout5, scrollView2, shakeWidget, sync, syncTextDesc,
          syncTextTitle, textView11, textView12, textView4, textView5, transText);
    }
    // This is reached only through a break, so id still holds the resource whose lookup returned
    // null. getResourceName turns that id into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
