/*
 * Hides the floating action button while content scrolls down and shows it again on upward or zero
 * movement. Scroll input comes either from a RecyclerView's scroll callback or from a plain view's
 * scroll-change callback. Both paths reduce to a vertical delta passed to `handleScroll`, which
 * acts only while `fabToolbarLayout.isFab()` returns true.
 */
package gaurav.lookup.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABScrollListenerTabbedFragment extends RecyclerView.OnScrollListener implements View.OnScrollChangeListener {
  private FloatingActionButton fab;
  private FABToolbarLayout fabToolbarLayout;

  public FABScrollListenerTabbedFragment(FloatingActionButton fab, FABToolbarLayout fabToolbarLayout) {
    this.fab = fab;
    this.fabToolbarLayout = fabToolbarLayout;
  }

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    handleScroll(dy);
  }

  @Override
  public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // The delta is the new minus the old Y offset; for example, 120 − 100 = 20 is downward and
    // hides the button.
    handleScroll(scrollY - oldScrollY);
  }

  private void handleScroll(int diff){
    if (fabToolbarLayout.isFab()) {
      // A zero delta falls into the `else` branch and shows the button.
      if (diff > 0) {
        if (fab.isShown()) {
          fab.hide();
        }
      } else {
        fab.show();
      }
    }
  }

}
