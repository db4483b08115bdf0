/*
 * Binds the recyclerview_item_advt layout: inflate builds the view tree, and bind looks up the
 * TextView advt_info and the ImageView advt_logo under the RelativeLayout root. The instance holds
 * both views as final fields together with the root. Both inflate overloads end in bind, so
 * inflated and existing views get the same missing-view check.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class RecyclerviewItemAdvtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView advtInfo;

  @NonNull
  public final ImageView advtLogo;

  private RecyclerviewItemAdvtBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView advtInfo, @NonNull ImageView advtLogo) {
    this.rootView = rootView;
    this.advtInfo = advtInfo;
    this.advtLogo = advtLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemAdvtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemAdvtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false, then adding the view below, lets the root take
    // layout params from parent; attachToParent true cannot be used with a null parent.
    View root = inflater.inflate(R.layout.recyclerview_item_advt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemAdvtBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in order and the first null breaks out with id still set, so if both views were
    // absent the message names advt_info only.
    missingId: {
      id = R.id.advt_info;
      TextView advtInfo = ViewBindings.findChildViewById(rootView, id);
      if (advtInfo == null) {
        break missingId;
      }

      id = R.id.advt_logo;
      ImageView advtLogo = ViewBindings.findChildViewById(rootView, id);
      if (advtLogo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new RecyclerviewItemAdvtBinding((RelativeLayout) rootView, advtInfo, advtLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
