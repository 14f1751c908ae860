package com.google.firebase.database.core;

/**
 * Stand-in for the Firebase Realtime Database AuthTokenProvider type (not the real library, which
 * is not on the class path): only the type that com.google.firebase.database.a names.
 */
public interface AuthTokenProvider {
}
