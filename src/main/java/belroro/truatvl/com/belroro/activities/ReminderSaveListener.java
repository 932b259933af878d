/*
 * Saves the time chosen in a reminder dialog. On tap it copies the hour and minute picker values
 * into the SettingsActivity fields, shows them as text, stores them in preferences, reschedules
 * the reminder and closes the dialog. The fields are set before scheduleReminder runs, so that
 * call sees the new time.
 */
package belroro.truatvl.com.belroro.activities;

import android.view.View;

import com.shawnlin.numberpicker.NumberPicker;

class ReminderSaveListener implements View.OnClickListener {
    final SettingsActivity activity;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;
    final androidx.appcompat.app.AlertDialog dialog;

    ReminderSaveListener(SettingsActivity activity, NumberPicker hourPicker, NumberPicker minutePicker, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.reminderHour = hourPicker.getValue();
        activity.reminderMinute = minutePicker.getValue();
        activity.tvValue.setText(hourPicker.getFormatter().format(activity.reminderHour) + ":" + minutePicker.getFormatter().format(activity.reminderMinute));
        // The preferences receive the same two values just stored on the activity, so the fields,
        // the label and the stored time all agree.
        utils.AppUtils.savePref(activity, "PREF_REMINDER_HOUR", activity.reminderHour);
        utils.AppUtils.savePref(activity, "PREF_REMINDER_MIN", activity.reminderMinute);

        activity.scheduleReminder();

        dialog.dismiss();
    }
}
