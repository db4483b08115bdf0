/*
 * Binds the activity_history layout: a LinearLayout, a RecyclerView and a TextView under a
 * RelativeLayout root. inflate creates the tree, and bind resolves each child by ID, so a returned
 * binding always holds all three. The activityHistory field is the root object itself.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is an alias of rootView, taken by casting the root in bind rather than found by ID.
   */
  @NonNull
  public final RelativeLayout activityHistory;

  @NonNull
  public final LinearLayout historyAD;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView noRecentsTxt;

  private ActivityHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHistory, @NonNull LinearLayout historyAD,
      @NonNull RecyclerView historyList, @NonNull TextView noRecentsTxt) {
    this.rootView = rootView;
    this.activityHistory = activityHistory;
    this.historyAD = historyAD;
    this.historyList = historyList;
    this.noRecentsTxt = noRecentsTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView only when asked keeps the parent's layout parameters
    // on root whether or not it is attached. attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    RelativeLayout activityHistory = (RelativeLayout) rootView;

    // id is reassigned before each lookup, so a break leaves it pointing at the missing child.
    int id;
    missingId: {
      id = R.id.historyAD;
      LinearLayout historyAD = ViewBindings.findChildViewById(rootView, id);
      if (historyAD == null) {
        break missingId;
      }

      id = R.id.historyList;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // The resource ID is noRecents_txt while the field is noRecentsTxt. An error for this view
      // reports the resource name, not the field name.
      id = R.id.noRecents_txt;
      TextView noRecentsTxt = ViewBindings.findChildViewById(rootView, id);
      if (noRecentsTxt == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((RelativeLayout) rootView, activityHistory, historyAD,
          historyList, noRecentsTxt);
    }
    // This line is reached only through a break. For example, a layout without historyList reports
    // that ID, and the later noRecents_txt check never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
