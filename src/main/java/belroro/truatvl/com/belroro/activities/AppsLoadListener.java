/*
 * Completion callback for a Firestore query: it turns each returned document into an AppItem,
 * passes the list to MoreAppActivity.showApps and then hides the activity's progress bar.
 */
package belroro.truatvl.com.belroro.activities;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import model.AppItem;

class AppsLoadListener implements com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot> {

    final MoreAppActivity activity;

    AppsLoadListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<QuerySnapshot> task) {
        // When task.isSuccessful() is false the progress bar goes and the error is shown.
        if (!task.isSuccessful()) {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        ArrayList<AppItem> apps = new ArrayList<>();
        // Each document becomes an AppItem through Firestore's field mapping; an empty result
        // still gives showApps an empty list.
        for (QueryDocumentSnapshot doc : task.getResult()) {
            apps.add(doc.toObject(AppItem.class));
        }
        activity.showApps(apps);
        activity.progressBar.setVisibility(View.GONE);
    }
}
