package belroro.truatvl.com.belroro.fragments;

import android.view.View;

import androidx.appcompat.app.g_2;

import belroro.truatvl.com.belroro.activities.MainActivity;

class OpenMainDismissListener implements View.OnClickListener {

  final TopicFragment fragment;
  final g_2 dialog;

  OpenMainDismissListener(TopicFragment fragment, g_2 dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  /**
   * The host activity is cast to MainActivity, so any other host throws ClassCastException. The
   * purchase starts before the dialog is dismissed.
   */
  @Override public void onClick(View view) {
    ((MainActivity) fragment.a_7()).purchaseRemoveAds();
    dialog.dismiss();
  }
}
