/*
 * Sends a DES-encrypted getOrgConfig request through RegisterRequest and uses the shared calls
 * list to check which callbacks of the callback object run, in what order and on which thread.
 * send builds and posts one request, and log records every callback, so each test compares the
 * whole list in one assertion.
 */
package com.cmcc.wificity.guahao.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.guahao.bean.OrgConfigBean;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.cmcc.wificity.stub.StubServer;
import com.cylalix.afinal.a.d;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseRequestTest extends AppTestCase {
    private static final String URL = "http://203.0.113.1:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action";
    /**
     * Holds callback names in the order they ran. A name logged off the main thread gets the
     * prefix "off main: ", so one equality check covers both order and thread.
     */
    private final List<String> calls = new ArrayList<String>();

    @Test // the DES body reaches the stub; b, then a(value), then a(), on the main thread after the call returns
    public void answersOnMainThreadInOrder() throws Exception {
        String json = new JSONObject().put("service_name", "getOrgConfig").put("orgId", "H3").toString();
        // Encrypting with DES_KEY and decrypting with KEY must round-trip to the same JSON, and
        // the cipher text must not contain the plain service name.
        String body = DesBase64Tool.encrypt(json, Base64.DES_KEY);
        assertFalse(body.contains("getOrgConfig"));
        assertEquals(json, DesBase64Tool.decrypt(body, Base64.KEY));
        send(URL, body);
        // Only b has run when send returns, so the remaining callbacks must be queued until settle
        // runs them.
        assertEquals(Arrays.asList("b"), calls);
        settle();
        // For orgId H3 all three flags read Y, which gives the logged line "Y Y Y".
        assertEquals(Arrays.asList("b", "Y Y Y", "end"), calls);
    }

    @Test // a wrong path, an answer that does not parse and a server that is down each reach a(message)
    public void failuresReachFailureCallback() throws Exception {
        String body = DesBase64Tool.encrypt(new JSONObject().put("service_name", "getOrgConfig").put("orgId", "H1").toString(), Base64.DES_KEY);
        send(URL.replace("phoneRegistAction", "nothingAction"), body);
        settle();
        // Replacing the getOrgConfig handler with an HTML answer makes the reply unparseable,
        // which must give the parse-failure message.
        server.register("getOrgConfig", req -> "<html>busy</html>");
        send(URL, body);
        settle();
        // A server stopped right after starting leaves an address with nothing answering. Pointing
        // SERVER_PROPERTY at it must give the network-failure message.
        StubServer down = StubServer.start(null);
        down.stop();
        System.setProperty(BaseRequest.SERVER_PROPERTY, down.url());
        send(URL, body);
        settle();
        assertEquals(Arrays.asList("b", "failure 网络不给力哦！", "end", "b", "failure 数据解析失败", "end",
                "b", "failure 网络不给力哦！", "end"), calls);
    }

    private void send(String url, String body) throws Exception {
        RegisterRequest request = new RegisterRequest(app, url);
        request.callback = new d<OrgConfigBean>() {
            public void b() {
                log("b");
            }
            public void a(OrgConfigBean c) {
                log(c.getIsAddAddress() + " " + c.getIsChildHospital() + " " + c.getIsInputCard());
            }
            public void a(String message) {
                log("failure " + message);
            }
            public void a() {
                log("end");
            }
        };
        // The body goes out as a UTF-8 string entity.
        request.post(new StringEntity(body, "UTF-8"));
    }

    private void log(String call) {
        calls.add(Looper.myLooper() == Looper.getMainLooper() ? call : "off main: " + call);
    }
}
