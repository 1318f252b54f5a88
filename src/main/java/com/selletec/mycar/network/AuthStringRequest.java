/*
 * Volley string request that sends the stored access token as a bearer header and the caller's map
 * as form parameters. It also turns an error body into the error's message text, keeping the
 * original error as its cause. On a successful network response it closes the shared progress
 * dialog and passes the HTTP status to the callback before the body is parsed.
 */
package com.selletec.mycar.network;

import com.selletec.mycar.commands.MC;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class AuthStringRequest extends StringRequest {
    AuthStringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map<String, String> params, NetCallback callback) {
        super(method, url, listener, errorListener);
        this.params = params;
        this.callback = callback;
    }

    final Map<String, String> params;
    final NetCallback callback;

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", Net.acceptType);
        // The token is read each time the headers are built, so a request resent after a token
        // refresh carries the newly saved token.
        headers.put("Authorization",
                "Bearer " + MC.readWriteString("read", "access_token", ""));

        return headers;
    }


    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;

        if (networkResponse != null && networkResponse.data != null) {
            String jsonError = null;
            try {
                // The body is decoded with the charset named in the response headers, and then
                // every backslash is removed; ErrorResponseListener later puts back the backslash
                // of unicode escapes.
                jsonError = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                jsonError = jsonError.replace("\\", "");
            } catch (Exception e) {
                // A decoding failure gives an error with no cause, so the listener cannot read an
                // HTTP status from it.
                return new VolleyError(e.getMessage());
            }
            // The original error is kept as the cause so that ErrorResponseListener can read its
            // networkResponse status code.
            return new VolleyError(jsonError, error);
        }
        return error;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The dialog may be null or never shown, so any exception is ignored.
            Net.progressDialog.dismiss();
        } catch (Exception e) {
        }
        // This runs before the body is handed to the response listener, so onResponseCode comes
        // before onSuccess.
        callback.onResponseCode(response.statusCode);
        return super.parseNetworkResponse(response);
    }
}
