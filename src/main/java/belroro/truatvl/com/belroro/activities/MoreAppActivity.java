/*
 * onCreate sets up a vertical list with dividers and asks Firestore for the whole "apps"
 * collection. AppsLoadListener receives that result, and showApps puts a list into a new
 * AppAdapter. Each row shows an app's name and gets an AppClickListener for that app.
 */
package belroro.truatvl.com.belroro.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

import model.AppItem;

import truatvl.com.belroro.R;

import utils.DividerItemDecoration;

/**
 * Lists the apps of the cloud store's "apps" collection; a tap opens that app's store page.
 */
public class MoreAppActivity extends BaseActivity implements View.OnClickListener {
    ProgressBar progressBar;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        findViewById(R.id.imv_back).setOnClickListener(this);
        // The query is asynchronous, so the list shows nothing until showApps is called.
        FirebaseFirestore.getInstance().collection("apps").get().addOnCompleteListener(new AppsLoadListener(this));
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    void showApps(List<AppItem> apps) {
        // Every call installs a new adapter. The adapter keeps the given list itself rather than a
        // copy, so a later change to that list also changes the rows.
        recyclerView.setAdapter(new AppAdapter(this, apps));
    }

    /**
     * A static nested class, so it reaches the activity only through its activity field.
     */
    static class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final MoreAppActivity activity;
        final List<AppItem> apps;

        AppAdapter(MoreAppActivity activity, List<AppItem> apps) {
            this.activity = activity;
            this.apps = apps;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Views are
            // found by id at bind time. Passing false for attachToRoot leaves adding the row to
            // the RecyclerView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_app, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppItem app = apps.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(app.name);
            // A new listener is set on every bind, because a holder can be reused for another
            // position.
            holder.itemView.setOnClickListener(new AppClickListener(this, app));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
