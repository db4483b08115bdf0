/*
 * Binds the search_head_layout layout, whose FrameLayout root must contain an
 * AppCompatAutoCompleteTextView with id AutoComplete. Both inflate overloads end in bind. bind
 * looks up that single view and returns a binding holding it and the root, or throws a
 * NullPointerException naming the id when the view is absent.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class SearchHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView AutoComplete;

  private SearchHeadLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatAutoCompleteTextView AutoComplete) {
    this.rootView = rootView;
    this.AutoComplete = AutoComplete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflated root gets layout params from it; attaching happens below,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeadLayoutBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.AutoComplete;
      AppCompatAutoCompleteTextView AutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (AutoComplete == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the layout root is not a FrameLayout.
      return new SearchHeadLayoutBinding((FrameLayout) rootView, AutoComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
