/*
 * Wraps the nav_header_search layout, whose root is a LinearLayout with no child views held, so
 * callers inflate or bind it and reach it only through getRoot.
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

public final class NavHeaderSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NavHeaderSearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false holds off
    // attaching until the step below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderSearchBinding bind(@NonNull View rootView) {
    // Checks before the cast so a null root fails with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NavHeaderSearchBinding((LinearLayout) rootView);
  }
}
