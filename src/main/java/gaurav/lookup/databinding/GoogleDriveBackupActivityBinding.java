/*
 * Wraps the google_drive_backup_activity layout: a RelativeLayout root with heading and
 * sub-heading texts, a progress bar, an image, a no-sync text and a Google Sign-In button. bind
 * looks up six required children in order and stops at the first missing one with a
 * NullPointerException naming its id. The root itself is stored twice, as rootView and as
 * activityDriveUpload. A returned binding always has every field set.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;

import gaurav.lookup.R;

public final class GoogleDriveBackupActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This field is the root view, the same object getRoot returns, not a separate child.
     */
    @NonNull
    public final RelativeLayout activityDriveUpload;

    @NonNull
    public final TextView heading;

    @NonNull
    public final ProgressBar hiddenProgressbar;

    @NonNull
    public final ImageView imageView3;

    /**
     * This is the SignInButton from Google Play services, found by id loginDrive. bind requires it
     * to be present.
     */
    @NonNull
    public final SignInButton loginDrive;

    @NonNull
    public final TextView noSync;

    @NonNull
    public final TextView subHeading;

    private GoogleDriveBackupActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityDriveUpload, @NonNull TextView heading,
            @NonNull ProgressBar hiddenProgressbar, @NonNull ImageView imageView3,
            @NonNull SignInButton loginDrive, @NonNull TextView noSync,
            @NonNull TextView subHeading) {
        this.rootView = rootView;
        this.activityDriveUpload = activityDriveUpload;
        this.heading = heading;
        this.hiddenProgressbar = hiddenProgressbar;
        this.imageView3 = imageView3;
        this.loginDrive = loginDrive;
        this.noSync = noSync;
        this.subHeading = subHeading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoogleDriveBackupActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoogleDriveBackupActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the tree, and the parent only shapes layout parameters. A
        // true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.google_drive_backup_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoogleDriveBackupActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The root is taken by cast rather than looked up, so it needs no null branch. A
            // non-RelativeLayout root throws ClassCastException here, before any child is checked.
            RelativeLayout activityDriveUpload = (RelativeLayout) rootView;

            TextView heading = ViewBindings.findChildViewById(rootView, R.id.heading);
            if (heading == null) {
                id = R.id.heading;
                break missingId;
            }
            // The Java field is hiddenProgressbar, but the id looked up is hidden_progressbar.
            // Likewise sub_heading maps to subHeading.
            ProgressBar hiddenProgressbar = ViewBindings.findChildViewById(rootView, R.id.hidden_progressbar);
            if (hiddenProgressbar == null) {
                id = R.id.hidden_progressbar;
                break missingId;
            }
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.imageView3);
            if (imageView3 == null) {
                id = R.id.imageView3;
                break missingId;
            }
            // The lookup is typed to SignInButton. If a view with this id has another type, it
            // fails at this assignment rather than returning null.
            SignInButton loginDrive = ViewBindings.findChildViewById(rootView, R.id.loginDrive);
            if (loginDrive == null) {
                id = R.id.loginDrive;
                break missingId;
            }
            TextView noSync = ViewBindings.findChildViewById(rootView, R.id.noSync);
            if (noSync == null) {
                id = R.id.noSync;
                break missingId;
            }
            TextView subHeading = ViewBindings.findChildViewById(rootView, R.id.sub_heading);
            if (subHeading == null) {
                id = R.id.sub_heading;
                break missingId;
            }
            // rootView is passed here and again as activityDriveUpload, so both fields refer to
            // one view.
            return new GoogleDriveBackupActivityBinding((RelativeLayout) rootView,
                    activityDriveUpload, heading, hiddenProgressbar, imageView3, loginDrive, noSync,
                    subHeading);
        }
        // This line is only reached after a break, with id naming the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
