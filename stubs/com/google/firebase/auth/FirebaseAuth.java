// Stand-in for Firebase Auth, a sign-in service that can't be had here: any non-empty email and
// password sign in, and the user id is taken from the email.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private String uid;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Null until a sign-in succeeds. */
    public String getUid() {
        return uid;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Introduzca su correo y contraseña"));
        }
        // Accepts any password; the real service verifies it and assigns its own uid, not the
        // email.
        uid = email.trim().toLowerCase();
        return Tasks.forResult(new AuthResult());
    }
}
