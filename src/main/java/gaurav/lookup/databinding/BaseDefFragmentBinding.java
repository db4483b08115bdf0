/*
 * Wraps the base_def_fragment layout, whose root is a RelativeLayout, and exposes no child views,
 * only the root through getRoot. inflate builds the view tree, attaches it only when asked, and
 * passes the root to bind, which checks it for null and casts it.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gaurav.lookup.R;

public final class BaseDefFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private BaseDefFragmentBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseDefFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseDefFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only lends layout parameters. The explicit addView
        // below attaches the view, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.base_def_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseDefFragmentBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null root is rejected here
        // with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RelativeLayout makes this cast throw ClassCastException.
        return new BaseDefFragmentBinding((RelativeLayout) rootView);
    }
}
