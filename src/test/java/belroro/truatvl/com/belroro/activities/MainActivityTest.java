/*
 * Drives MainActivity under Robolectric and checks the topic list, the sliding menu pane, the
 * restored scroll position and the rating prompt shown on back. The static helpers are shared with
 * the other activity tests in this package. launch builds the activity, row scrolls the list so a
 * view holder exists before it is read, and text reads a TextView inside a row. Every test starts
 * from AppTestSupport.reset in setUp, so state a test needs, such as a saved lesson position, is
 * written inside that test after the reset.
 */
package belroro.truatvl.com.belroro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import belroro.truatvl.com.belroro.AppTestSupport;
import belroro.truatvl.com.belroro.view.CustomRatingBar;
import truatvl.com.belroro.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    static MainActivity launch() {
        // setup() takes the activity through create, start and resume so its views exist. The idle
        // call then lets pending work run before callers read rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        return main;
    }

    static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // RecyclerView only creates holders for rows near the visible window. Scrolling first
        // keeps findViewHolderForAdapterPosition from returning null for a far position such as 5.
        list.scrollToPosition(position);
        AppTestSupport.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheShippedTopicsNumberedScoredAndLocked() {
        MainActivity main = launch();
        // Six items: position 0 is a banner that uses R.id.text instead of the topic views, so
        // topic n sits at adapter position n.
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("¡Hazte PREMIUM", text(row(main, 0), R.id.text));
        View first = row(main, 1);
        assertEquals("1", text(first, R.id.tv_num));
        assertEquals("El verbo to be", text(first, R.id.tv_topic_name));
        assertEquals("0/3", text(first, R.id.tv_score));
        assertEquals(View.GONE, first.findViewById(R.id.imvLock).getVisibility());
        // Topic 2 hides its pronunciation tag and topic 3 hides its exercise tag, while topic 1
        // and the rest keep theirs.
        assertEquals(View.GONE, row(main, 2).findViewById(R.id.pronun_tag).getVisibility());
        assertEquals(View.GONE, row(main, 3).findViewById(R.id.exercise_tag).getVisibility());
        View premium = row(main, 5);
        assertEquals("Evaluación 2", text(premium, R.id.tv_topic_name));
        assertEquals(View.VISIBLE, premium.findViewById(R.id.imvLock).getVisibility());

        // Scores reach the list as a local broadcast carrying topicId and score. A full 3 of 3
        // must show as 3/3 and as 5 on the rating bar, so the top score maps to the top of the
        // bar.
        Intent changed = new Intent("ACTION_SCORE_CHANGED").putExtra("topicId", 1).putExtra("score", 3);
        LocalBroadcastManager.getInstance(main).sendBroadcast(changed);
        AppTestSupport.idle();
        assertEquals("3/3", text(row(main, 1), R.id.tv_score));
        assertEquals(5f, ((CustomRatingBar) row(main, 1).findViewById(R.id.rating_bar)).getRating(), 0.01f);
    }

    /** The frames a device draws while the pane slides. */
    private static void settle(MainActivity main) {
        // Sixty steps of 16 ms give about 960 ms of clock time. Each step is followed by
        // computeScroll so the pane's scroller advances as it would on drawn frames, and a slide
        // longer than that would leave isOpen unchanged.
        for (int i = 0; i < 60; i++) {
            AppTestSupport.idleFor(16);
            main.panel.computeScroll();
        }
    }

    @Test
    public void theMenuPaneOpensFromTheMenuButtonAndNotByDragging() {
        MainActivity main = launch();
        long now = android.os.SystemClock.uptimeMillis();
        // A horizontal move to x=300 near the top edge (y=5), with no down event before it. Both
        // intercept and touch handling must decline it, so dragging never opens the pane.
        MotionEvent drag = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 5, 0);
        assertFalse(main.panel.onInterceptTouchEvent(drag));
        assertFalse(main.panel.onTouchEvent(drag));
        assertFalse(main.panel.isOpen());
        // The menu button toggles the pane: the first click opens it and the second closes it.
        // settle runs between each click and its check so the slide can finish.
        main.findViewById(R.id.imv_menu).performClick();
        settle(main);
        assertTrue(main.panel.isOpen());
        main.findViewById(R.id.imv_menu).performClick();
        settle(main);
        assertFalse(main.panel.isOpen());
    }

    @Test
    public void scrollsBackNearTheLastOpenedRow() {
        // A saved lesson_position of 5 points at the last row. After launch the first visible item
        // must be past 0, which shows the list scrolled toward that row.
        utils.AppUtils.savePref(RuntimeEnvironment.getApplication(), "lesson_position", 5);
        MainActivity main = launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void backAsksForARatingUntilOneIsGiven() {
        MainActivity main = launch();
        // The first back press shows a rating dialog instead of finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SimpleRatingBar) dialog.findViewById(R.id.rating_bar)).setRating(3);
        // Three stars bring a thank-you toast, open no store page and close the dialog. The next
        // back press finishes, so any rating stops the prompt.
        assertEquals("Gracias por su calificación !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(dialog.isShowing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fiveStarsOpenTheStorePageAndDismissAlsoStopsAsking() {
        MainActivity main = launch();
        main.onBackPressed();
        ((SimpleRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar)).setRating(5);
        // Five stars open the store page for the app's own package.
        assertEquals("market://details?id=truatvl.com.belroro", shadowOf(main).getNextStartedActivity().getDataString());

        // A second instance shares the application's preferences, so PREF is cleared before its
        // back press. That way the dismiss path starts from empty preferences. The negative button
        // closes the dialog and also stops further prompts.
        MainActivity other = launch();
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).edit().clear().commit();
        other.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
