/*
 * Click handler that only closes the dialog it was built with; it stores the SettingsActivity
 * reference, but onClick reads only the dialog.
 */
package belroro.truatvl.com.belroro.activities;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SettingsActivity activity;
    final androidx.appcompat.app.AlertDialog dialog;

    DialogCancelListener(SettingsActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
