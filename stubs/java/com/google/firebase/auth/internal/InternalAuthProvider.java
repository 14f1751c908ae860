package com.google.firebase.auth.internal;

/**
 * Stand-in for Firebase Auth's InternalAuthProvider type (not the real library, which is not on
 * the class path): only the type that com.google.firebase.database.a names.
 */
public interface InternalAuthProvider {
}
