package com.tortenia.ruba_pits.pitslocation.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of FileUploader. Every call names its full URL (@Url, the server
 * setting + "/personal.php"), so the base URL here is only the placeholder Retrofit requires.
 */
class FileIoClientHolder {
    private static Retrofit client;

    static synchronized Retrofit getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return client;
    }
}
