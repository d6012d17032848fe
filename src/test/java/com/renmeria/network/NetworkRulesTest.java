/*
 * Checks the network layer's rules: which response codes ApiResponseListener treats as success,
 * error and expired-session handling, the headers and parameter placement ApiClient uses per HTTP
 * method, cancellation by tag, a three-second limit on network-error toasts, and that the newest
 * feed pages 20 items at a time until a short page. A loopback HttpServer, started lazily by
 * server(), writes each request as one line into a shared queue, holds /held requests on a
 * one-shot latch and answers /fail with 500. The queue, latch and server URL are static and shared
 * by the tests. Toasts are counted from the application's shadow.
 */
package com.renmeria.network;

import static com.renmeria.TestSupport.settle;
import static com.renmeria.TestSupport.waitFor;
import static com.renmeria.main.explore.ExploreFeedTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.renmeria.R;
import com.renmeria.TestSupport;
import com.renmeria.main.explore.ExploreFeedTest;
import com.renmeria.main.explore.ExploreNewestFragment;
import com.renmeria.model.SubjectModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules of the network layer and of the list paging the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /** What the local server below received, one line per request. */
    private static final LinkedBlockingQueue<String> seen = new LinkedBlockingQueue<String>();
    /**
     * One-shot: after the first countDown it stays open, so /held blocks only until then, and
     * never longer than 10 s.
     */
    private static final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Base URL of the local server, null until server() first runs; some calls use it directly and
     * need an earlier server() call in the same test.
     */
    private static String local;

    /** Records onSuccess / onFailure in order. */
    static class Outcome extends ApiResponseListener {
        final StringBuilder got = new StringBuilder();

        public void onSuccess(JSONObject j) {
            got.append("ok ");
        }

        public void onFailure(JSONObject j) {
            got.append("fail ");
        }
    }

    @Test
    public void answersRouteByCodeErrorsToastAndExpiredSessionLogsOut() throws Exception {
        // Codes 0, 20401 and 20402 all count as success; 49999 fails and shows the retry toast
        // once.
        for (String code : new String[]{"0", "20401", "20402"}) {
            assertEquals(code, "ok ", answer(new Outcome(), code).got.toString());
        }
        assertEquals("fail ", answer(new Outcome(), "49999").got.toString());
        assertEquals(1, toasts(R.string.awesome_network_please_try_again_later));
        // Four answers to one listener give three successes: as the assertion message says, one
        // repeat of an identical answer within 1 s is dropped, while 20401 still counts.
        Outcome same = new Outcome();
        for (String code : new String[]{"0", "0", "0", "20401"}) {
            answer(same, code);
        }
        assertEquals("an identical answer within 1 s is dropped once", "ok ok ok ", same.got.toString());

        TestSupport.login(TestSupport.USER_1);
        // The server rejects this session, which answers 40101 as the wait label says; that must
        // fail, show the expired-login toast and log the user out.
        SharedPrefsHelper.setSessionId("expired");
        final Outcome expired = new Outcome();
        Api.fetchBoundPlatforms("t-net", expired);
        waitFor("40101", () -> expired.got.length() > 0);
        assertEquals("fail ", expired.got.toString());
        assertTrue(toasts(R.string.login_expired_please_login_again) > 0);
        assertFalse(PermissionUtils.isLoggedIn());
    }

    @Test
    public void requestsCarryCommonHeadersSessionOnlyWhenLoggedInParamsByMethodAndCancelByTag() throws Exception {
        PermissionUtils.clearUserData();
        SharedPrefsHelper.saveObject("confing_infor_VERSION", "7");
        // Header part of a recorded line: basicVer comes from the saved config value 7, and mid is
        // reduced by the server to whether it is present and non-empty.
        String common = " | v=" + DeviceUtils.getVersionCode() + " os=android basicVer=7 mid=true";
        // Logged out, so the session headers are absent and recorded as null; GET puts the
        // parameter in the query, the space encoded as "+".
        assertEquals("GET /get?telephone=1+2 " + common + " sessionId=null uid=null", send(Request.Method.GET, "/get"));
        TestSupport.login(TestSupport.USER_1);
        String session = " sessionId=" + SharedPrefsHelper.getSessionId() + " uid=" + SharedPrefsHelper.getCurrentAccountId();
        // POST moves the parameter into the form body, hence "telephone=1+2&" after the path and
        // no query string.
        assertEquals("POST /post telephone=1+2&" + common + session, send(Request.Method.POST, "/post"));
        // DELETE carries the parameter in the query, like GET.
        assertEquals("DELETE /delete?telephone=1+2 " + common + session, send(Request.Method.DELETE, "/delete"));

        // a closing screen cancels its requests by its tag; an empty tag cancels nothing
        Outcome untagged = new Outcome();
        Outcome tagged = new Outcome();
        // Both go to /held so they stay in flight; the two polls confirm the server has received
        // both before anything is cancelled.
        ApiClient.getInstance().sendGet(local + "/held?a", "", false, untagged, null);
        ApiClient.getInstance().sendGet(local + "/held?b", "t-net-screen", false, tagged, null);
        seen.poll(10, TimeUnit.SECONDS);
        seen.poll(10, TimeUnit.SECONDS);
        // The empty tag must cancel nothing, the screen tag only the tagged request; opening the
        // gate then releases both server answers.
        ApiClient.getInstance().cancelAll("");
        ApiClient.getInstance().cancelAll("t-net-screen");
        gate.countDown();
        waitFor("untagged answer", () -> untagged.got.length() > 0);
        // Gives a late tagged answer 200 ms to arrive after the untagged one; the tagged listener
        // must still be empty.
        settle(200);
        assertEquals("", tagged.got.toString());
        // Clears the login made above so it does not carry into other tests.
        PermissionUtils.clearUserData();
    }

    @Test
    public void networkErrorsToastAtMostOncePerThreeSeconds() throws Exception {
        NetworkErrorListener.errorToastShowing = false;   // a window an earlier test's looper left open
        final List<VolleyError> errors = new ArrayList<VolleyError>();
        NetworkErrorListener listener = new NetworkErrorListener() {
            public void onApiError(VolleyError e) {
                errors.add(e);
            }
        };
        // server() starts the server here, so local is set for the next call; both /fail requests
        // get 500 and reach the error listener.
        ApiClient.getInstance().sendGet(server() + "/fail?a", "t-net", false, new Outcome(), listener);
        ApiClient.getInstance().sendGet(local + "/fail?b", "t-net", false, new Outcome(), listener);
        waitFor("two errors", () -> errors.size() == 2);
        // Two failures close together show only one toast.
        assertEquals(1, toasts(R.string.at_present_there_is_no_network_please_chec_whether_the_network_connection));
        // Advancing the looper 3 s lets the toast window lapse, so the third failure toasts again,
        // bringing the count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ApiClient.getInstance().sendGet(local + "/fail?c", "t-net", false, new Outcome(), listener);
        waitFor("third error", () -> errors.size() == 3);
        assertEquals(2, toasts(R.string.at_present_there_is_no_network_please_chec_whether_the_network_connection));
    }

    @Test
    public void feedPagesByNextStartIdAndAShortPageEndsPaging() throws Exception {
        ExploreFeedTest.newUser();
        // A size=1 request is enough to read how many articles exist.
        int total = api("GET", "/userv2/article/new?size=1", null).getJSONObject("result").getJSONObject("page").getInt("totals");
        // Posts until the total is at least 25 and not a multiple of 20, so the last page is
        // short; from 10 it posts 15, giving pages of 20 and 5, and from 40 it posts one.
        for (; total < 25 || total % 20 == 0; total++) {
            api("POST", "/userv2/article", "contentType=1&contentText=t-net+" + total);
        }
        // One request for every article gives the expected order to compare with the paged result.
        JSONArray all = api("GET", "/userv2/article/new?size=" + total, null).getJSONObject("result").getJSONArray("data");
        final ExploreNewestFragment feed = ExploreFeedTest.fragment(ExploreFeedTest.openExplore(), ExploreNewestFragment.class);
        RecyclerView list = feed.pullToRefreshRecyclerView.getRecyclerView();
        waitFor("first page", () -> shown(feed).size() == 20);
        // Each scroll to the bottom must load a larger list; the loop ends once every article is
        // shown.
        while (shown(feed).size() < total) {
            final int before = shown(feed).size();
            list.scrollBy(0, 1000000);
            waitFor("next page", () -> shown(feed).size() > before);
        }
        List<String> expected = new ArrayList<String>();
        for (int i = 0; i < total; i++) {
            expected.add(all.getJSONObject(i).getString("streamId"));
        }
        // The same stream ids in the same order, so pages neither skip nor repeat items.
        assertEquals(expected, shown(feed));
        // One more scroll after the short page must load nothing; no "no more data" toast is shown
        // either.
        list.scrollBy(0, 1000000);
        settle(300);
        assertEquals(total, shown(feed).size());
        assertEquals("no request after the short page", 0, toasts(R.string.nomoredata));
    }

    // ---- helpers ----

    private static Outcome answer(Outcome listener, String code) throws Exception {
        // Feeds a JSON object holding only rspcode straight into handleResponse, with no request
        // sent.
        listener.handleResponse(new JSONObject().put("rspcode", code));
        return listener;
    }

    /** Sends telephone="1 2" by this method to the local server; returns what it received. */
    private static String send(int method, String path) throws Exception {
        // Cleared so the poll returns this request's line; poll gives null if nothing arrives
        // within 10 s.
        seen.clear();
        ApiClient.getInstance().dispatch(method, server() + path, RequestParams.create().add("telephone", "1 2"), "", false, new Outcome(), null);
        return seen.poll(10, TimeUnit.SECONDS);
    }

    private static List<String> shown(ExploreNewestFragment feed) {
        List<String> ids = new ArrayList<String>();
        // Reads the fragment's private subjectList by reflection; the ids come out in list order.
        for (SubjectModel m : ReflectionHelpers.<List<SubjectModel>>getField(feed, "subjectList")) {
            ids.add("" + m.getStreamId());
        }
        return ids;
    }

    /** The toasts with this text shown in this test (late answers to earlier tests' requests may toast too). */
    private static int toasts(int id) {
        int n = 0;
        // Counts every toast shown so far in the application whose toast_tv text equals the string
        // resource.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView text = (TextView) t.getView().findViewById(R.id.toast_tv);
            n += text.getText().toString().equals(RuntimeEnvironment.getApplication().getString(id)) ? 1 : 0;
        }
        return n;
    }

    /** A local server noting each request and the app's headers; /held answers once the gate opens, /fail with 500. */
    private static synchronized String server() throws Exception {
        if (local == null) {
            // Port 0 lets the system choose a free port on the loopback address; a backlog of 0
            // uses the default.
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", ex -> {
                // The "\A" delimiter makes next() return the whole body; an empty body has no
                // token, so "" is used instead.
                Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
                StringBuilder line = new StringBuilder(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + (body.hasNext() ? body.next() : "") + " |");
                for (String h : new String[]{"v", "os", "basicVer", "mid", "sessionId", "uid"}) {
                    String value = ex.getRequestHeaders().getFirst(h);
                    // mid is written only as true or false, so its value never enters the compared
                    // line.
                    line.append(" ").append(h).append("=").append(h.equals("mid") ? "" + (value != null && value.length() > 0) : value);
                }
                seen.add(line.toString());
                try {
                    if (ex.getRequestURI().getPath().equals("/held")) {
                        // On interrupt the thread's flag is restored and the answer is still sent.
                        gate.await(10, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Every path answers {"rspcode":"0"}; /fail differs only by its 500 status.
                byte[] out = "{\"rspcode\":\"0\"}".getBytes("UTF-8");
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            });
            // A cached pool lets other requests be served while /held ones wait on the gate.
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            local = "http://127.0.0.1:" + http.getAddress().getPort();
        }
        return local;
    }
}
