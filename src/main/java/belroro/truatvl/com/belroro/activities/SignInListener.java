package belroro.truatvl.com.belroro.activities;

import android.widget.Toast;

import com.google.firebase.auth.AuthResult;

/**
 * Receives the AuthResult task for AuthenticationActivity.
 */
class SignInListener implements h.b.a.b.f.c<AuthResult> {
    final AuthenticationActivity activity;

    SignInListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h.b.a.b.f.h_2<AuthResult> task) {
        // When task.c() is true, results are synced and the activity finishes. Otherwise the
        // message from task.a() is shown and the screen stays open.
        if (task.c()) {
            utils.ResultSyncHelper.syncResults(activity);
            activity.finish();
        } else {
            Toast.makeText(activity, task.a().getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
