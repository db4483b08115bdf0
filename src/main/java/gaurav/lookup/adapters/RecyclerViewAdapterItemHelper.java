/*
 * Callback through which an adapter handles an item moved from one position to another, returning
 * a boolean result.
 */
package gaurav.lookup.adapters;

public interface RecyclerViewAdapterItemHelper {
    boolean onItemMove(int fromPosition, int toPosition);
}
