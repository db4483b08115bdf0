/*
 * Wraps the splash layout, a FrameLayout root with four children, in typed references. inflate
 * inflates the layout and hands the root to bind. bind resolves each child by id and either builds
 * the binding or throws a NullPointerException naming the first id it could not find.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class ActivitySplScrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind sets this to the root itself rather than looking it up, so it always refers to the same
   * object as getRoot.
   */
  @NonNull
  public final FrameLayout activitySplScr;

  @NonNull
  public final TextView fullscreenContent;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  private ActivitySplScrBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activitySplScr, @NonNull TextView fullscreenContent,
      @NonNull ProgressBar progressBar2, @NonNull TextView textView, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.activitySplScr = activitySplScr;
    this.fullscreenContent = fullscreenContent;
    this.progressBar2 = progressBar2;
    this.textView = textView;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplScrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplScrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView instead of by the inflater. That way the inflated FrameLayout,
    // not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_spl_scr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplScrBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // If the layout root is not a FrameLayout, this cast throws ClassCastException before any
      // lookup.
      FrameLayout activitySplScr = (FrameLayout) rootView;

      id = R.id.fullscreen_content;
      TextView fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new ActivitySplScrBinding((FrameLayout) rootView, activitySplScr, fullscreenContent,
          progressBar2, textView, textView3);
    }
    // Only a break reaches this point, so id holds the failed lookup's resource, which is resolved
    // to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
