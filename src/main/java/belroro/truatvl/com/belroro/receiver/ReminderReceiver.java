/*
 * Posts the study reminder notification each time this broadcast arrives, and tapping it opens
 * MainActivity. The builder and the channel both use the id "study_reminder", and on Android O and
 * later the channel is created before notify, because a notification whose channel does not exist
 * is not shown there. The notification id is fixed at 111, so a new reminder replaces one still on
 * screen instead of stacking.
 */
package belroro.truatvl.com.belroro.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import belroro.truatvl.com.belroro.activities.MainActivity;

import truatvl.com.belroro.R;

public class ReminderReceiver extends BroadcastReceiver {

    public ReminderReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent mainIntent = new Intent(context, MainActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses the same pending intent on every reminder
        // and replaces its extras with those of this intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder;
        String text = "Para aprender un idioma, debes practicar frecuentemente";
        builder = new NotificationCompat.Builder(context, "study_reminder")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Para practicar")
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(Color.WHITE);

        // Channels exist only from API 26. Creating a channel that already exists keeps it, so
        // running this on every broadcast does no harm.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("study_reminder", "Study reminder", importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = builder.build();
        // Set on the built notification so that tapping it also dismisses it, which has the same
        // effect as setAutoCancel(true) on the builder.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(111, notification);
    }
}
