/*
 * Checks the request helpers against a LoopbackServer. A POST must carry its JSON body and, when
 * asked, the stored token. The handler must hear beforeSendingRequest and then exactly one of
 * onResponse or onErrorResponse. An error status must hand on the parsed JSON body for both the
 * POST and GET helpers. A request that no server answers must end in an error with a null body.
 * Each test waits for the handler's second call by running the main looper.
 */
package vanguard.app.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vanguard.app.vanguard.HttpUtil.JSONGetRequestGenerator;
import vanguard.app.vanguard.HttpUtil.JSONRequestGenerator;
import vanguard.app.vanguard.HttpUtil.ResponseHandler;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Robolectric's application context, which supplies the shared preferences and string
     * resources the helpers read.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** Records, in order, what a request hands its ResponseHandler. */
    static class Recorder implements ResponseHandler {
        /**
         * Names of the handler methods in the order they were called, for example before then
         * response.
         */
        final List<String> calls = new ArrayList<>();
        JSONObject response;
        VolleyError error;
        JSONObject errorBody;

        @Override
        public void beforeSendingRequest() {
            calls.add("before");
        }

        @Override
        public void onResponse(JSONObject response) {
            calls.add("response");
            this.response = response;
        }

        @Override
        public void onErrorResponse(VolleyError error, JSONObject errorBody) {
            calls.add("error");
            this.error = error;
            this.errorBody = errorBody;
        }

        /**
         * True once two calls are recorded, beforeSendingRequest plus one outcome; false if they
         * have not both arrived after about three seconds.
         */
        boolean answered() throws InterruptedException {
            return LoopbackServer.waitFor(() -> calls.size() == 2);
        }
    }

    @Test
    public void postSendsTheBodyWithTheStoredTokenAndHandsOnTheAnswer() throws Exception {
        // commit writes synchronously, so the token is stored before the request reads it from the
        // preferences named after app_name.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putString("auth_token", "t0k3n").commit();
        LoopbackServer server = new LoopbackServer(200, "{\"status\": true, \"name\": \"Vanguard\"}");
        try {
            Recorder recorder = new Recorder();
            // With the last argument true, the request must carry the token as the header
            // Authorization: Bearer t0k3n.
            new JSONRequestGenerator(context, "login", new JSONObject().put("user", "ana"), true).execute(recorder);
            assertTrue(recorder.answered());
            assertEquals(Arrays.asList("before", "response"), recorder.calls);
            assertEquals("Vanguard", recorder.response.getString("name"));
            assertEquals("POST", server.method);
            assertEquals("/login", server.path);
            // The server recorded the raw body; parsing it back shows the JSON object arrived with
            // its field intact.
            assertEquals("ana", new JSONObject(server.body).getString("user"));
            assertEquals("Bearer t0k3n", server.authorization);

            // A second request must reuse the running Volley dispatcher threads rather than start
            // another queue.
            long threads = LoopbackServer.volleyThreads();
            Recorder again = new Recorder();
            new JSONRequestGenerator(context, "login", new JSONObject(), true).execute(again);
            assertTrue(again.answered());
            assertEquals(threads, LoopbackServer.volleyThreads());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anErrorStatusHandsOnItsJsonBody() throws Exception {
        // A 400 status makes Volley report an error, yet the JSON body sent with it must still
        // reach the handler.
        LoopbackServer server = new LoopbackServer(400, "{\"status\": false, \"message\": \"refused\"}");
        try {
            Recorder post = new Recorder();
            new JSONRequestGenerator(context, "login", new JSONObject()).execute(post);
            assertTrue(post.answered());
            assertEquals("refused", post.errorBody.getString("message"));

            Recorder get = new Recorder();
            // The GET helper is checked the same way against the same server, which sends one
            // answer whatever the path.
            new JSONGetRequestGenerator(context, "vanguard_link").execute(get);
            assertTrue(get.answered());
            assertEquals("refused", get.errorBody.getString("message"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void noAnswerHandsOnANullBody() throws Exception {
        // No server is started here, so nothing answers at the host port.
        Recorder recorder = new Recorder();
        new JSONRequestGenerator(context, "login", new JSONObject()).execute(recorder);
        assertTrue(recorder.answered());
        assertEquals(Arrays.asList("before", "error"), recorder.calls);
        assertNotNull(recorder.error);
        // With no response at all there is no body to parse, so the error arrives with a null
        // body.
        assertNull(recorder.errorBody);
    }
}
