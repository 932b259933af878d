package belroro.truatvl.com.belroro.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.g_2;
import androidx.fragment.app.n;

import belroro.truatvl.com.belroro.activities.MainActivity;

import utils.CreditsManager;

/**
 * With a score of 10 or more, unlocks the lesson and deducts 10 credits. Otherwise opens the video
 * rewards dialog.
 */
class UnlockOrWatchClickListener implements View.OnClickListener {

  final TopicFragment fragment;
  final int score;
  final int lessonId;
  final g_2 dialog;

  UnlockOrWatchClickListener(TopicFragment fragment, int score, int lessonId, g_2 dialog) {
    this.fragment = fragment;
    this.score = score;
    this.lessonId = lessonId;
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    // The threshold equals the 10 credits deducted below.
    if (score >= 10) {
      com.iarcuschin.simpleratingbar.a.a(fragment.a_6(), "unlocked_" + fragment.topicAdapter.b(lessonId), true);
      fragment.topicAdapter.a(lessonId);
      fragment.a_6();
      CreditsManager.getInstance().addCredits(fragment.a_6(), -10);
      Toast.makeText(fragment.a_6(), "Lección desbloqueada", Toast.LENGTH_SHORT).show();
      dialog.dismiss();
      ((MainActivity) fragment.a_7()).updateCredits();
    } else {
      n ft = fragment.a_8().a();
      // Any existing "watchvideo" dialog is removed in the same transaction, so only one stays
      // shown under that tag.
      androidx.fragment.app.c prev = fragment.a_8().a("watchvideo");
      if (prev != null) {
        ft.a(prev);
      }
      ft.a((String) null);
      new VideoRewardsDialogFragment().a(ft, "watchvideo");
      dialog.dismiss();
    }
  }
}
