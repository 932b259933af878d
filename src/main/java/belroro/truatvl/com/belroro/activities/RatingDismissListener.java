/*
 * Dialog button handler that stores the is_rating preference as true, the same flag RatingListener
 * sets, and then closes the dialog.
 */
package belroro.truatvl.com.belroro.activities;

import android.content.DialogInterface;

class RatingDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RatingDismissListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        utils.AppUtils.savePref(activity, "is_rating", true);
        dialog.dismiss();
    }
}
