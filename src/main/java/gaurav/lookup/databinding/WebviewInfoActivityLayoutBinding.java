/*
 * Binds the views of the webview info activity layout. `inflate` builds the view tree from the
 * layout resource and passes its root to `bind`. `bind` looks up each required child by ID and
 * either returns a binding holding all of them or throws naming the first one not found. Callers
 * use `getRoot` as the content view and read the public fields to reach the back button, WebView,
 * headings and layouts without repeated lookups.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class WebviewInfoActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final WebView contentWebview;

  @NonNull
  public final LinearLayout headingLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView mainHeading;

  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final TextView subHeading;

  private WebviewInfoActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull WebView contentWebview,
      @NonNull LinearLayout headingLayout, @NonNull LinearLayout linearLayout2,
      @NonNull TextView mainHeading, @NonNull LinearLayout mainLinearLayout,
      @NonNull TextView subHeading) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentWebview = contentWebview;
    this.headingLayout = headingLayout;
    this.linearLayout2 = linearLayout2;
    this.mainHeading = mainHeading;
    this.mainLinearLayout = mainLinearLayout;
    this.subHeading = subHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewInfoActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewInfoActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. This way the
    // returned view is the layout root rather than the parent, which `bind` needs for its
    // `ConstraintLayout` cast.
    View root = inflater.inflate(R.layout.webview_info_activity_layout, parent, false);
    if (attachToParent) {
      // Precondition: when `attachToParent` is true the caller must pass a non-null parent,
      // otherwise this call throws `NullPointerException`.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewInfoActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with `id` still holding the missing view's ID,
    // so the error below names exactly that view. Reaching the return means all seven lookups
    // succeeded.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_webview;
      WebView contentWebview = ViewBindings.findChildViewById(rootView, id);
      if (contentWebview == null) {
        break missingId;
      }

      id = R.id.heading_layout;
      LinearLayout headingLayout = ViewBindings.findChildViewById(rootView, id);
      if (headingLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.main_heading;
      TextView mainHeading = ViewBindings.findChildViewById(rootView, id);
      if (mainHeading == null) {
        break missingId;
      }

      id = R.id.main_linear_layout;
      LinearLayout mainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearLayout == null) {
        break missingId;
      }

      id = R.id.sub_heading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a `ConstraintLayout`; any other root type throws
      // `ClassCastException` here.
      return new WebviewInfoActivityLayoutBinding((ConstraintLayout) rootView, backButton,
          contentWebview, headingLayout, linearLayout2, mainHeading, mainLinearLayout, subHeading);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
