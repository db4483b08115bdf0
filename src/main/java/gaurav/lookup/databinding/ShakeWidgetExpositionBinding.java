/*
 * Binds the shake_widget_exposition layout to three ImageViews and two TextViews found by id below
 * its RelativeLayout root. inflate builds the layout and passes its root to bind. bind returns a
 * binding only if all five views exist, checking them in the order imageView, imageView2,
 * imageView4, textView13, textView14, and otherwise throws, naming the first absent id.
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

public final class ShakeWidgetExpositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  private ShakeWidgetExpositionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView4,
      @NonNull TextView textView13, @NonNull TextView textView14) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShakeWidgetExpositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShakeWidgetExpositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params while attach stays false; the add below means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.shake_widget_exposition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShakeWidgetExpositionBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be named in the exception.
    int id;
    // If textView13 is missing, the three image lookups succeed, id becomes R.id.textView13, the
    // break skips textView14, and the message names textView13.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      // findChildViewById casts to the declared type, so a view with id imageView4 that is not an
      // ImageView throws ClassCastException instead of giving null.
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // The root cast happens only after every lookup, so a missing child is reported before a
      // wrong root type.
      return new ShakeWidgetExpositionBinding((RelativeLayout) rootView, imageView, imageView2,
          imageView4, textView13, textView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
