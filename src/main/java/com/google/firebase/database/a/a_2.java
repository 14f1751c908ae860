package com.google.firebase.database.a;

/**
 * Wraps the given auth object; the field holds it for the lifetime of this instance.
 */
class a_2 implements com.google.firebase.database.b.a_2 {
    final com.google.firebase.auth.internal.a_2 a;

    a_2(com.google.firebase.auth.internal.a_2 auth) {
        this.a = auth;
    }
}
