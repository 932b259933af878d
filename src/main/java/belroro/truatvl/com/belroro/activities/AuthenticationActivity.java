/*
 * Shows email and password fields and an arrow back. The sign-in button sends both texts to
 * Firebase Auth's email and password sign-in, and the result goes to a SignInListener bound to
 * this activity. Other screens open it through the Intent from createIntent.
 */
package belroro.truatvl.com.belroro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import truatvl.com.belroro.R;

/**
 * Sign-in with email and password; SignInListener syncs and closes the screen once it succeeds.
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read only when sign in is pressed. Package-private, and AuthenticationActivityTest sets them
     * directly before clicking.
     */
    EditText edtEmail;
    EditText edtPassword;

    public static Intent createIntent(Context context) {
        return new Intent(context, AuthenticationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        edtEmail = findViewById(R.id.edt_email);
        edtPassword = findViewById(R.id.edt_password);
        findViewById(R.id.btn_sign_in).setOnClickListener(this);
        findViewById(R.id.imv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.btn_sign_in:
                // Both texts are read at click time, so whatever is in the fields then is what
                // gets sent. Passing the activity as the first argument to addOnCompleteListener
                // scopes the listener to it, so Firebase drops the listener once the activity
                // stops.
                FirebaseAuth.getInstance()
                        .signInWithEmailAndPassword(edtEmail.getText().toString(), edtPassword.getText().toString())
                        .addOnCompleteListener(this, new SignInListener(this));
                break;
        }
    }
}
