/*
 * Wraps the test-bed layout, a ConstraintLayout holding seven TextViews, in typed references.
 * inflate inflates the layout, optionally adds it to a parent, and hands the root to bind. bind
 * resolves the seven children by id in name order and passes them to the private constructor. A
 * missing child stops construction with a NullPointerException naming its id. The root has no
 * public field of its own here and is reachable only through getRoot.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class ActivityTestBedBinding implements ViewBinding {
  /**
   * This is the only reference to the root. bind casts it to ConstraintLayout after all seven
   * lookups, so a missing child is reported before a root of the wrong type is detected.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView introActivity;

  @NonNull
  public final TextView openDriveActivity;

  @NonNull
  public final TextView pushToAnki;

  @NonNull
  public final TextView sendToHermes;

  @NonNull
  public final TextView syncFromDrive;

  @NonNull
  public final TextView syncToDrive;

  @NonNull
  public final TextView triggerBroadcast;

  /**
   * Only bind calls this, after checking every argument for null, so the public fields can be read
   * without null checks.
   */
  private ActivityTestBedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView introActivity, @NonNull TextView openDriveActivity,
      @NonNull TextView pushToAnki, @NonNull TextView sendToHermes, @NonNull TextView syncFromDrive,
      @NonNull TextView syncToDrive, @NonNull TextView triggerBroadcast) {
    this.rootView = rootView;
    this.introActivity = introActivity;
    this.openDriveActivity = openDriveActivity;
    this.pushToAnki = pushToAnki;
    this.sendToHermes = sendToHermes;
    this.syncFromDrive = syncFromDrive;
    this.syncToDrive = syncToDrive;
    this.triggerBroadcast = triggerBroadcast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching here would make the inflater return the
    // parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_test_bed, parent, false);
    // Passing true with a null parent fails at addView, so a parent must be supplied whenever
    // attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.intro_activity;
      // The typed local casts the found view. A view with this id that is not a TextView throws
      // ClassCastException instead of the missing-view NullPointerException.
      TextView introActivity = ViewBindings.findChildViewById(rootView, id);
      if (introActivity == null) {
        break missingId;
      }

      id = R.id.openDriveActivity;
      TextView openDriveActivity = ViewBindings.findChildViewById(rootView, id);
      if (openDriveActivity == null) {
        break missingId;
      }

      id = R.id.pushToAnki;
      TextView pushToAnki = ViewBindings.findChildViewById(rootView, id);
      if (pushToAnki == null) {
        break missingId;
      }

      id = R.id.sendToHermes;
      TextView sendToHermes = ViewBindings.findChildViewById(rootView, id);
      if (sendToHermes == null) {
        break missingId;
      }

      id = R.id.syncFromDrive;
      TextView syncFromDrive = ViewBindings.findChildViewById(rootView, id);
      if (syncFromDrive == null) {
        break missingId;
      }

      id = R.id.syncToDrive;
      TextView syncToDrive = ViewBindings.findChildViewById(rootView, id);
      if (syncToDrive == null) {
        break missingId;
      }

      id = R.id.triggerBroadcast;
      TextView triggerBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (triggerBroadcast == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after every child was found. A root of
      // another class therefore passes all the lookups and then fails with ClassCastException.
      return new ActivityTestBedBinding((ConstraintLayout) rootView, introActivity,
          openDriveActivity, pushToAnki, sendToHermes, syncFromDrive, syncToDrive, triggerBroadcast);
    }
    // This is reached only by a break, when id holds the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
