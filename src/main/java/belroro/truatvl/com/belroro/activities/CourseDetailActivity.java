/*
 * Opened through start with a lesson id and a title. onCreate shows the title straight from the
 * Intent and looks up the text in DatabaseHelper by the id. The back arrow is the only click
 * target.
 */
package belroro.truatvl.com.belroro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import database.DatabaseHelper;

import truatvl.com.belroro.R;

/**
 * Shows one lesson: its name and the text that the database holds for its id.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onCreate reads both extras back under these same keys, so a key renamed here must be renamed
     * there too.
     */
    public static void start(Context context, int id, String name) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("EXTRA_ID", id);
        intent.putExtra("EXTRA_NAME", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the layout is set, the title comes from EXTRA_NAME and the body from the lessons
        // table. A missing EXTRA_ID reads as 0, which gives an empty text unless a lesson 0
        // exists.
        setContentView(R.layout.activity_course_detail);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("EXTRA_NAME"));
        ((TextView) findViewById(R.id.tv_content))
                .setText(DatabaseHelper.getInstance(this).getLesson(getIntent().getIntExtra("EXTRA_ID", 0)));
        findViewById(R.id.imv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back arrow is the only view given this listener, so there is no need to check which
        // view was clicked.
        onBackPressed();
    }
}
