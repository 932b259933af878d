/*
 * Shows the outcome of one test. start packs the answered questions and both ids into the intent;
 * onCreate splits the questions by Exercise.isCorrect into two RecyclerViews, shows the counts and
 * an arc of correct answers out of the total, stores the correct count as the score in the local
 * topics table, merges it into the signed-in user's Firestore results document and sends a local
 * ACTION_SCORE_CHANGED broadcast. Retake starts TestActivity again with the same ids and closes
 * this screen.
 */
package belroro.truatvl.com.belroro.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.FirebaseFirestore;

import belroro.truatvl.com.belroro.view.CustomArcProgress;

import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.Exercise;

import truatvl.com.belroro.R;

public class TestResultActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.imv_back)
    View imvBack;
    @BindView(R.id.recycler_incorrect)
    RecyclerView recIncorrect;
    @BindView(R.id.recycler_correct)
    RecyclerView recCorrect;
    @BindView(R.id.arc_progress)
    CustomArcProgress resultProgress;

    @BindView(R.id.btn_retake)
    View btnRetake;
    @BindView(R.id.tv_incorrect_num)
    TextView tvIncorrectNum;
    @BindView(R.id.tv_correct_num)
    TextView tvcorrectNum;

    /**
     * Number of correct answers, which is also the score written and broadcast.
     */
    private int correctCount;

    /**
     * The list travels as a Parcelable array list under "data"; the two id keys match those read
     * by onCreate and by the retake button.
     */
    public static void start(Activity activity, ArrayList<Exercise> exercises, int topicId, int excercideId) {

        Intent intent = new Intent(activity, TestResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", exercises);
        bundle.putInt("EXTRA_TOPIC_ID", topicId);
        bundle.putInt("EXTRA_EXCERCISE_ID", excercideId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        ButterKnife.bind(this);
        List<Exercise> questions = getIntent().getExtras().getParcelableArrayList("data");
        ArrayList<Exercise> invalidAnswers = new ArrayList<>();
        ArrayList<Exercise> validAnswers = new ArrayList<>();
        for (Exercise exercise : questions) {
            // A missing answer becomes a single space before isCorrect and getAnswer read it.
            if (exercise.answer == null) {
                exercise.answer = " ";
            }
            if (exercise.isCorrect()) {
                validAnswers.add(exercise);
            } else {
                invalidAnswers.add(exercise);
            }

            tvcorrectNum.setText(validAnswers.size() + " CORRECTO");//CORRECT
            tvIncorrectNum.setText(invalidAnswers.size() + " INCORRECTO");//INCORRECT
        }

        // Each list gets its own layout manager, since a LinearLayoutManager can be attached to
        // only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recIncorrect.setLayoutManager(layoutManager);
        recIncorrect.setHasFixedSize(true);
        recIncorrect.setNestedScrollingEnabled(false);
        // The false flag marks the incorrect list, whose rows also show the user's answer.
        RecycleAdapter recycleAdapter = new RecycleAdapter(invalidAnswers, false);
        recIncorrect.setAdapter(recycleAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recCorrect.setLayoutManager(layoutManager2);
        recCorrect.setHasFixedSize(true);
        recCorrect.setNestedScrollingEnabled(false);
        RecycleAdapter recycleAdapter2 = new RecycleAdapter(validAnswers, true);
        recCorrect.setAdapter(recycleAdapter2);
        // Example: 5 questions with 3 correct give an arc maximum of 5, suffix "/5", progress 3
        // and a score of 3.
        correctCount = validAnswers.size();
        int totalQuestion = questions.size();
        resultProgress.setMax(totalQuestion);
        resultProgress.setSuffixText("/" + totalQuestion);
        resultProgress.setProgress(correctCount);
        int newScore = correctCount;
        int exerciseId = getIntent().getIntExtra("EXTRA_EXCERCISE_ID", 0);
        int topicId = getIntent().getIntExtra("EXTRA_TOPIC_ID", 0);
        SQLiteOpenHelper instance = DatabaseHelper.getInstance(this);
        ContentValues values = new ContentValues();
        values.put("score", newScore);
        // The topics row whose _id equals the exercise id extra gets the score, replacing any
        // earlier value, higher or lower.
        instance.getReadableDatabase().update("topics", values, "_id= ?", new String[]{String.valueOf(exerciseId)});
        float score = newScore;

        // getUid is null when nobody is signed in, and then only the local score is saved.
        String userId = FirebaseAuth.getInstance().getUid();
        if (userId != null) {
            HashMap<String, Object> result = new HashMap<>();
            // The exercise id becomes a string key mapped to the score as a float;
            // SetOptions.merge keeps the other keys already in the user's results document.
            result.put(String.valueOf(exerciseId), score);
            FirebaseFirestore.getInstance().collection("results")
                    .document(userId)
                    .set(result,
                            SetOptions.merge());

        }

        // The local broadcast carries the topic id and the integer score to receivers registered
        // in this app.
        Intent intent = new Intent("ACTION_SCORE_CHANGED");
        intent.putExtra("topicId", topicId);
        intent.putExtra("score", newScore);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        imvBack.setOnClickListener(this);
        btnRetake.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back goes through onBackPressed; retake builds a fresh TestActivity intent from this
        // screen's two ids and then finishes this screen.
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.btn_retake:
                Intent intent = TestActivity.createIntent(
                        this,
                        getIntent().getIntExtra("EXTRA_TOPIC_ID", 0),
                        getIntent().getIntExtra("EXTRA_EXCERCISE_ID", 0)
                );
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Adapter for either result list; showCorrect decides whether rows also show the user's
     * answer.
     */
    public class RecycleAdapter extends RecyclerView.Adapter {

        private List<Exercise> items;
        private boolean showCorrect;

        public RecycleAdapter(List<Exercise> items, boolean showCorrect) {
            this.items = items;
            this.showCorrect = showCorrect;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.test_result_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Exercise question = items.get(i);
            if (question.translation != null && !question.translation.isEmpty()) {
                viewHolder.tvTrans.setVisibility(View.VISIBLE);
                viewHolder.tvTrans.setText("(" + question.translation + ")");
            } else {
                viewHolder.tvTrans.setVisibility(View.GONE);
            }
            String enhanceText = question.text.replace("________", "<u><font color=\"#3ccfcf\">"
                    + question.getAnswer() + "</font></u>");
            Spanned result = Html.fromHtml(String.format("%s", enhanceText));
            viewHolder.tvQuest.setText(result);
            if (!showCorrect) {
                String correctText;
                if (question.getTypeAnswer().trim().isEmpty()) {
                    correctText = question.text.replace("________", "<u><font color=\"#e74c3c\">n/a</font></u>");
                } else {
                    correctText = question.text.replace("________", "<u><font color=\"#e74c3c\">"
                            + question.getTypeAnswer() + "</font></u>");
                }
                Spanned correctResult = Html.fromHtml(String.format("%s", correctText));
                viewHolder.tvYourAnswer.setText(correctResult);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_ques)
            TextView tvQuest;
            @BindView(R.id.tv_trans)
            TextView tvTrans;
            @BindView(R.id.tv_your_answer)
            TextView tvYourAnswer;

            /**
             * The answer line's visibility depends only on the adapter's fixed showCorrect, so it
             * is set once when the holder is made rather than on each bind.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                if (!showCorrect) {
                    tvYourAnswer.setVisibility(View.VISIBLE);
                } else {
                    tvYourAnswer.setVisibility(View.GONE);
                }
            }
        }
    }
}
