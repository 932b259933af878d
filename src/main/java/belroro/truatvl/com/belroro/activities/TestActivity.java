/*
 * Runs one exercise test as a pager. onCreate loads every tasks row whose topic matches the
 * exercise id extra into Exercise objects, and ExercisePagerAdapter shows each one either as an
 * intro page (non-empty desciption) or as a question page with an answer field. Typed text is
 * written into those shared Exercise objects as the user types, so answers outlive the page views.
 * When the user acts on the last page, the question exercises and both id extras go to
 * TestResultActivity and this screen finishes. A ProgressPageListener is added after the first
 * progress label is set.
 */
package belroro.truatvl.com.belroro.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import model.Exercise;

import truatvl.com.belroro.R;

import views.SwipeableViewpager;

public class TestActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.viewpager)
    SwipeableViewpager viewPager;
    @BindView(R.id.tv_progress)
    TextView tvprogress;
    @BindView(R.id.imv_back)
    View imvBack;
    ExercisePagerAdapter pagerAdapter;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; while it is
     * true, a second press leaves the test.
     */
    boolean backPressed = false;

    @Override
    public void onBackPressed() {
        if (backPressed) {
            super.onBackPressed();
        } else {
            backPressed = true;
            Toast.makeText(this, "Presione nuevamente para salir de la prueba", Toast.LENGTH_SHORT).show();
            // The reset is posted on a Handler for the current thread's looper, so after two
            // seconds a lone press starts the cycle again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }


    }

    @Override
    public void onClick(View view) {
        // The imv_back view calls super.onBackPressed directly, so it leaves without the
        // double-press confirmation.
        if (view.getId() == R.id.imv_back) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        // The helper comes from DatabaseHelper.getInstance; the exercise id extra falls back to 0
        // when absent.
        SQLiteOpenHelper dbHelper = DatabaseHelper.getInstance(this);
        int exerciseId = getIntent().getIntExtra("EXTRA_EXCERCISE_ID", 0);
        final ArrayList<Exercise> exercises = new ArrayList<>();
        // The projection order fixes the cursor indexes read below: 0 task, 1 translation, 2
        // answer, 3 topic, 4 des.
        Cursor cursor = dbHelper.getReadableDatabase()
                .query("tasks", new String[]{"task", "translation", "answer", "topic", "des"}, "topic = ?",
                        new String[]{String.valueOf(exerciseId)}, null, null, null);
        // moveToFirst is false for an empty result, leaving the list empty; otherwise the do-while
        // reads every row in query order.
        if (cursor.moveToFirst()) {
            do {
                Exercise exercise = new Exercise(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3));
                exercise.desciption = cursor.getString(4);
                exercises.add(exercise);
            } while (cursor.moveToNext());
        }
        // The cursor can be closed here because every row has already been copied into Exercise
        // objects.
        cursor.close();
        pagerAdapter = new ExercisePagerAdapter(this, exercises);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 gets its label here, since a page change listener only reacts to later page
        // changes.
        tvprogress.setText(pagerAdapter.getProgressText(0));

        viewPager.addOnPageChangeListener(new ProgressPageListener(this));
        imvBack.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds the launch intent; the two extra keys must match the ones read in onCreate and in the
     * page listeners, and TestResultActivity passes the same ids back for a retake.
     */
    public static Intent createIntent(Context context, int topicId, int exerciseId) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("EXTRA_EXCERCISE_ID", exerciseId);
        intent.putExtra("EXTRA_TOPIC_ID", topicId);
        return intent;
    }

    /**
     * Adapter over the loaded exercises in query order. An exercise with a non-empty desciption is
     * an intro page listed in threadPositions; every other one is a question counted in
     * questionCount. The same Exercise objects back the pages and later the result list.
     */
    public class ExercisePagerAdapter extends PagerAdapter {
        private ArrayList<Exercise> exercises;
        private Context context;
        private LayoutInflater inflater;
        /**
         * Indexes of intro pages in ascending order, read by getProgressText and, through isEmpty,
         * by getQuestions.
         */
        List<Integer> threadPositions;
        private int questionCount = 0;

        public ExercisePagerAdapter(Context context, ArrayList<Exercise> exercises) {
            this.context = context;
            this.exercises = exercises;
            inflater = LayoutInflater.from(context);
            threadPositions = new ArrayList<>();
            // Example: pages intro, question, question, intro, question give threadPositions [0,
            // 3] and questionCount 3.
            for (int i = 0; i < this.exercises.size(); i++) {
                if (this.exercises.get(i).desciption == null || this.exercises.get(i).desciption.isEmpty()) {
                    questionCount++;
                } else {
                    threadPositions.add(i);
                }

            }
        }

        /**
         * With no intro pages the adapter's own list is returned; otherwise a new list keeps only
         * the question exercises in pager order, holding the same objects with their typed
         * answers.
         */
        public ArrayList<Exercise> getQuestions() {
            if (threadPositions.isEmpty()) {
                return exercises;
            } else {
                ArrayList<Exercise> questions = new ArrayList<>();
                for (Exercise exercise : exercises) {
                    if (exercise.desciption == null || exercise.desciption.isEmpty()) {
                        questions.add(exercise);
                    }

                }
                return questions;
            }
        }

        /**
         * Builds the label shown for a pager position; intro pages get an empty label.
         */
        public String getProgressText(int position) {
            String progress;
            if (threadPositions.isEmpty()) {
                // Without intro pages the label is position + 1 over the question count, so
                // position 0 shows 1 over the total.
                progress = (position + 1) + "/" + pagerAdapter.questionCount;
            } else if (threadPositions.contains(position)) {
                progress = "";
            } else {
                // Intro pages before this position are not counted as questions
                int subtractNum = 0;
                for (Integer threadPosition : threadPositions) {
                    // Only intro pages strictly before position count; position itself is a
                    // question in this branch.
                    if (position > threadPosition) {
                        subtractNum++;
                    }
                }
                // Example: with intro pages at 0 and 3 and three questions, position 2 passes one
                // intro and reads "2/3", while position 4 passes two and reads "3/3".
                progress = (position + 1 - subtractNum) + "/" + pagerAdapter.questionCount;
            }
            return progress;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            final Exercise exercise = exercises.get(position);
            // A non-empty desciption selects the intro layout, whose button only moves one page
            // forward.
            if (exercise.desciption != null && !exercise.desciption.isEmpty()) {
                view = inflater.inflate(R.layout.test_pager_thread_item, container, false);
                TextView textView = view.findViewById(R.id.tv_task);
                textView.setText(exercise.desciption);
                View btnStart = view.findViewById(R.id.btn_start);
                btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                    }
                });

            } else {
                view = inflater.inflate(R.layout.test_pager_item, container, false);
                TextView tvTask = view.findViewById(R.id.tv_task);
                final TextView tvTrans = view.findViewById(R.id.tv_trans);
                tvTask.setText(exercise.text);

                // Without a translation the translation view keeps its layout text; otherwise the
                // translation is shown in parentheses.
                if (exercise.translation != null && !exercise.translation.isEmpty()) {
                    tvTrans.setText("(" + exercise.translation + ")");
                }
                final EditText answerEditText = view.findViewById(R.id.edt_answer);
                final TextView actionTextView = view.findViewById(R.id.tv_action);

                // The action label saves whatever is typed, even empty text, then either ends the
                // test on the last page or moves one page on.
                actionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        exercise.setTypeAnswer(answerEditText.getText().toString());
                        // Last page means the pager's current item is getCount() - 1; getQuestions
                        // leaves out intro pages, and finish() removes the test from the back
                        // stack so leaving the results does not return here.
                        if (viewPager.getCurrentItem() == getCount() - 1) {
                            int exerciseId = getIntent().getIntExtra("EXTRA_EXCERCISE_ID", 0);
                            int topicId = getIntent().getIntExtra("EXTRA_TOPIC_ID", 0);
                            TestResultActivity.start(TestActivity.this, pagerAdapter.getQuestions(), topicId, exerciseId);
                            TestActivity.this.finish();
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    }
                });

                answerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (event != null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER ||
                                actionId==EditorInfo.IME_ACTION_DONE) {
                            if (viewPager.getCurrentItem() == getCount() - 1) {
                                int exerciseId = getIntent().getIntExtra("EXTRA_EXCERCISE_ID", 0);
                                int topicId = getIntent().getIntExtra("EXTRA_TOPIC_ID", 0);
                                TestResultActivity.start(TestActivity.this, pagerAdapter.getQuestions(), topicId, exerciseId);
                                TestActivity.this.finish();
                            } else {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }
                        return false;
                    }
                });

                answerEditText.setText(exercise.getTypeAnswer());
                // The cursor is placed after the last character of the restored answer.
                answerEditText.setSelection(answerEditText.getText().length());


                // The action label reads "No lo sé" while the field is empty and "Hecho" once it
                // holds text.
                answerEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        if (charSequence.length() == 0) {
                            actionTextView.setText("No lo sé");//NO SE
                        } else {
                            actionTextView.setText("Hecho");//DONE
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // On the keyboard's Done action with non-empty text this follows the same
                // last-page rule as the action label; returning true consumes every editor action,
                // Done or not.
                answerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

                        // Done on an empty field does nothing, so skipping a question goes through
                        // the action label.
                        if (actionId == EditorInfo.IME_ACTION_DONE && !answerEditText.getText().toString().isEmpty()) {
                            if (viewPager.getCurrentItem() == getCount() - 1) {
                                int exerciseId = getIntent().getIntExtra("EXTRA_EXCERCISE_ID", 0);
                                int topicId = getIntent().getIntExtra("EXTRA_TOPIC_ID", 0);
                                TestResultActivity.start(TestActivity.this, pagerAdapter.getQuestions(), topicId, exerciseId);
                                TestActivity.this.finish();
                            } else {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }
                        return true;
                    }
                });

                // Every edit goes straight into the Exercise, so the answer lives in the model
                // rather than in the page view.
                answerEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        exercise.setTypeAnswer(charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }
            // The page view is added to the container and also returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        /**
         * ViewPager drops pages more than one away from the shown one; a page built again
         * restores its saved answer.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Counts intro pages as well as questions, so the last-page checks refer to the final
            // pager item of either kind.
            return exercises.size();
        }
    }
}
