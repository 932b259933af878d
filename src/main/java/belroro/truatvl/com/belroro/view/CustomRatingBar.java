/*
 * Subclass of SimpleRatingBar that only displays a rating and keeps all of the library's drawing.
 */
package belroro.truatvl.com.belroro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

// Read-only rating bar: touch events are ignored
public class CustomRatingBar extends SimpleRatingBar {

    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super is not called, so the library's touch handling never runs and the rating cannot
        // change. Returning false lets the touch go on to the parent views.
        return false;
    }
}
