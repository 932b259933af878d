/*
 * Click handler for one app row: it hands the adapter's activity and that row's package name to
 * utils.AppUtils.openStorePage.
 */
package belroro.truatvl.com.belroro.activities;

import android.view.View;

import model.AppItem;

class AppClickListener implements View.OnClickListener {
    final MoreAppActivity.AppAdapter adapter;
    final AppItem app;

    AppClickListener(MoreAppActivity.AppAdapter adapter, AppItem app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        utils.AppUtils.openStorePage(adapter.activity, app.packageName);
    }
}
