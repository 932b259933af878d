/*
 * Click listener that asks the hosting MainActivity to start the remove-ads purchase, then
 * dismisses the given AlertDialog. The fragment must be hosted by MainActivity, because its
 * activity is cast to that type.
 */
package belroro.truatvl.com.belroro.fragments;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import belroro.truatvl.com.belroro.activities.MainActivity;

class OpenMainDismissListener implements View.OnClickListener {

  final TopicFragment fragment;
  final AlertDialog dialog;

  OpenMainDismissListener(TopicFragment fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    ((MainActivity) fragment.getActivity()).purchaseRemoveAds();
    dialog.dismiss();
  }
}
