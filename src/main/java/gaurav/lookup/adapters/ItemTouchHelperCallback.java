/*
 * Connects an ItemTouchHelper to DictionaryPluginAdapter so plugin rows can be reordered by
 * dragging up or down, with swiping turned off. The helper asks getMovementFlags what a row may
 * do. It calls onMove as a dragged row passes another, and onMove forwards both adapter positions
 * to the adapter's onItemMove.
 */
package gaurav.lookup.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    protected DictionaryPluginAdapter dictionaryPluginAdapter;

    public ItemTouchHelperCallback(DictionaryPluginAdapter dictionaryPluginAdapter)
    {
        this.dictionaryPluginAdapter = dictionaryPluginAdapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Zero swipe flags mean the helper never starts a swipe, so onSwiped has nothing to
        // handle.
        final int swipeFlags = 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return dictionaryPluginAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipe has been disabled
    }
}
