/*
 * Runs the base binding first, then adds the lesson row's tag views. Only exerciseTag is required;
 * grammarTag and pronumTag come from plain findViewById and may be null.
 */
package belroro.truatvl.com.belroro.fragments;

import android.view.View;

import butterknife.internal.Utils;

import truatvl.com.belroro.R;

public class TopicFragment$TopicListAdapter$LessonHolder_ViewBinding extends TopicFragment$TopicListAdapter$BaseHolder_ViewBinding {
  public TopicFragment$TopicListAdapter$LessonHolder_ViewBinding(TopicFragment.TopicListAdapter.LessonHolder target,
      View source) {
    super(target, source);

    target.grammarTag = source.findViewById(R.id.grammar_tag);
    target.pronumTag = source.findViewById(R.id.pronun_tag);
    target.exerciseTag = Utils.findRequiredView(source, R.id.exercise_tag, "field 'exerciseTag'");
  }
}
