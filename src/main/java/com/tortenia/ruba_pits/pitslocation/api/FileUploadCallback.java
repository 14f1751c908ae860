/*
 * Receives the Retrofit result for one file of a FileUploader batch, stores the response body as
 * text in that file's slot of the shared results array, and then starts the next upload; a
 * transport failure calls onComplete instead of continuing.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import retrofit2.Call;
import retrofit2.Callback;

class FileUploadCallback implements Callback<com.google.gson.JsonObject> {
    final FileUploader owner;
    final int index;

    FileUploadCallback(FileUploader uploader, int idx) {
        this.owner=uploader;
        this.index=idx;
    }

    @Override
    public void onResponse(Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
        if (response.isSuccessful()) {
            owner.results[index]=response.body().toString();

        } else {
            owner.results[index]="";
        }
        owner.uploadNext();


    }

    @Override
    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
        t.getMessage();
        owner.callback.onComplete();

    }
}
