/*
 * Exercises the reminder settings: picking a time in a number-picker dialog, saving or cancelling
 * it, and switching the reminder off and on. pickTime opens the dialog from the reminder row and
 * sets the hour and minute without confirming, so each test taps btn_save or btn_cancel itself. A
 * saved time is checked in three places: the label, the PREF_REMINDER_HOUR and PREF_REMINDER_MIN
 * keys, and the next alarm in AlarmManager.
 */
package belroro.truatvl.com.belroro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import belroro.truatvl.com.belroro.AppTestSupport;
import belroro.truatvl.com.belroro.receiver.BootReceiver;
import belroro.truatvl.com.belroro.receiver.ReminderReceiver;
import truatvl.com.belroro.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    private static Dialog pickTime(SettingsActivity settings, int hour, int minute) {
        settings.findViewById(R.id.layout_reminder_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker_hour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.picker_minute)).setValue(minute);
        return dialog;
    }

    @Test
    public void savingATimeShowsStoresAndSchedulesTheDailyReminder() {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.btn_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // With no stored time, the label shows the default 20:00.
        assertEquals("20:00", settings.tvValue.getText().toString());

        // An hour of 7 and a minute of 5 are shown zero-padded as 07:05. The alarm repeats every
        // INTERVAL_DAY, and its PendingIntent targets ReminderReceiver.
        pickTime(settings, 7, 5).findViewById(R.id.btn_save).performClick();
        assertEquals("07:05", settings.tvValue.getText().toString());
        SharedPreferences prefs = settings.getSharedPreferences("PREF", 0);
        assertEquals(7, prefs.getInt("PREF_REMINDER_HOUR", 0));
        assertEquals(5, prefs.getInt("PREF_REMINDER_MIN", 0));
        assertEquals("07:05", AppTestSupport.nextAlarmTime(settings));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());

        // Cancelling after the pickers were moved to 9:30 must leave both the label and the stored
        // hour at their 07:05 values.
        Dialog dialog = pickTime(settings, 9, 30);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("07:05", settings.tvValue.getText().toString());
        assertEquals(7, prefs.getInt("PREF_REMINDER_HOUR", 0));
    }

    @Test
    public void turningTheReminderOffCancelsItAndABootSetsNone() {
        // Built without an intent, the switch starts checked, so the reminder is on by default.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        CompoundButton reminder = settings.findViewById(R.id.sw_reminder);
        assertTrue(reminder.isChecked());
        // Switching off removes every scheduled alarm. A boot broadcast afterwards must not
        // schedule one again, so BootReceiver honours the off setting. Switching back on schedules
        // exactly one alarm.
        reminder.setChecked(false);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        new BootReceiver().onReceive(settings, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        reminder.setChecked(true);
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
