/*
 * Base activity that wraps the base context with CalligraphyContextWrapper, so views inflated in
 * each subclass get Calligraphy's font handling.
 */
package belroro.truatvl.com.belroro.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
