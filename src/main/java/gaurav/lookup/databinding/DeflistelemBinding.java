/*
 * Wraps the deflistelem layout: a RelativeLayout root with three TextViews whose ids are def, ex
 * and type. inflate creates and optionally attaches the tree, then calls bind. bind looks the
 * three up in that order, builds the binding only when all are present, and otherwise throws a
 * NullPointerException naming the first id it could not find. DeflistelemDarkBinding uses the same
 * ids for a different layout, so both layouts must keep them.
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

public final class DeflistelemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the TextView with id def under the root. bind guarantees it is non-null.
     */
    @NonNull
    public final TextView def;

    @NonNull
    public final TextView ex;

    @NonNull
    public final TextView type;

    /**
     * All three text views are checked for null in bind before this constructor runs.
     */
    private DeflistelemBinding(@NonNull RelativeLayout rootView, @NonNull TextView def,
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
    public static DeflistelemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeflistelemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only provides layout parameters. If attachToParent
        // is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.deflistelem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeflistelemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The checks run def, then ex, then type. If ex and type are both missing, the
            // exception names ex.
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
            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            return new DeflistelemBinding((RelativeLayout) rootView, def, ex, type);
        }
        // The block's break set id, which becomes the resource name shown in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
