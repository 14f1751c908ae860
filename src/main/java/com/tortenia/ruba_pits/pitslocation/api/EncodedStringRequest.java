package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * Form POST whose fields come from the subclass's getParams. The answer is read as UTF-8 (Volley
 * would read a body without a charset header as ISO-8859-1, which garbles Arabic text), and a
 * request is sent once, with the app's 30 s timeout.
 */
public class EncodedStringRequest extends StringRequest {

    public EncodedStringRequest(int method, String url, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                com.tortenia.ruba_pits.pitslocation.util.Timeouts.timeoutMillis, 0, 1f));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text = new String(response.data, StandardCharsets.UTF_8);
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }
}
