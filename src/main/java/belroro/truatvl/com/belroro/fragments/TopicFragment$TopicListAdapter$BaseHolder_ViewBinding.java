/*
 * Fills a BaseHolder's view fields from its row view by id. tvTopicName, tvNum and imvLock go
 * through required lookups that fail when the id is absent. tvScore and ratingBar use plain
 * findViewById with a cast, so those two stay null when the row layout lacks them. unbind is empty
 * and clears no fields.
 */
package belroro.truatvl.com.belroro.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belroro.truatvl.com.belroro.view.CustomRatingBar;

import truatvl.com.belroro.R;

public class TopicFragment$TopicListAdapter$BaseHolder_ViewBinding implements Unbinder {
  public TopicFragment$TopicListAdapter$BaseHolder_ViewBinding(TopicFragment.TopicListAdapter.BaseHolder target,
      View source) {
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvScore = Utils.castView(source.findViewById(R.id.tv_score), R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ratingBar = Utils.castView(source.findViewById(R.id.rating_bar), R.id.rating_bar, "field 'ratingBar'", CustomRatingBar.class);
    target.imvLock = Utils.findRequiredView(source, R.id.imvLock, "field 'imvLock'");
  }

  @Override
  public void unbind() {

  }
}
