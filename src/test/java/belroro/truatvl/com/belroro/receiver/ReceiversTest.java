/*
 * Checks both receivers. ReminderReceiver must post notification 111, titled "Para practicar",
 * whose tap opens MainActivity. A boot broadcast must reach BootReceiver through its manifest
 * declaration and schedule the default 20:00 reminder.
 */
package belroro.truatvl.com.belroro.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belroro.truatvl.com.belroro.AppTestSupport;
import belroro.truatvl.com.belroro.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void theReminderPostsANotificationThatOpensTheCourse() {
        new ReminderReceiver().onReceive(context, new Intent());
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(111);
        assertEquals("Para practicar", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bothReceiversAreDeclaredAndABootSetsTheDefaultReminder() throws Exception {
        // setPackage limits the query to this app, so its first match must be BootReceiver.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName());
        assertEquals(BootReceiver.class.getName(),
                context.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        // getReceiverInfo throws NameNotFoundException when ReminderReceiver is not declared,
        // which fails the test.
        context.getPackageManager().getReceiverInfo(new android.content.ComponentName(context, ReminderReceiver.class), 0);
        // The broadcast is sent through the context instead of calling onReceive, so delivery
        // depends on the manifest registration.
        context.sendBroadcast(boot);
        AppTestSupport.idle();
        assertEquals("20:00", AppTestSupport.nextAlarmTime(context));
    }
}
