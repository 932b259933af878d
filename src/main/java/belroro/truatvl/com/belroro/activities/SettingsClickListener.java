/*
 * Click handler that opens the settings screen through SettingsActivity.start, with the main
 * activity as context.
 */
package belroro.truatvl.com.belroro.activities;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity.start(activity);
    }
}
