/*
 * Checks two custom views under Robolectric. CustomRatingBar must refuse touch input and keep the
 * rating set in code. CustomArcProgress must keep one and the same text Paint, with a typeface
 * other than the default, after its max, suffix and progress change. Both views live in an
 * Activity that is built and fully set up for each test instance.
 */
package belroro.truatvl.com.belroro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belroro.truatvl.com.belroro.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own Activity, driven
     * through create, start and resume by setup().
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a one-pointer event using the current uptime as both down time and event time; y is
     * fixed at 5 and meta state at 0, so only the action and x change between calls.
     */
    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 5, 0);
    }

    @Test
    public void theRatingBarIgnoresTouches() {
        CustomRatingBar bar = new CustomRatingBar(activity);
        activity.setContentView(bar);
        bar.setRating(1);
        AppTestSupport.idle();
        // A touch at x = width - 1 is the far right edge, where a normal rating bar would pick its
        // highest value. The test expects false here, and after the matching ACTION_UP it still
        // expects a rating of exactly 1, so the touch was not taken.
        assertFalse(bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, bar.getWidth() - 1)));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, bar.getWidth() - 1));
        assertEquals(1f, bar.getRating(), 0f);
    }

    @Test
    public void theArcProgressKeepsItsFontAfterEachChange() throws Exception {
        CustomArcProgress progress = new CustomArcProgress(activity);
        // textPaint is protected in ArcProgress, so it is read by reflection. The Paint read
        // before the setters must still be the same object afterwards, which the check at the end
        // compares.
        java.lang.reflect.Field field = ArcProgress.class.getDeclaredField("textPaint");
        field.setAccessible(true);
        Paint textPaint = (Paint) field.get(progress);
        progress.setMax(3);
        progress.setSuffixText("/3");
        progress.setProgress(2);
        Typeface font = ((Paint) field.get(progress)).getTypeface();
        assertTrue(font != null);
        assertNotEquals(Typeface.DEFAULT, font);
        assertEquals(textPaint, field.get(progress));
        assertEquals(2, progress.getProgress());
    }
}
