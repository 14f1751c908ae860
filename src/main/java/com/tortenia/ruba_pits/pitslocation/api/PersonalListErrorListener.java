package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

/**
 * Error listener of the users list: the same mapping as the other requests.
 */
class PersonalListErrorListener extends ApiErrorListener {
    final PersonalListApi owner;

    PersonalListErrorListener(PersonalListApi owner, ResponseCallback callback, Context context) {
        super(callback, context);
        this.owner = owner;
    }
}
