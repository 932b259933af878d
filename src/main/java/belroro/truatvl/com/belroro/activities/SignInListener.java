package belroro.truatvl.com.belroro.activities;

import android.widget.Toast;

import com.google.firebase.auth.AuthResult;

/**
 * Receives the AuthResult task for AuthenticationActivity.
 */
class SignInListener implements com.google.android.gms.tasks.OnCompleteListener<AuthResult> {
    final AuthenticationActivity activity;

    SignInListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<AuthResult> task) {
        // When task.isSuccessful() is true, results are synced and the activity finishes. Otherwise the
        // message from task.getException() is shown and the screen stays open.
        if (task.isSuccessful()) {
            utils.ResultSyncHelper.syncResults(activity);
            activity.finish();
        } else {
            Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
