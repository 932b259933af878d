/*
 * Drives sign-in the way a user would, starting from MainActivity. signIn clicks the menu's
 * sign-in button and builds the AuthenticationActivity it started from the captured Intent. It
 * then fills both fields, presses sign in and idles the looper. The first test seeds local and
 * remote scores and credits and checks the sync in both directions. The second test checks the
 * empty-password case.
 */
package belroro.truatvl.com.belroro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import belroro.truatvl.com.belroro.AppTestSupport;
import database.DatabaseHelper;
import truatvl.com.belroro.R;
import utils.CreditsManager;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the static singletons, so each test starts with a fresh database, credit store,
        // Firebase instances and broadcast manager.
        AppTestSupport.reset();
    }

    private static AuthenticationActivity signIn(MainActivity main, String email, String password) {
        // The menu button's listener starts the activity. getNextStartedActivity hands back that
        // Intent, so the screen is built from exactly what was sent.
        main.findViewById(R.id.btn_sign_in).performClick();
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        auth.edtEmail.setText(email);
        auth.edtPassword.setText(password);
        auth.findViewById(R.id.btn_sign_in).performClick();
        // Lets the sign-in task and every listener chained after it finish before the caller
        // checks the results.
        AppTestSupport.idle();
        return auth;
    }

    @Test
    public void signingInSyncsScoresAndCreditsBothWaysThenCloses() {
        // Locally, topic 1 has score 2 and there are 5 credits. Remotely, topic "2" has score 1.0
        // and the user has 20 credits. After sign-in, local topic 1 must appear remotely, remote
        // topic 2 must show in row 2, and the remote 20 credits must replace the local 5.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("update topics set score = ? where _id = ?", new Object[]{2, 1});
        CreditsManager.getInstance().setCredits(RuntimeEnvironment.getApplication(), 5);
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        // Both documents use the email as their key, the same key the sync reads after this
        // sign-in.
        store.collection("results").document("ana@example.com").set(Collections.singletonMap("2", 1.0), SetOptions.merge());
        store.collection("users").document("ana@example.com").set(Collections.singletonMap("credits", 20), SetOptions.merge());
        MainActivity main = MainActivityTest.launch();

        AuthenticationActivity auth = signIn(main, "ana@example.com", "secreto");

        assertTrue(auth.isFinishing());
        // Firestore returns whole numbers as Long, hence 2L and not 2.
        assertEquals(2L, store.collection("results").document("ana@example.com").get().getResult().getData().get("1"));
        assertEquals("1/2", MainActivityTest.text(MainActivityTest.row(main, 2), R.id.tv_score));
        assertEquals(20, CreditsManager.getInstance().getCredits(main));
        // The label changes only through updateCredits, so this checks that the credits-sync
        // broadcast reached MainActivity.
        assertEquals("20 ♦", ((TextView) main.findViewById(R.id.tv_credits)).getText().toString());
    }

    @Test
    public void anEmptyFieldShowsTheMessageAndStays() {
        // An empty password must show the prompt, leave the screen open and sign nobody in.
        AuthenticationActivity auth = signIn(MainActivityTest.launch(), "ana@example.com", "");
        assertFalse(auth.isFinishing());
        assertEquals("Introduzca su correo y contraseña", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getUid());
    }
}
