/*
 * Binds the webview_fragment_activity layout to a message TextView, a WebView and a ProgressBar
 * held under a RelativeLayout root. inflate creates the views from the resource and hands the root
 * to bind. bind fetches the three children by id in order and returns a binding holding them, or
 * throws a NullPointerException naming the first id not found.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class WebviewFragmentActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentMessage;

  @NonNull
  public final WebView definitionWebPage;

  @NonNull
  public final ProgressBar progressBarContent;

  private WebviewFragmentActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentMessage, @NonNull WebView definitionWebPage,
      @NonNull ProgressBar progressBarContent) {
    this.rootView = rootView;
    this.contentMessage = contentMessage;
    this.definitionWebPage = definitionWebPage;
    this.progressBarContent = progressBarContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without attaching; the manual add below means attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.webview_fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentActivityBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be named in the exception.
    int id;
    // For example, with progressBar_content absent but the other two present, id ends as
    // R.id.progressBar_content, and that name is what the message reports.
    missingId: {
      id = R.id.content_message;
      TextView contentMessage = ViewBindings.findChildViewById(rootView, id);
      if (contentMessage == null) {
        break missingId;
      }

      id = R.id.definitionWebPage;
      WebView definitionWebPage = ViewBindings.findChildViewById(rootView, id);
      if (definitionWebPage == null) {
        break missingId;
      }

      id = R.id.progressBar_content;
      ProgressBar progressBarContent = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContent == null) {
        break missingId;
      }

      // A root other than RelativeLayout produces a ClassCastException from this cast, not the
      // NullPointerException below.
      return new WebviewFragmentActivityBinding((RelativeLayout) rootView, contentMessage,
          definitionWebPage, progressBarContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
