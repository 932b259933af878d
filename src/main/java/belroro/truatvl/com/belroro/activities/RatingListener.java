/*
 * Reacts to a star choice in the rating dialog: the dialog closes at once, a toast is shown, and
 * the is_rating preference is set to true whatever the score.
 */
package belroro.truatvl.com.belroro.activities;

import android.widget.Toast;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

class RatingListener implements SimpleRatingBar.OnRatingBarChangeListener {
    final MainActivity activity;
    final androidx.appcompat.app.AlertDialog dialog;

    RatingListener(MainActivity activity, androidx.appcompat.app.AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(SimpleRatingBar sRatingBar, float rating, boolean fromUser) {
        dialog.dismiss();
        // Only a full five-star rating opens the store page; a rating of 4.5, for example, gets
        // just the thank-you toast.
        if (rating < 5) {
            Toast.makeText(activity, "Gracias por su calificación !",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "¡Califica Curso De Inglés en Google Play!",
                    Toast.LENGTH_LONG).show();
            utils.AppUtils.openStorePage(activity, "truatvl.com.belroro");
        }
        utils.AppUtils.savePref(activity, "is_rating", true);
    }
}
