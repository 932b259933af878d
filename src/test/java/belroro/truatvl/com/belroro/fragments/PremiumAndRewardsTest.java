/*
 * Covers unlocking a locked topic with credits and the video-rewards dialog. openLockedTopic sets
 * the credit balance, launches MainActivity and taps the locked topic at position 5, then returns
 * the dialog that appears. openRewards takes the 5-credit path, which opens the watchvideo
 * fragment. The clock is fixed in setUp and advanced with AppTestSupport.idleFor, so the
 * one-minute video wait and the thirty-minute free-credit wait are checked without real waiting.
 */
package belroro.truatvl.com.belroro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import belroro.truatvl.com.belroro.AppTestSupport;
import belroro.truatvl.com.belroro.activities.MainActivity;
import belroro.truatvl.com.belroro.fragments.VideoRewardsDialogFragment.AdState;
import truatvl.com.belroro.R;
import utils.CreditsManager;

/** The waits read the clock; instrumenting the fragments' package puts them on Robolectric's clock. */
@Config(instrumentedPackages = "belroro.truatvl.com.belroro.fragments")
@RunWith(RobolectricTestRunner.class)
public class PremiumAndRewardsTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        // A fixed wall-clock start keeps the cooldown values the same on every run.
        SystemClock.setCurrentTimeMillis(1_800_000_000_000L);
    }

    private Dialog openLockedTopic(int credits) {
        CreditsManager.getInstance().setCredits(RuntimeEnvironment.getApplication(), credits);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        lockedRow().performClick();
        return ShadowDialog.getLatestDialog();
    }

    private View lockedRow() {
        // The list lives in the TopicFragment held in R.id.container. Position 5 is scrolled into
        // view first so its holder exists.
        TopicFragment fragment = (TopicFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.mRecyclerView.scrollToPosition(5);
        AppTestSupport.idle();
        return fragment.mRecyclerView.findViewHolderForAdapterPosition(5).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private VideoRewardsDialogFragment openRewards() {
        // With 5 credits, fewer than the 10 an unlock costs, the watch-video option opens the
        // rewards fragment instead of unlocking.
        openLockedTopic(5).findViewById(R.id.layoutWatchVideo).performClick();
        AppTestSupport.idle();
        return (VideoRewardsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("watchvideo");
    }

    @Test
    public void tenCreditsUnlockTheLockedTopic() {
        // With 15 credits the same option spends 10, leaving 5. It hides the lock on the row and
        // records unlocked_5 in PREF.
        Dialog dialog = openLockedTopic(15);
        assertEquals("15", text(dialog.getWindow().getDecorView(), R.id.tvTotalCredits));
        assertEquals("Hazte PREMIUM", text(dialog.getWindow().getDecorView(), R.id.tv_premium));
        dialog.findViewById(R.id.layoutWatchVideo).performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Lección desbloqueada", ShadowToast.getTextOfLatestToast());
        assertEquals("5 ♦", text(main.getWindow().getDecorView(), R.id.tv_credits));
        assertEquals(View.GONE, lockedRow().findViewById(R.id.imvLock).getVisibility());
        assertTrue(main.getSharedPreferences("PREF", 0).getBoolean("unlocked_5", false));
    }

    @Test
    public void fewerCreditsOpenTheRewardsAndPremiumOrCancelClose() {
        assertTrue(openRewards().getDialog().isShowing());

        Dialog dialog = openLockedTopic(5);
        // Premium shows the unavailable toast and closes the dialog. Cancel closes it without
        // opening the rewards fragment.
        dialog.findViewById(R.id.tv_premium).performClick();
        assertEquals("La compra no está disponible", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        dialog = openLockedTopic(5);
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("watchvideo"));
    }

    @Test
    public void aVideoAndTheFreeClaimEachGiveTenThenWait() {
        VideoRewardsDialogFragment rewards = openRewards();
        // A fresh rewards dialog starts LOADED. Watching adds 10, taking 5 to 15, and switches to
        // WAITING with a one-minute countdown; the pattern allows 00:59 in case a second has
        // already ticked.
        assertEquals(AdState.LOADED, rewards.adState);
        rewards.btnWatchNow.performClick();
        assertEquals("15 ♦", text(main.getWindow().getDecorView(), R.id.tv_credits));
        assertEquals(AdState.WAITING, rewards.adState);
        assertTrue(rewards.tvStatus.getText().toString().matches("\\(Restante: (01:00|00:59)\\)"));
        // The remaining wait is read once so the later labels can be computed from it. One idle
        // second must lower the shown time by one, and a tap during the wait must toast that same
        // remaining time.
        long waitLeft = rewards.adCooldownSeconds;
        AppTestSupport.idleFor(1000);
        assertEquals("(Restante: " + utils.AppUtils.formatSeconds(waitLeft - 1) + ")", rewards.tvStatus.getText().toString());
        rewards.btnWatchNow.performClick();
        assertEquals("Por favor espere " + utils.AppUtils.formatSeconds(waitLeft - 1), ShadowToast.getTextOfLatestToast());
        // After another full minute the wait is over and the state returns to LOADED.
        AppTestSupport.idleFor(60000);
        assertEquals(AdState.LOADED, rewards.adState);

        // Free credits add 10, taking 15 to 25, and start a 30-minute wait. A second tap only
        // toasts and leaves the balance at 25, and after 30 minutes the remaining-time label is
        // hidden.
        rewards.btnFreeCredits.performClick();
        assertEquals(25, CreditsManager.getInstance().getCredits(main));
        assertEquals("25 ♦", text(main.getWindow().getDecorView(), R.id.tv_credits));
        assertTrue(rewards.tvFreeCreditsRemain.getText().toString().matches("\\(Restante: (30:00|29:59)\\)"));
        rewards.btnFreeCredits.performClick();
        assertEquals("Por favor espere " + utils.AppUtils.formatSeconds(rewards.freeCreditsSeconds), ShadowToast.getTextOfLatestToast());
        assertEquals(25, CreditsManager.getInstance().getCredits(main));
        AppTestSupport.idleFor(30 * 60 * 1000);
        assertEquals(View.GONE, rewards.tvFreeCreditsRemain.getVisibility());

        // Close removes the fragment from the manager.
        rewards.tvClose.performClick();
        AppTestSupport.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("watchvideo"));
    }

    @Test
    public void withoutANetworkTheVideoIsNotOffered() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the dialog report no internet. Tapping watch then toasts and
        // leaves the 5 credits untouched.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoRewardsDialogFragment rewards = openRewards();
        assertEquals("(Sin internet)", rewards.tvStatus.getText().toString());
        rewards.btnWatchNow.performClick();
        assertEquals("No hay internet, por favor encienda wifi o datos móviles para cargar video",
                ShadowToast.getTextOfLatestToast());
        assertEquals(5, CreditsManager.getInstance().getCredits(main));
    }
}
