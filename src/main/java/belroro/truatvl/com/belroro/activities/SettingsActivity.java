/*
 * Reads the reminder hour and minute (default 20:00) and the on/off flag (default on) from the
 * "PREF" preferences, and shows the time as hh:mm. Tapping the time row opens a dialog with an
 * hour picker and a minute picker, whose buttons are handled by ReminderSaveListener and
 * DialogCancelListener. Turning the switch on schedules the alarm through the BootReceiver path.
 * Turning it off cancels the broadcast to ReminderReceiver that uses request code 111.
 */
package belroro.truatvl.com.belroro.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.shawnlin.numberpicker.NumberPicker;

import belroro.truatvl.com.belroro.receiver.BootReceiver;
import belroro.truatvl.com.belroro.receiver.ReminderReceiver;

import truatvl.com.belroro.R;

/**
 * The daily study reminder: on or off, and its time.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These seed the pickers and the label. They are what the scheduling path relies on after
     * ReminderSaveListener saves them.
     */
    int reminderHour;
    int reminderMinute;
    TextView tvValue;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        reminderHour = utils.AppUtils.getIntPref(this, "PREF_REMINDER_HOUR", 20);
        reminderMinute = utils.AppUtils.getIntPref(this, "PREF_REMINDER_MIN", 0);
        tvValue = findViewById(R.id.tv_value);
        // Two digits each: hour 8 and minute 5 show "08:05".
        tvValue.setText(String.format("%02d:%02d", reminderHour, reminderMinute));
        CompoundButton swReminder = findViewById(R.id.sw_reminder);
        // The stored state is applied before the listener is attached, so setting it does not save
        // the flag or reschedule the alarm.
        swReminder.setChecked(utils.AppUtils.getBooleanPref(this, "PREF_NOTIFICATION_ACTIVE", true));
        swReminder.setOnCheckedChangeListener(this);
        findViewById(R.id.layout_reminder_time).setOnClickListener(this);
        findViewById(R.id.imv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.layout_reminder_time:
                // Inflated with no parent, since the dialog provides one. The pickers open on the
                // current values.
                View content = getLayoutInflater().inflate(R.layout.dialog_reminder_time, null);
                AlertDialog dialog = new AlertDialog.Builder(this).setView(content).create();
                NumberPicker hourPicker = content.findViewById(R.id.picker_hour);
                NumberPicker minutePicker = content.findViewById(R.id.picker_minute);
                hourPicker.setValue(reminderHour);
                minutePicker.setValue(reminderMinute);
                // The listeners get both pickers and the dialog, so they can read the chosen
                // values and close it.
                content.findViewById(R.id.btn_save).setOnClickListener(new ReminderSaveListener(this, hourPicker, minutePicker, dialog));
                content.findViewById(R.id.btn_cancel).setOnClickListener(new DialogCancelListener(this, dialog));
                dialog.show();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The flag is saved first because the scheduling path sets no alarm while it is off, so it
        // must already read true.
        utils.AppUtils.savePref(this, "PREF_NOTIFICATION_ACTIVE", isChecked);
        if (isChecked) {
            scheduleReminder();
        } else {
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(
                    PendingIntent.getBroadcast(this, 111, new Intent(this, ReminderReceiver.class), 0));
        }
    }

    /**
     * Sets the daily alarm at the stored reminder time, which ReminderSaveListener has just written
     * from reminderHour and reminderMinute: the same alarm that BootReceiver sets after a restart,
     * and none while the reminder is off.
     */
    void scheduleReminder() {
        new BootReceiver().onReceive(this, null);
    }
}
