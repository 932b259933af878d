package belroro.truatvl.com.belroro.fragments;

import android.view.View;

import androidx.appcompat.app.g_2;

/**
 * Click listener that only dismisses the given dialog.
 */
class DismissDialogListener implements View.OnClickListener {

  final g_2 dialog;

  DismissDialogListener(TopicFragment fragment, g_2 dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    dialog.dismiss();
  }
}
