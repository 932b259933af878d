package belroro.truatvl.com.belroro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.time.Duration;

import database.DatabaseHelper;
import utils.CreditsManager;

/**
 * The app keeps singletons in static fields, which outlive one test in Robolectric's class loader:
 * each test starts from none.
 */
public final class AppTestSupport {

    public static void reset() throws Exception {
        DatabaseHelper helper = (DatabaseHelper) clear(DatabaseHelper.class);
        if (helper != null) {
            helper.close();
        }
        clear(CreditsManager.class);
        clear(FirebaseAuth.class);
        clear(FirebaseFirestore.class);
    }

    private static Object clear(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
