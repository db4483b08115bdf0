/*
 * Wraps the content_dictionary_plugins layout: a NestedScrollView root and a RecyclerView child
 * with id dictPluginRecyclerView. Callers either inflate through one of the two inflate methods or
 * pass an existing root to bind. Both paths end in bind's lookup, which yields a complete binding
 * or throws a NullPointerException naming the absent id.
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

public final class ContentDictionaryPluginsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * This is the descendant of the root with id dictPluginRecyclerView. bind refuses to build a
     * binding without it, so it is always set.
     */
    @NonNull
    public final RecyclerView dictPluginRecyclerView;

    private ContentDictionaryPluginsBinding(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView dictPluginRecyclerView) {
        this.rootView = rootView;
        this.dictPluginRecyclerView = dictPluginRecyclerView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentDictionaryPluginsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentDictionaryPluginsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself. The parent's role here is layout parameters only,
        // and attaching requires a non-null parent once attachToParent is true.
        View root = inflater.inflate(R.layout.content_dictionary_plugins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDictionaryPluginsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The lookup searches below rootView. A null result diverts to the failure path with
            // this id recorded.
            RecyclerView dictPluginRecyclerView = ViewBindings.findChildViewById(rootView, R.id.dictPluginRecyclerView);
            if (dictPluginRecyclerView == null) {
                id = R.id.dictPluginRecyclerView;
                break missingId;
            }
            // The cast requires the layout root to be a NestedScrollView. Binding some other view
            // throws ClassCastException.
            return new ContentDictionaryPluginsBinding((NestedScrollView) rootView, dictPluginRecyclerView);
        }
        // id was set by the branch that broke out of the block, so the message reports the view
        // that is actually missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
