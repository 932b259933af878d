/*
 * Checks TestResultActivity given a list of answered questions. It covers the correct and
 * incorrect counts, the two lists with the blank filled in, the score stored in the topics table,
 * the update to MainActivity's list, the upload to Firestore when signed in, and retake. setUp
 * keeps a live MainActivity because the result is started from it and its list must show the new
 * score. question builds an Exercise from a sentence with an underscore blank, the expected answer
 * and the typed answer.
 */
package belroro.truatvl.com.belroro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import belroro.truatvl.com.belroro.AppTestSupport;
import database.DatabaseHelper;
import model.Exercise;
import truatvl.com.belroro.R;

@RunWith(RobolectricTestRunner.class)
public class TestResultActivityTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
    }

    private static Exercise question(String text, String answer, String typed) {
        Exercise exercise = new Exercise(text, "", answer, 1);
        exercise.setTypeAnswer(typed);
        return exercise;
    }

    private TestResultActivity showResult(Exercise... rows) {
        ArrayList<Exercise> questions = new ArrayList<>(java.util.Arrays.asList(rows));
        // start is called on main, and the intent main records is used to build the result screen.
        TestResultActivity.start(main, questions, 1, 1);
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        return result;
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private TestResultActivity showResult() {
        return showResult(question("I ________ a student.", "am", " AM "),
                question("She ________ my sister.", "is", "are"),
                question("They ________ at home.", "are", ""));
    }

    /**
     * Reads the score column of the topics row whose _id equals id. If there is no such row,
     * moveToFirst fails and getInt throws.
     */
    private static int storedScore(int id) {
        Cursor cursor = DatabaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select score from topics where _id = ?", new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int score = cursor.getInt(0);
        cursor.close();
        return score;
    }

    @Test
    public void scoresListsStoresSendsAndBroadcastsTheResult() throws Exception {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "secreto");
        TestResultActivity result = showResult();

        // " AM " counts as correct against "am", so case and surrounding spaces are ignored. "are"
        // and "" are wrong, giving 1 and 2, and the progress bar holds the correct count of 1.
        assertEquals("1 CORRECTO", result.tvcorrectNum.getText().toString());
        assertEquals("2 INCORRECTO", result.tvIncorrectNum.getText().toString());
        assertEquals(1, result.resultProgress.getProgress());
        // Incorrect rows show the sentence with the expected answer and again with the typed
        // answer. An empty answer is shown as n/a.
        assertEquals("She is my sister.", row(result.recIncorrect, 0, R.id.tv_ques));
        assertEquals("She are my sister.", row(result.recIncorrect, 0, R.id.tv_your_answer));
        assertEquals("They n/a at home.", row(result.recIncorrect, 1, R.id.tv_your_answer));
        assertEquals("I am a student.", row(result.recCorrect, 0, R.id.tv_ques));

        // Topic 1 stores a score of 1 and shows 1/3 in the main list. The signed-in user's results
        // document holds 1 under the key "1".
        assertEquals(1, storedScore(1));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals("1/3", row(list, 1, R.id.tv_score));
        DocumentSnapshot cloud = FirebaseFirestore.getInstance().collection("results").document("ana@example.com").get().getResult();
        assertEquals(1.0, ((Number) cloud.getData().get("1")).doubleValue(), 0);

        // Retake starts TestActivity for the same topic and exercise and finishes the result
        // screen.
        result.findViewById(R.id.btn_retake).performClick();
        Intent retake = shadowOf(result).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals(1, retake.getIntExtra("EXTRA_EXCERCISE_ID", 0));
        assertEquals(1, retake.getIntExtra("EXTRA_TOPIC_ID", 0));
        assertTrue(result.isFinishing());
    }

    @Test
    public void signedOutTheScoreStaysOnTheDevice() throws Exception {
        showResult();
        assertEquals(1, storedScore(1));
        // Without a sign-in, no results document is written.
        assertFalse(FirebaseFirestore.getInstance().collection("results").document("ana@example.com").get().getResult().exists());
    }

    @Test
    public void percentSignsInQuestionsAndAnswersAreShownAsWritten() {
        // Percent signs appear unchanged in both lines, so the sentence is never used as a format
        // string.
        TestResultActivity result = showResult(question("Prices rose 10% ________ year.", "this", "50%"));
        assertEquals("Prices rose 10% this year.", row(result.recIncorrect, 0, R.id.tv_ques));
        assertEquals("Prices rose 10% 50% year.", row(result.recIncorrect, 0, R.id.tv_your_answer));
    }
}
