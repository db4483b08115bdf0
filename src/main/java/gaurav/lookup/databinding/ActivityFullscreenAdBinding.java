/*
 * Binds the activity_fullscreen_ad layout, whose root LinearLayout is the only view it exposes.
 * There are no child lookups, so bind cannot fail on a missing ID, only on a null root or a root
 * of another type.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gaurav.lookup.R;

public final class ActivityFullscreenAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityFullscreenAdBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fullscreen_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenAdBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at runtime. A null root is rejected here with a named
    // exception, because casting null would otherwise succeed silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityFullscreenAdBinding((LinearLayout) rootView);
  }
}
