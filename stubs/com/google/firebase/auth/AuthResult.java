// Stand-in for Firebase Auth's sign-in result (see FirebaseAuth); the app reads nothing from it.
package com.google.firebase.auth;

/**
 * An empty class here; the library's AuthResult is an interface offering getUser.
 */
public class AuthResult {
}
