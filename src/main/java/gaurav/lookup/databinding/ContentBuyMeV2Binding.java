/*
 * Wraps the content_buy_me_v2 layout, a NestedScrollView root holding a RecyclerView with id
 * advtRecyclerView. inflate creates the tree and hands it to bind. bind finds the list below the
 * root and either builds the binding or throws a NullPointerException that names the missing id by
 * resource name.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class ContentBuyMeV2Binding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * This field is the view with id advtRecyclerView found below the root. It is never null in a
     * binding that was returned.
     */
    @NonNull
    public final RecyclerView advtRecyclerView;

    private ContentBuyMeV2Binding(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView advtRecyclerView) {
        this.rootView = rootView;
        this.advtRecyclerView = advtRecyclerView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBuyMeV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBuyMeV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, and the parent only shapes layout parameters. When
        // attachToParent is true, the parent must be non-null for addView below.
        View root = inflater.inflate(R.layout.content_buy_me_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBuyMeV2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // A null result means the layout has no descendant with this id. The id is kept so the
            // message below can name it.
            RecyclerView advtRecyclerView = ViewBindings.findChildViewById(rootView, R.id.advtRecyclerView);
            if (advtRecyclerView == null) {
                id = R.id.advtRecyclerView;
                break missingId;
            }
            // The root must be a NestedScrollView, or this cast throws ClassCastException.
            return new ContentBuyMeV2Binding((NestedScrollView) rootView, advtRecyclerView);
        }
        // The breaking branch sets id before leaving the block. Here it is turned into a readable
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
