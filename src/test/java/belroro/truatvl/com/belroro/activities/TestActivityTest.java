/*
 * Runs TestActivity, the per-lesson quiz, through its pages. There are intro pages with a start
 * button and question pages with an answer field and an action label, and at the end the typed
 * answers are handed to the result screen. page finds a ViewPager child by the text in its
 * tv_task, and answer types into that page and taps its action. The progress label counts question
 * pages only and is empty on intro pages.
 */
package belroro.truatvl.com.belroro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import belroro.truatvl.com.belroro.AppTestSupport;
import model.Exercise;
import truatvl.com.belroro.R;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    /** The page that shows this task or intro text. */
    static View page(TestActivity activity, String task) {
        // This walks the pager's current children, not adapter positions. A page the pager does
        // not hold right now is not found, and the AssertionError names the text that was sought.
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            View child = activity.viewPager.getChildAt(i);
            if (task.equals(((TextView) child.findViewById(R.id.tv_task)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no page shows " + task);
    }

    static void answer(TestActivity activity, String task, String text) {
        ((EditText) page(activity, task).findViewById(R.id.edt_answer)).setText(text);
        page(activity, task).findViewById(R.id.tv_action).performClick();
        AppTestSupport.idle();
    }

    static TestActivity launch(int topicId, int exerciseId) {
        return Robolectric.buildActivity(TestActivity.class,
                TestActivity.createIntent(RuntimeEnvironment.getApplication(), topicId, exerciseId)).setup().get();
    }

    @Test
    public void exerciseTagRunsTheTestOfThatLessonToItsResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Position 1 is topic 1, since position 0 is the banner. Its exercise tag starts the quiz
        // with exercise id 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.exercise_tag).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("EXTRA_EXCERCISE_ID", 0));

        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // Progress is empty on the intro page. After start it reads 1/3 because topic 1 has three
        // questions.
        assertEquals("", test.tvprogress.getText().toString());
        page(test, "Completa cada frase con la forma correcta del verbo to be: am, is o are.")
                .findViewById(R.id.btn_start).performClick();
        AppTestSupport.idle();
        assertEquals("1/3", test.tvprogress.getText().toString());
        TextView action = page(test, "I ________ a student.").findViewById(R.id.tv_action);
        // The action label reads "No lo sé" while the field is empty and "Hecho" once an answer
        // has been submitted.
        assertEquals("No lo sé", action.getText().toString());
        // " AM ", with spaces and capitals, is accepted as typed and moves to the next question,
        // making progress 2/3.
        answer(test, "I ________ a student.", " AM ");
        assertEquals("Hecho", action.getText().toString());
        assertEquals("2/3", test.tvprogress.getText().toString());
        ((EditText) page(test, "She ________ my sister.").findViewById(R.id.edt_answer)).setText("are");
        ((EditText) page(test, "She ________ my sister.").findViewById(R.id.edt_answer)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.idle();
        // IME_ACTION_DONE on a filled field advances just like the action label.
        assertEquals("3/3", test.tvprogress.getText().toString());
        ((EditText) page(test, "They ________ at home.").findViewById(R.id.edt_answer)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse("done with an empty field stays", test.isFinishing());
        // On the last question, IME done with an empty field does nothing. The action label,
        // however, finishes the quiz and starts the result screen.
        page(test, "They ________ at home.").findViewById(R.id.tv_action).performClick();

        assertTrue(test.isFinishing());
        Intent result = shadowOf(test).getNextStartedActivity();
        // Answers are passed as typed: spacing and case are kept, and the unanswered last question
        // arrives as an empty string. Judging is left to the result screen.
        ArrayList<Exercise> questions = result.getExtras().getParcelableArrayList("data");
        assertEquals(3, questions.size());
        assertEquals(" AM ", questions.get(0).getTypeAnswer());
        assertEquals("are", questions.get(1).getTypeAnswer());
        assertEquals("", questions.get(2).getTypeAnswer());
        assertEquals(1, result.getIntExtra("EXTRA_TOPIC_ID", 0));
    }

    @Test
    public void progressLabelSkipsIntroPagesAndAnswersStayWhenPagingBack() {
        // Topic 5 has two questions with an intro page between them. Progress reads 1/2, then
        // empty on the intro ("Ahora una frase sobre ti."), then 2/2.
        TestActivity test = launch(5, 5);
        assertEquals("1/2", test.tvprogress.getText().toString());
        answer(test, "It ________ cold today.", "is");
        assertEquals("", test.tvprogress.getText().toString());
        page(test, "Ahora una frase sobre ti.").findViewById(R.id.btn_start).performClick();
        AppTestSupport.idle();
        assertEquals("2/2", test.tvprogress.getText().toString());
        // Paging back without animation restores 1/2, and the first page keeps its typed "is".
        test.viewPager.setCurrentItem(0, false);
        AppTestSupport.idle();
        assertEquals("1/2", test.tvprogress.getText().toString());
        assertEquals("is", ((EditText) page(test, "It ________ cold today.").findViewById(R.id.edt_answer)).getText().toString());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        TestActivity test = launch(1, 1);
        // The first press only shows a toast. After 2100 ms the two-second window has lapsed, so
        // the second press shows the toast again instead of leaving. The third press, within the
        // window, finishes the activity.
        test.onBackPressed();
        assertFalse(test.isFinishing());
        assertEquals("Presione nuevamente para salir de la prueba", ShadowToast.getTextOfLatestToast());
        AppTestSupport.idleFor(2100);
        test.onBackPressed();
        assertFalse(test.isFinishing());
        test.onBackPressed();
        assertTrue(test.isFinishing());

        TestActivity other = launch(1, 1);
        // The back icon does not use the double-press check.
        other.findViewById(R.id.imv_back).performClick();
        assertTrue("the back icon leaves at once", other.isFinishing());
    }
}
