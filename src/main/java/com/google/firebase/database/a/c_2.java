package com.google.firebase.database.a;

public abstract class c_2 implements com.google.firebase.database.core.AuthTokenProvider {
    /**
     * Returns an instance carrying no auth object.
     */
    public static com.google.firebase.database.core.AuthTokenProvider a() {
        return new b_2();
    }

    /**
     * Returns an instance bound to the given auth object.
     */
    public static com.google.firebase.database.core.AuthTokenProvider a(com.google.firebase.auth.internal.InternalAuthProvider auth) {
        return new a_2(auth);
    }
}
