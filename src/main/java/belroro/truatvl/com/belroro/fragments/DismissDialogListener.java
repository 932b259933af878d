/*
 * Click listener that only dismisses the AlertDialog it was given; the fragment argument is not
 * kept.
 */
package belroro.truatvl.com.belroro.fragments;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DismissDialogListener implements View.OnClickListener {

  final AlertDialog dialog;

  DismissDialogListener(TopicFragment fragment, AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    dialog.dismiss();
  }
}
