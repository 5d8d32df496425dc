/*
 * Callbacks for one request: beforeSendingRequest comes first, then onResponse with the result or
 * onErrorResponse with a possibly null error body.
 */
package vanguard.app.vanguard.HttpUtil;

import android.support.annotation.Nullable;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ResponseHandler {
    public void onResponse(JSONObject response);
    public void onErrorResponse(VolleyError error, @Nullable JSONObject errorBody);
    public void beforeSendingRequest();
}
