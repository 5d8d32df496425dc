/*
 * Sends a GET request for a path under the app's host resource and hands the JSON result to a
 * ResponseHandler. execute lazily creates one Volley queue shared by every instance of this class,
 * calls beforeSendingRequest, then queues the request, and the result callbacks arrive later.
 * Error bodies are decoded as UTF-8 JSON and passed along, or passed as null when the bytes are
 * not valid JSON.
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

public class JSONGetRequestGenerator {

    String TAG = "JSONRequest";
    Context context;
    SharedPreferences sharedPreferences;
    String url;
    JSONObject params;
    /**
     * Static, so it is created once from the first caller's context and reused by later instances,
     * whichever activity builds them.
     */
    static RequestQueue requestQueue;

    public JSONGetRequestGenerator(Context context, String url) {
        this.url = url;
        this.context = context;
        this.sharedPreferences = this.context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public void execute(final ResponseHandler responseHandler) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.context);
        }
        // The URL is the host string with the path appended directly, e.g. the path vanguard_link
        // is joined with no separator, so the host resource must end with any slash needed; the
        // null argument means no request body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, context.getResources().getString(R.string.host) + this.url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {
                    // A missing or non-boolean status field only prints a stack trace; the
                    // response still reaches the handler below.
                    Log.e(TAG, Boolean.toString(response.getBoolean("status")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                responseHandler.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    String body;
                    // The server's error body is decoded as UTF-8 and must be a JSON object; a
                    // plain-text or HTML body goes to the JSONException branch, which hands the
                    // handler null instead.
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
                } catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String,String> headers = new HashMap<>();
                headers.put("Content-Type","application/json");

                return headers;
            }
        };

        // Replaces Volley's default policy with an initial timeout of 0 ms while keeping the
        // default retry count and backoff multiplier, and is applied before the request is queued.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Called synchronously before queuing, so it runs ahead of either result callback.
        responseHandler.beforeSendingRequest();
        requestQueue.add(jsonObjectRequest);
    }

}
