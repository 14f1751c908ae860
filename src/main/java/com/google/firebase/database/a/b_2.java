package com.google.firebase.database.a;

/**
 * Variant with no auth object attached, returned by the no-argument factory.
 */
class b_2 implements com.google.firebase.database.core.AuthTokenProvider {
}
