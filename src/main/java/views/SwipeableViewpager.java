/*
 * A ViewPager whose swiping can be turned off: while swipeEnabled is false it neither intercepts
 * nor consumes touches, so it stays on the current page under drag gestures and touches go to its
 * child views. Swiping starts enabled.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeableViewpager extends ViewPager {

    private boolean swipeEnabled;

    public SwipeableViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.swipeEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false hands the gesture to the child views instead of the pager.
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(ev);

        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (this.swipeEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

}
