/*
 * Opens lesson row 1 once through each of its tags. Each time it checks that the interstitial was
 * shown, builds CourseDetailActivity from the captured Intent and returns the text it displays. It
 * also checks that the row position was stored in PREF.
 */
package belroro.truatvl.com.belroro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belroro.truatvl.com.belroro.AppTestSupport;
import truatvl.com.belroro.R;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    private static String lessonShown(MainActivity main, int tag) {
        View row = MainActivityTest.row(main, 1);
        // An ad must be ready before each tap. In the second call, that holds because the reload
        // requested during the first call completes when the looper is idled.
        assertTrue(main.interstitialAd.isLoaded());
        row.findViewById(tag).performClick();
        // isLoaded is false right after the tap because showInterstitialAd shows the ad and then
        // requests a new one that has not arrived yet.
        assertFalse("the interstitial was shown", main.interstitialAd.isLoaded());
        AppTestSupport.idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        assertEquals("El verbo to be", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        return ((TextView) detail.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void grammarAndPronunciationTagsShowTheirOwnLessons() {
        MainActivity main = MainActivityTest.launch();
        assertTrue(lessonShown(main, R.id.grammar_tag).startsWith("El verbo to be significa ser o estar."));
        assertTrue(lessonShown(main, R.id.pronun_tag).startsWith("Pronunciación de to be"));
        // Opening a lesson also stores its row position, here 1, under lesson_position in PREF.
        assertEquals(1, main.getSharedPreferences("PREF", 0).getInt("lesson_position", -1));
    }
}
