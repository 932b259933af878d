/*
 * Shared helpers for the Robolectric tests. reset nulls the singletons' static fields through
 * reflection and closes the old database helper. idle and idleFor run work queued on the paused
 * main looper. nextAlarmTime reads the shadow AlarmManager's next alarm as a local time of day.
 */
package belroro.truatvl.com.belroro;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import database.DatabaseHelper;
import utils.CreditsManager;

/**
 * The app keeps singletons in static fields, which outlive one test in Robolectric's class loader:
 * each test starts from none.
 */
public final class AppTestSupport {

    public static void reset() throws Exception {
        DatabaseHelper helper = (DatabaseHelper) clear(DatabaseHelper.class, "instance");
        if (helper != null) {
            helper.close();
        }
        clear(CreditsManager.class, "instance");
        clear(FirebaseAuth.class, "instance");
        clear(FirebaseFirestore.class, "instance");
        clear(LocalBroadcastManager.class, "mInstance");
    }

    /**
     * Returns the value it replaced, so the caller can release it.
     */
    private static Object clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    public static void idle() {
        // Under Robolectric's paused looper, posted work such as fragment commits and task
        // listeners runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the clock forward by millis and runs whatever falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The time of day of the next alarm set, as hh:mm. */
    public static String nextAlarmTime(Context context) {
        // peekNextScheduledAlarm returns null when no alarm is set, so this throws then. Calendar
        // uses the default time zone, so an alarm set for 20:00 local time gives "20:00".
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().getTriggerAtMs());
        return String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
    }
}
