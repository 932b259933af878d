/*
 * Copies the server's results document into the local topics table, setting each topic's score
 * from the field named by its id, then broadcasts ACTION_RESULTS_SYNC. Failed reads, reads served
 * from cache and absent documents are ignored. All updates run inside one transaction through a
 * single compiled statement that is rebound for each key.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import database.DatabaseHelper;

final class ResultsSyncListener implements OnCompleteListener<DocumentSnapshot> {

    final Context context;

    ResultsSyncListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (context != null && task.isSuccessful() && !task.getResult().getMetadata().isFromCache()) {
            DocumentSnapshot snapshot = task.getResult();
            if (snapshot.exists()) {
                SQLiteOpenHelper openHelper = DatabaseHelper.getInstance(context);
                Map<String, Object> scores = snapshot.getData();
                SQLiteDatabase database = openHelper.getReadableDatabase();
                database.beginTransaction();
                String sql = "update topics set score = ? where _id = ?";
                SQLiteStatement statement = database.compileStatement(sql);
                // A key that is not an integer, or a value whose text is not numeric, throws
                // NumberFormatException and is skipped while the other keys still apply; values
                // pass through Double because Firestore numbers may arrive as Long or Double, so
                // 85.0 becomes 85. A key with no matching _id updates zero rows.
                for (String key : scores.keySet()) {
                    try {
                        statement.bindLong(1, Double.valueOf(scores.get(key).toString()).intValue());
                        statement.bindLong(2, Integer.valueOf(key).intValue());
                        statement.executeUpdateDelete();
                        // Clearing the bindings makes each key start from unbound parameters
                        // before the next bind.
                        statement.clearBindings();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // The transaction is marked successful even when some keys were skipped, so all
                // the valid updates commit together.
                database.setTransactionSuccessful();
                database.endTransaction();
                database.close();

                // The broadcast is sent only after the commit, so receivers reading the table see
                // the new scores.
                Intent intent = new Intent("ACTION_RESULTS_SYNC");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }
}
