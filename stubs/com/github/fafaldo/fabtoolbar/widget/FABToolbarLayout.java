// Stand-in for the FABToolbar library's FABToolbarLayout (not served by the registry): a
// RelativeLayout holding the app's children fabtoolbar_container (with the FAB) and
// fabtoolbar_toolbar; show() swaps the FAB for the toolbar, hide() swaps back, without animation.
package com.github.fafaldo.fabtoolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FABToolbarLayout extends RelativeLayout {

    private boolean fab = true;

    public FABToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setShown(child("fabtoolbar_container"), true);
        setShown(child("fabtoolbar_toolbar"), false);
    }

    /** Hides the FAB and shows the toolbar in its place. */
    public void show() {
        setShown(child("fabtoolbar_container"), false);
        setShown(child("fabtoolbar_toolbar"), true);
        fab = false;
    }

    /** Hides the toolbar and brings the FAB back. */
    public void hide() {
        setShown(child("fabtoolbar_toolbar"), false);
        setShown(child("fabtoolbar_container"), true);
        fab = true;
    }

    /** True while the FAB, not the toolbar, is showing. */
    public boolean isFab() {
        return fab;
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
