/*
 * Click handler that starts AuthenticationActivity, building the intent with its createIntent and
 * the main activity as context.
 */
package belroro.truatvl.com.belroro.activities;

import android.view.View;

class AuthClickListener implements View.OnClickListener {

    final MainActivity activity;

    AuthClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(AuthenticationActivity.createIntent(activity));
    }
}
