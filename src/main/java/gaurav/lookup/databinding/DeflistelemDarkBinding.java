/*
 * Wraps the deflistelem_dark layout with the same shape and ids as deflistelem: a RelativeLayout
 * root and TextViews def, ex and type. inflate inflates it, attaches only on request, and calls
 * bind. bind finds the three views in a fixed order and throws a NullPointerException naming the
 * first missing id. Because the ids match, the two bindings expose identically named fields that
 * refer to different layouts.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class DeflistelemDarkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the view with id def in the dark layout. It is non-null whenever a binding is
     * returned.
     */
    @NonNull
    public final TextView def;

    @NonNull
    public final TextView ex;

    @NonNull
    public final TextView type;

    /**
     * The constructor receives only views that bind has already found, so no argument is null.
     */
    private DeflistelemDarkBinding(@NonNull RelativeLayout rootView, @NonNull TextView def,
            @NonNull TextView ex, @NonNull TextView type) {
        this.rootView = rootView;
        this.def = def;
        this.ex = ex;
        this.type = type;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeflistelemDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeflistelemDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated tree is not attached here. The parent contributes layout parameters, and it
        // must be non-null if attachToParent is true, because of addView below.
        View root = inflater.inflate(R.layout.deflistelem_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeflistelemDarkBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The lookup order, def, ex and then type, decides which id the exception reports when
            // more than one is missing.
            TextView def = ViewBindings.findChildViewById(rootView, R.id.def);
            if (def == null) {
                id = R.id.def;
                break missingId;
            }
            TextView ex = ViewBindings.findChildViewById(rootView, R.id.ex);
            if (ex == null) {
                id = R.id.ex;
                break missingId;
            }
            TextView type = ViewBindings.findChildViewById(rootView, R.id.type);
            if (type == null) {
                id = R.id.type;
                break missingId;
            }
            // This cast fails with ClassCastException unless the root is a RelativeLayout.
            return new DeflistelemDarkBinding((RelativeLayout) rootView, def, ex, type);
        }
        // Here id names the first view not found. Its resource name is put into the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
