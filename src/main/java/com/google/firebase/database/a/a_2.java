package com.google.firebase.database.a;

/**
 * Wraps the given auth object; the field holds it for the lifetime of this instance.
 */
class a_2 implements com.google.firebase.database.core.AuthTokenProvider {
    final com.google.firebase.auth.internal.InternalAuthProvider a;

    a_2(com.google.firebase.auth.internal.InternalAuthProvider auth) {
        this.a = auth;
    }
}
