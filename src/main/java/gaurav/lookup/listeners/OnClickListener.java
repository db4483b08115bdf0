/*
 * Callback that receives the clicked item's model object, typed by `T`.
 */
package gaurav.lookup.listeners;

public interface OnClickListener<T> {
    void onItemClick(T model);
}
