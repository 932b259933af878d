/*
 * SlidingPaneLayout that the user cannot drag open or shut. Both touch hooks return false, so
 * touches pass through to the children and the pane moves only when code opens or closes it.
 */
package belroro.truatvl.com.belroro.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class SlidingPanelWithoutSwipe extends SlidingPaneLayout {

    public SlidingPanelWithoutSwipe(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
