/*
 * Draws a horizontal divider below every visible row of a RecyclerView. The constructor loads the
 * divider drawable once and, for any theme other than light, tints it by multiplying with the dark
 * theme's primary color. onDrawOver then reuses that one drawable, moving its bounds for each
 * child and drawing it over the row content.
 */
package gaurav.lookup.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gaurav.lookup.R;
import gaurav.lookup.constants.Themes;
import gaurav.lookup.util.SettingsProperties;

public class ListDecorator extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private SharedPreferences sharedPreferences;

    public ListDecorator(Context context){
        sharedPreferences = SettingsProperties
                .getPreferences(context);
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        if(SettingsProperties.getCurrentTheme(context) != Themes.LIGHT){
            mDivider.setColorFilter(new PorterDuffColorFilter(
                    context.getResources().getColor(R.color.darkThemeColorPrimary), PorterDuff.Mode.MULTIPLY));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider is inset 25 pixels from each side; for a list 1080 pixels wide it spans x
        // from 25 to 1055.
        int left = 25;
        int right = parent.getWidth() - 25;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom edge plus its bottom margin and is as
            // tall as the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

}
