/*
 * Wraps the activity_drive_upload layout so callers reach its root and four child views through
 * typed final fields instead of repeated ID lookups. Either inflate overload builds the view tree
 * and hands it to bind, which resolves every child once. A binding object exists only when all
 * four children were found, so its fields are never null afterwards. The root is exposed twice,
 * through getRoot and through activityDriveUpload, and both refer to the same object.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class ActivityDriveUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root and stores it here, so the root gets
   * no ID lookup of its own.
   */
  @NonNull
  public final RelativeLayout activityDriveUpload;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final Button loginDrive;

  @NonNull
  public final Button noSync;

  @NonNull
  public final TextView textView10;

  private ActivityDriveUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityDriveUpload, @NonNull ImageView imageView3,
      @NonNull Button loginDrive, @NonNull Button noSync, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.activityDriveUpload = activityDriveUpload;
    this.imageView3 = imageView3;
    this.loginDrive = loginDrive;
    this.noSync = noSync;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriveUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters, and the
    // attach is then done by hand below. A true attachToParent needs a non-null parent, or the
    // addView call fails.
    View root = inflater.inflate(R.layout.activity_drive_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriveUploadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    RelativeLayout activityDriveUpload = (RelativeLayout) rootView;

    // This holds the ID of the lookup in progress, and it is declared outside the labelled block.
    // After a break it still names the child that was not found.
    int id;
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.loginDrive;
      Button loginDrive = ViewBindings.findChildViewById(rootView, id);
      if (loginDrive == null) {
        break missingId;
      }

      id = R.id.noSync;
      Button noSync = ViewBindings.findChildViewById(rootView, id);
      if (noSync == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      return new ActivityDriveUploadBinding((RelativeLayout) rootView, activityDriveUpload,
          imageView3, loginDrive, noSync, textView10);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. For
    // example, a layout without loginDrive reports that resource name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
