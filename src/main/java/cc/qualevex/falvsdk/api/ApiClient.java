/*
 * Sends JSON requests through the app's Volley queue, with a session-token header added when one
 * is given. Successful answers go to the ResultCallback. Error statuses whose JSON body carries a
 * nonzero code also go to the ResultCallback, so callers handle server errors and results in one
 * place. Any other failure reaches the ErrorCallback as the VolleyError.
 */
package cc.qualevex.falvsdk.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import cc.qualevex.app.FoApp;
import cc.qualevex.library.utils.Logger;

/**
 * Sends one JSON request through the app's volley queue. An answer with a JSON body goes to the
 * ResultCallback, also when the server answers an error status with {code, text}; only transport
 * failures (no connection, timeout, a body that is not JSON) go to the ErrorCallback.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    /** Header that carries the stored user's session token on signed requests. */
    public static final String SESSION_HEADER = "X-Session-Token";

    Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public interface ResultCallback {
        boolean handleResult(JSONObject response);
    }

    public interface ErrorCallback {
        void handleError(VolleyError e);
    }

    public void sendRequest(int method, String url, JSONObject params,
                            ResultCallback resultCallback, ErrorCallback errorCallback) {
        // A null token makes getHeaders add no session header.
        sendSignedRequest(method, url, params, null, resultCallback, errorCallback);
    }

    public void sendSignedRequest(int method, String url, JSONObject params, final String sessionToken,
                                  final ResultCallback resultCallback, final ErrorCallback errorCallback) {
        Logger.debug(TAG, "url = " + url);
        JsonObjectRequest request = new JsonObjectRequest(method, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The boolean that handleResult returns is not used here.
                        resultCallback.handleResult(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // errorBody decides whether a failed request still counts as an answer for
                        // the ResultCallback.
                        JSONObject body = errorBody(error);
                        if (body != null) {
                            resultCallback.handleResult(body);
                        } else {
                            errorCallback.handleError(error);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley's base headers are copied into a new map so the token can be added even
                // when the map super returns cannot be changed.
                Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
                if (sessionToken != null) {
                    headers.put(SESSION_HEADER, sessionToken);
                }
                return headers;
            }
        };
        // The request runs on the shared queue, and its callbacks arrive later, not in this
        // method.
        FoApp.getInstance().addToRequestQueue(request);
    }

    /**
     * The JSON body of an error status when it holds a nonzero code, else null.
     */
    static JSONObject errorBody(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // With no response at all, as on a timeout or a lost connection, there is no body to pass
        // on.
        if (response == null || response.data == null) {
            return null;
        }
        try {
            JSONObject body = new JSONObject(new String(response.data, "UTF-8"));
            // A body such as {"code":5,"text":"..."} is returned; {"code":0} or a body with no
            // code gives null, so the ErrorCallback gets the error.
            return body.optInt("code", 0) != 0 ? body : null;
        } catch (JSONException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
