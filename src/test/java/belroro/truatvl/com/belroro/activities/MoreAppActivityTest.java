/*
 * Checks the more-apps screen opened from MainActivity's button. It must list entries read from
 * the Firestore apps collection and open the store page of the tapped one. putApp writes the name
 * and packageName fields that each row uses.
 */
package belroro.truatvl.com.belroro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import belroro.truatvl.com.belroro.AppTestSupport;
import truatvl.com.belroro.R;
import utils.DividerItemDecoration;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    private static void putApp(String id, String name, String packageName) {
        HashMap<String, Object> app = new HashMap<>();
        app.put("name", name);
        app.put("packageName", packageName);
        // SetOptions.merge updates the listed fields and keeps any others already in the document.
        FirebaseFirestore.getInstance().collection("apps").document(id).set(app, SetOptions.merge());
    }

    @Test
    public void listsTheStoreAppsAndOpensTheTappedOnesPage() {
        putApp("a", "Curso De Francés", "com.example.frances");
        putApp("b", "Curso De Alemán", "com.example.aleman");
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.btn_more_apps).performClick();
        // The screen is built from the intent MainActivity recorded, so the button's click path is
        // exercised along with the screen.
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        // A hidden progress bar and two rows mean the fetch has finished. Firestore returns
        // documents in id order, a then b, so the entry for the second app sits at position 1.
        assertEquals(View.GONE, more.progressBar.getVisibility());
        assertTrue(more.recyclerView.getItemDecorationAt(0) instanceof DividerItemDecoration);
        assertEquals(2, more.recyclerView.getAdapter().getItemCount());
        View second = more.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Curso De Alemán", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        second.performClick();
        assertEquals("market://details?id=com.example.aleman", shadowOf(more).getNextStartedActivity().getDataString());
    }
}
