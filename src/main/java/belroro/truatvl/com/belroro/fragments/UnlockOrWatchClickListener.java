/*
 * Click handler for an AlertDialog shown from TopicFragment. It branches on the credit count
 * passed in at construction, not on a fresh read from CreditsManager. On the unlock path, the flag
 * is saved under "unlocked_" plus the topic id before notifyItemChanged redraws that row.
 * MainActivity then refreshes its credit display.
 */
package belroro.truatvl.com.belroro.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import belroro.truatvl.com.belroro.activities.MainActivity;

import utils.CreditsManager;

/**
 * With 10 credits or more, unlocks the lesson and deducts 10 credits. Otherwise opens the video
 * rewards dialog.
 */
class UnlockOrWatchClickListener implements View.OnClickListener {

  final TopicFragment fragment;
  final int credits;
  final int position;
  final AlertDialog dialog;

  UnlockOrWatchClickListener(TopicFragment fragment, int credits, int position, AlertDialog dialog) {
    this.fragment = fragment;
    this.credits = credits;
    this.position = position;
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    if (credits >= 10) {
      utils.AppUtils.savePref(fragment.getContext(), "unlocked_" + fragment.topicAdapter.getTopicId(position), true);
      fragment.topicAdapter.notifyItemChanged(position);
      CreditsManager.getInstance().addCredits(fragment.getContext(), -10);
      Toast.makeText(fragment.getContext(), "Lección desbloqueada", Toast.LENGTH_SHORT).show();
      dialog.dismiss();
      ((MainActivity) fragment.getActivity()).updateCredits();
    } else {
      FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
      // An earlier "watchvideo" dialog is removed in the same transaction, so only one is shown.
      // addToBackStack lets Back undo the transaction that show() commits.
      androidx.fragment.app.Fragment prev = fragment.getFragmentManager().findFragmentByTag("watchvideo");
      if (prev != null) {
        ft.remove(prev);
      }
      ft.addToBackStack(null);
      new VideoRewardsDialogFragment().show(ft, "watchvideo");
      dialog.dismiss();
    }
  }
}
