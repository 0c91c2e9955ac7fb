package com.ihongqiqu.http;

import android.os.Looper;

import com.jd.jalvadex.config.UrlConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private final String[] body = new String[1];
    private final int[] errorCode = new int[1];
    private Thread callbackThread;

    @Before
    public void setUp() {
        BackendServer.reset();
        AppLogger.init(RuntimeEnvironment.application, UrlConfig.bizGatewayUrl);
    }

    private HttpRequest request(String path) {
        return new HttpRequest().url(path).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                callbackThread = Thread.currentThread();
                body[0] = response;
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String message, Throwable throwable) {
                callbackThread = Thread.currentThread();
                errorCode[0] = code;
            }
        }).method("POST");
    }

    @Test
    public void postCarriesTheSessionHeader() throws Exception {
        AppLogger.update("A2", "A2-zhangsan");
        request("user/v1/active").request();
        waitFor(() -> body[0] != null);
        assertEquals(0, new JSONObject(body[0]).getInt("code"));
        assertSame(Looper.getMainLooper().getThread(), callbackThread);

        body[0] = null;
        AppLogger.update("A2", "");
        request("user/v1/active").request();
        waitFor(() -> body[0] != null);
        assertEquals(777, new JSONObject(body[0]).getInt("code"));
    }

    @Test
    public void anUnreachableServerIsReportedAsNoNetwork() {
        new HttpRequest().baseUrl("http://127.0.0.1:9/").url("cms").success(response -> body[0] = response)
                .error((code, message, throwable) -> errorCode[0] = code).method("GET").request();
        waitFor(() -> errorCode[0] != 0);
        assertEquals(-2, errorCode[0]);
        assertNull(body[0]);
    }
}
