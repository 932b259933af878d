package belroro.truatvl.com.belroro.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Re-arms the daily study reminder after boot, since alarms set with AlarmManager do not survive a
 * restart.
 */
public class BootReceiver extends BroadcastReceiver {

    public BootReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {

        // Check if study reminder option is enabled
        boolean enabled = context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean("PREF_NOTIFICATION_ACTIVE", true);
        // The defaults mean a user who never opened the settings gets the reminder on, at 20:00.
        if(enabled) { // if enabled

            // Fetching from shared preference the time chosen by the user
            int hour = context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt("PREF_REMINDER_HOUR", 20);
            int min = context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt("PREF_REMINDER_MIN", 0);

            // Restore the notification reminder
            ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(context, 111, new Intent(context, ReminderReceiver.class),0));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent reminderIntent = new Intent(context, ReminderReceiver.class);
            PendingIntent reminderPendingIntent = PendingIntent.getBroadcast(context, 111, reminderIntent, 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only hour and minute are replaced, so seconds carry over; for example, hour 20 and
            // min 0 at 09:15:42 give today at 20:00:42.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            // A time already gone today starts tomorrow, so the first reminder does not fire at once.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // An inexact repeat lets the system batch the delivery, so the reminder can arrive
            // somewhat after the chosen time.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminderPendingIntent);
        }
    }
}
