/*
 * Reconciles the local credit balance with the users document fetched from Firestore and keeps
 * whichever value is larger. Failed reads and results served from the local cache are ignored, so
 * only a server copy can settle the balance. When the local value is higher it is written back to
 * the server; otherwise the server value is adopted locally. Both of these paths broadcast
 * ACTION_CREDITS_SYNC so screens can refresh, while a missing document is created from the local
 * balance without a broadcast.
 */
package utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import model.Balance;

final class CreditsSyncListener implements OnCompleteListener<DocumentSnapshot> {

    final Context context;

    CreditsSyncListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (context != null && task.isSuccessful() && !task.getResult().getMetadata().isFromCache()) {
            DocumentSnapshot snapshot = task.getResult();
            if (snapshot != null && snapshot.exists()) {
                Balance cloud = snapshot.toObject(Balance.class);
                int local = CreditsManager.getInstance().getCredits(context);
                // Example: local 12 and cloud 7 raises the cloud copy to 12 and writes it back;
                // local 4 and cloud 7 sets the local balance to 7.
                if (local > cloud.credits) {
                    cloud.credits = local;
                    snapshot.getReference().set(cloud, SetOptions.merge());
                    Intent intent = new Intent("ACTION_CREDITS_SYNC");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    CreditsManager.getInstance().setCredits(context, cloud.credits);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_CREDITS_SYNC"));
                }
            } else {
                // No users document exists yet, so one is created holding the current local
                // balance, merged so that other fields written later are kept.
                Balance balance = new Balance();
                balance.credits = CreditsManager.getInstance().getCredits(context);
                snapshot.getReference().set(balance, SetOptions.merge());
            }
        }
    }
}
