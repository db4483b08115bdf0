/*
 * Wraps the app_bar_search layout, whose root is a CoordinatorLayout, and exposes its single
 * required child, the toolbar. Both inflate overloads end in bind, which looks the toolbar up
 * below the root and either returns a binding holding both views or throws a NullPointerException
 * naming the missing id. A binding that is returned therefore never holds a null toolbar.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class AppBarSearchBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private AppBarSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the parent only supplies layout parameters.
        // Attachment happens once, explicitly, below. When attachToParent is true the parent must
        // be non-null, or addView throws.
        View root = inflater.inflate(R.layout.app_bar_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarSearchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // If no view with this id exists below rootView, the lookup yields null and the block
            // is left with the id recorded.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }
            // The cast assumes the layout's root is a CoordinatorLayout. Passing any other view to
            // bind throws ClassCastException.
            return new AppBarSearchBinding((CoordinatorLayout) rootView, toolbar);
        }
        // This is reached only by a break out of the labeled block. id then holds the missing
        // view's resource id, which is turned into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
