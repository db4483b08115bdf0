/*
 * Binds the activity_popup_fragment layout: a message TextView, a RecyclerView and a ProgressBar
 * inside a RelativeLayout root. Callers get a binding from either inflate overload, or by passing
 * an already inflated root to bind. bind checks the children in a fixed order and casts the root
 * to RelativeLayout only once all three are found.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class ActivityPopupFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentMessage;

  @NonNull
  public final RecyclerView defList;

  @NonNull
  public final ProgressBar progressBarContent;

  private ActivityPopupFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentMessage, @NonNull RecyclerView defList,
      @NonNull ProgressBar progressBarContent) {
    this.rootView = rootView;
    this.contentMessage = contentMessage;
    this.defList = defList;
    this.progressBarContent = progressBarContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters. Attaching is a separate addView step
    // that runs only when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_popup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // The block is left early through break on the first absent child, which skips the constructor
    // call and falls through to the throw below.
    missingId: {
      id = R.id.content_message;
      TextView contentMessage = ViewBindings.findChildViewById(rootView, id);
      if (contentMessage == null) {
        break missingId;
      }

      // defList is searched among all descendants of rootView, so it need not be a direct child of
      // the root.
      id = R.id.defList;
      RecyclerView defList = ViewBindings.findChildViewById(rootView, id);
      if (defList == null) {
        break missingId;
      }

      id = R.id.progressBar_content;
      ProgressBar progressBarContent = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContent == null) {
        break missingId;
      }

      return new ActivityPopupFragmentBinding((RelativeLayout) rootView, contentMessage, defList,
          progressBarContent);
    }
    // For example, a layout that has content_message but not defList reports defList, and
    // progressBar_content is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
