package belroro.truatvl.com.belroro.activities;

import android.view.View;

import com.google.firebase.firestore.y;
import com.google.firebase.firestore.z;

import java.util.ArrayList;

import model.AppItem;

/**
 * Turns each loaded document into an AppItem and hands the list to MoreAppActivity.
 */
class AppsLoadListener implements h.b.a.b.f.c<z> {

    final MoreAppActivity activity;

    AppsLoadListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h.b.a.b.f.h_2<z> task) {
        // When task.c() is false nothing is shown and the progress bar stays visible.
        if (!task.c()) {
            return;
        }
        ArrayList<AppItem> apps = new ArrayList<>();
        for (y doc : task.a_5()) {
            apps.add(doc.a(AppItem.class));
        }
        // The list is shown before the progress bar is hidden.
        activity.showApps(apps);
        activity.progressBar.setVisibility(View.GONE);
    }
}
