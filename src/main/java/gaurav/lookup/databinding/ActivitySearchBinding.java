/*
 * Binds the activity_search layout: a DrawerLayout root, exposed both through getRoot and as
 * drawerLayout, and a NavigationView. inflate builds the tree, and bind makes the single ID
 * lookup, returning a binding only when nav_view is found.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import gaurav.lookup.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivitySearchBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent can still supply layout parameters. addView
    // attaches it only when attachToParent is true and a parent is given.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root that is not a DrawerLayout throws
    // ClassCastException before any ID is checked.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    missingId: {
      // nav_view is searched among the root's descendants. If it is absent, id keeps this value
      // and the message below names it.
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivitySearchBinding((DrawerLayout) rootView, drawerLayout, navView);
    }
    // This line is reached only when nav_view was not found. The resource name, not the number,
    // goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
