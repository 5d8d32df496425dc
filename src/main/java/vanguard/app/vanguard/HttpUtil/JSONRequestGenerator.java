/*
 * Sends a POST request with a JSON body to a path under the app's host resource and reports the
 * outcome to a ResponseHandler. When built with requireAuth true it also sends a bearer token read
 * from the app's private shared preferences. execute lazily creates one Volley queue shared by all
 * instances of this class, calls beforeSendingRequest, then queues the request. Errors reach the
 * handler with the server's JSON error body when it can be decoded, and with null when there is no
 * response or the body is not JSON.
 */
package vanguard.app.vanguard.HttpUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vanguard.app.vanguard.R;

public class JSONRequestGenerator {

    String TAG = "JSONRequest";
    Context context;
    /**
     * Preferences file named after the app_name string; auth_token is read from it only when
     * requireAuth is set.
     */
    SharedPreferences sp;
    String url;
    JSONObject params;
    boolean requireAuth = false;
    /**
     * Static, so every instance of this class shares one queue, created on the first execute from
     * that caller's context.
     */
    static RequestQueue requestQueue;

    public JSONRequestGenerator(Context context, String url, JSONObject params){
        this.url = url;
        this.params = params;
        this.context = context;
        this.sp = this.context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * Runs the three-argument constructor first, then switches on the Authorization header.
     */
    public JSONRequestGenerator(Context context, String url, JSONObject params, boolean requireAuth){
        this(context, url, params);

        this.requireAuth = requireAuth;
    }

    public void execute(final ResponseHandler responseHandler){
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.context);
        }
        // The params object becomes the POST body, and the URL is the host string with the path
        // appended directly, with no separator added.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, context.getResources().getString(R.string.host) + this.url, this.params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {
                    // A missing status field is only logged as a stack trace; the handler still
                    // receives the response.
                    Log.e(TAG, Boolean.toString(response.getBoolean("status")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                responseHandler.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No response body when the request never reached the server
                if (error.networkResponse == null) {
                    responseHandler.onErrorResponse(error, null);
                    return;
                }
                try {
                    String body;
                    // A non-JSON error body, such as an HTML error page, falls to the
                    // JSONException branch and reaches the handler as null.
                    body = new String(error.networkResponse.data,"UTF-8");
                    JSONObject json = new JSONObject(body);
                    responseHandler.onErrorResponse(error, json);
                    Log.e(TAG, body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    responseHandler.onErrorResponse(error, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseHandler.onErrorResponse(error, null);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // With auth, both Content-Type and Authorization are sent; when no token is stored
                // the default "" gives the header value "Bearer " with nothing after it.
                if(requireAuth) {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Authorization", "Bearer " + sp.getString("auth_token", ""));

                    return headers;
                }
                // Without auth, Volley's base request headers are used, so no Authorization header
                // is sent.
                return super.getHeaders();
            }
        };

        // Sets an initial timeout of 0 ms with Volley's default retry count and backoff multiplier
        // before the request is queued.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Runs synchronously before queuing, so any setup it does happens before either result
        // callback.
        responseHandler.beforeSendingRequest();
        requestQueue.add(jsonObjectRequest);
    }
}
