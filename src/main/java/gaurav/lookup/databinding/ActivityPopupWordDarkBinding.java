/*
 * Binds the activity_popup_word_dark layout, whose only exposed view is its RelativeLayout root,
 * stored both as rootView and as mainRelativeLayout. With no child lookups, bind fails only on a
 * null root or on a root that is not a RelativeLayout.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gaurav.lookup.R;

public final class ActivityPopupWordDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainRelativeLayout;

  private ActivityPopupWordDarkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainRelativeLayout) {
    this.rootView = rootView;
    this.mainRelativeLayout = mainRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupWordDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupWordDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, supplies layout parameters during inflation, and addView attaches
    // the root only on request.
    View root = inflater.inflate(R.layout.activity_popup_word_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupWordDarkBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because NonNull is not enforced at runtime. The casts below
    // would otherwise pass null through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The alias is the root itself, so getRoot and mainRelativeLayout return the same view.
    RelativeLayout mainRelativeLayout = (RelativeLayout) rootView;

    return new ActivityPopupWordDarkBinding((RelativeLayout) rootView, mainRelativeLayout);
  }
}
