/*
 * Wraps the buy_me_layout layout, whose root is a RelativeLayout with no bound children. inflate
 * creates the tree, optionally attaches it, and delegates to bind. bind only rejects a null root
 * and casts it, so getRoot is the only way into the views.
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

public final class BuyMeLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private BuyMeLayoutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BuyMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BuyMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below, and the parent only provides layout
        // parameters. A true attachToParent with a null parent throws on addView.
        View root = inflater.inflate(R.layout.buy_me_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BuyMeLayoutBinding bind(@NonNull View rootView) {
        // A null root fails here immediately, because the annotation alone does not stop callers
        // from passing null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // bind expects the layout's RelativeLayout root. Any other view type throws
        // ClassCastException at this cast.
        return new BuyMeLayoutBinding((RelativeLayout) rootView);
    }
}
