/*
 * Exercises CreditsManager and ResultSyncHelper against the in-memory Firebase stubs. Credits are
 * kept in shared preferences under PREF / PREF_CREDITS and never go below zero. They are mirrored
 * to the users document in Firestore only once signed in, and pushed up when the local balance is
 * higher. Nothing changes when a sync reads snapshots marked as cached. Each test starts after
 * AppTestSupport.reset and calls AppTestSupport.idle after each sync before checking results.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import belroro.truatvl.com.belroro.AppTestSupport;
import database.DatabaseHelper;
import model.Topic;

@RunWith(RobolectricTestRunner.class)
public class CreditsAndSyncTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * The stub FirebaseAuth uses the lowercased email as the uid, so the user's document id is the
     * email itself.
     */
    private DocumentReference balance() {
        return FirebaseFirestore.getInstance().collection("users").document("ana@example.com");
    }

    private Object cloudCredits() {
        // The stub's tasks are already complete, so getResult can be read without waiting for a
        // listener.
        return balance().get().getResult().getData().get("credits");
    }

    @Test
    public void creditsAreKeptInPrefsAndInTheCloudWhenSignedInAndNeverGoBelowZero() {
        CreditsManager.getInstance().addCredits(context, 10);
        assertEquals(10, context.getSharedPreferences("PREF", 0).getInt("PREF_CREDITS", 0));
        // Before sign-in, the 10 credits reach preferences, but no cloud document is written.
        assertFalse(balance().get().getResult().exists());
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "secreto");
        // 10 - 15 would give -5. The balance is expected to floor at 0 both locally and in the
        // cloud. The cloud value is read back as 0L because the store keeps whole numbers as Long.
        CreditsManager.getInstance().addCredits(context, -15);
        assertEquals(0, CreditsManager.getInstance().getCredits(context));
        assertEquals(0, context.getSharedPreferences("PREF", 0).getInt("PREF_CREDITS", -1));
        assertEquals(0L, cloudCredits());
    }

    @Test
    public void aHigherLocalBalanceGoesUpAndAMissingOneIsCreated() {
        CreditsManager.getInstance().setCredits(context, 30);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "secreto");
        ResultSyncHelper.syncResults(context);
        AppTestSupport.idle();
        assertEquals(30L, cloudCredits());
        // A lower cloud value of 12 is written directly to the store. The next sync must push 30
        // up again rather than adopt 12, and the local balance must stay 30.
        balance().set(Collections.singletonMap("credits", 12), SetOptions.merge());
        ResultSyncHelper.syncResults(context);
        AppTestSupport.idle();
        assertEquals(30L, cloudCredits());
        assertEquals(30, CreditsManager.getInstance().getCredits(context));
    }

    @Test
    public void cachedSnapshotsChangeNothing() {
        FirebaseFirestore.getInstance().collection("results").document("ana@example.com")
                .set(Collections.singletonMap("1", 3), SetOptions.merge());
        balance().set(Collections.singletonMap("credits", 40), SetOptions.merge());
        // With the network off, reads come back marked as from cache. Sync is expected to ignore
        // them, so neither the cloud's 40 credits nor the stored result 3 under key "1" reach the
        // local balance or the topic scores.
        FirebaseFirestore.getInstance().disableNetwork();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "secreto");
        ResultSyncHelper.syncResults(context);
        AppTestSupport.idle();
        assertEquals(0, CreditsManager.getInstance().getCredits(context));
        for (Topic topic : DatabaseHelper.getInstance(context).getAllTopics()) {
            assertEquals(0, topic.score);
        }
    }
}
