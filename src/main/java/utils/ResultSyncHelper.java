/*
 * Syncs the signed-in user's quiz scores and credit balance with Firestore in both directions.
 * Every topic with a positive score is read from the local topics table and merged into the user's
 * results document, keyed by topic id. Then that same document and the user's users document are
 * fetched and handed to ResultsSyncListener and CreditsSyncListener, which write the server values
 * back locally and broadcast when they finish. Nothing is sent to or read from Firestore without a
 * signed-in user, although the local query always runs.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import database.DatabaseHelper;
import model.Topic;

public class ResultSyncHelper {

    public static void syncResults(Context context) {
        SQLiteOpenHelper helper = DatabaseHelper.getInstance(context);

        //Insert passed topics scores into server
        ArrayList<Topic> items = new ArrayList<>();
        // Only positive scores are uploaded, so unplayed topics with score 0 never overwrite
        // server values with zero.
        Cursor cursor = helper.getReadableDatabase().query("topics",
                new String[] {"_id", "score"},
                "score > 0", null, null, null,
                "_id ASC");
        if (cursor.moveToFirst()) {
            do {
                Topic item = new Topic();
                item.id = cursor.getInt(0);
                item.score = cursor.getInt(1);
                items.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        String userId = FirebaseAuth.getInstance().getUid();
        if (context != null && userId != null) {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            Map<String, Object> data = new HashMap<String, Object>();
            for (Topic topic: items) {
                // Field names are topic ids as strings; topic 7 with score 80 becomes field "7":
                // 80, which ResultsSyncListener parses back with Integer.valueOf.
                data.put(String.valueOf(topic.id), topic.score);
            }
            db.collection("results").document(userId).set(data, SetOptions.merge());
        }
        //Load online scores into topics table
        if (context != null && userId != null) {
            // The listener applies this read only when it comes from the server, overwriting local
            // scores for every topic id present in the document.
            FirebaseFirestore.getInstance().collection("results").document(userId).get()
                    .addOnCompleteListener(new ResultsSyncListener(context));
        }

        //Load balance
        if (context != null && userId != null) {
            FirebaseFirestore.getInstance().collection("users").document(userId).get()
                    .addOnCompleteListener(new CreditsSyncListener(context));
        }
    }
}
