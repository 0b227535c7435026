/*
 * Checks the network layer against a BackendStandIn that is started before each test and stopped
 * after it, so every test reads only its own recorded requests. The first test covers what
 * HeaderSigningInterceptor adds to requests. The second covers how the Gson response converter
 * treats an empty data field. The third covers which BaseCallback method each kind of backend
 * answer reaches.
 */
package com.selrinia.aprilIdiom.network;

import static org.junit.Assert.*;

import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.common.DigestUtil;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.HomeAuditDTO;
import com.selrinia.aprilIdiom.network.converter.GsonConverterFactory;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendStandIn;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    BackendStandIn backend;

    @Before public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After public void tearDown() { backend.stop(); }

    /**
     * The client carries only the interceptor. The request still reaches the backend and is
     * recorded under /app/log even though the URL names backend.example:8443, and the assertions
     * below depend on that.
     */
    @Test public void interceptorTakesStoredHostAddsHeadersAndSignsTheForm() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderSigningInterceptor()).build();
        // Field b is added before field a, so the signature check below only passes if the sign is
        // computed in sorted key order rather than in insertion order.
        client.newCall(new Request.Builder().url("https://backend.example:8443/app/log")
                .post(new FormBody.Builder().add("b", "2").add("a", "1").build()).build()).execute().close();
        // TreeMap sorts the field names, and sign is removed so that it is not part of its own
        // input. With a=1, b=2 and requestTime=T, the key order is a, b, requestTime, so the
        // expected sign is digest("YOUR_SIGN_SALT" + "12" + T).
        TreeMap<String, String> fields = new TreeMap<>(backend.received("/app/log").get(0));
        String sign = fields.remove("sign");
        assertEquals("1", fields.get("a"));
        assertEquals("2", fields.get("b"));
        assertTrue(Long.parseLong(fields.get("requestTime")) > 0);
        assertEquals(DigestUtil.digest("YOUR_SIGN_SALT" + String.join("", fields.values())), sign);
        // The backend lower-cases header names and keeps only the first value of each, so every
        // lookup below uses lower case.
        Map<String, String> headers = backend.lastHeaders("/app/log");
        assertEquals("1.5.1", headers.get("appversion"));
        assertEquals("YOUR_CHANNEL_NO", headers.get("channelno"));
        assertEquals("3", headers.get("appid"));
        assertEquals("a1b2c3d4e5f60718", headers.get("deviceid"));
        assertEquals("a1b2c3d4e5f60718", headers.get("androidid"));
        assertNotNull(headers.get("appchannel"));
        assertFalse(headers.get("useragent").isEmpty());
        // The pattern also matches the empty string, so an empty mac header passes. On failure the
        // assertion message shows the actual value.
        assertTrue(headers.get("mac"), headers.get("mac").matches("([0-9A-F]{2}(:[0-9A-F]{2})+)?"));

        // The converter turns the map into a JSON request body, so the second call sends a
        // non-form body to the same path.
        @SuppressWarnings("unchecked") Converter<Object, RequestBody> toJson = (Converter<Object, RequestBody>)
                GsonConverterFactory.create().requestBodyConverter(Map.class, new Annotation[0], new Annotation[0], null);
        client.newCall(new Request.Builder().url("https://backend.example/app/log")
                .post(toJson.convert(Collections.singletonMap("a", "1"))).build()).execute().close();
        // The backend parses the JSON text as one form field with an empty value. Since the map
        // holds exactly that entry and nothing else, no sign or requestTime was added to a JSON
        // body. The index is 1 because this is the second request to /app/log in this test.
        assertEquals(Collections.singletonMap("{\"a\":\"1\"}", ""), backend.received("/app/log").get(1));

        // This is a GET with no body over plain http. The backend records no fields for it, but
        // the appid header is still present, so headers are added whatever the method or scheme.
        client.newCall(new Request.Builder().url("http://backend.example/app/init/version").build()).execute().close();
        assertTrue(backend.received("/app/init/version").get(0).isEmpty());
        assertEquals("3", backend.lastHeaders("/app/init/version").get("appid"));
    }

    @Test public void emptyDataParsesAsNullAndOtherBadJsonFails() throws Exception {
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create()
                .responseBodyConverter(HomeAuditDTO.class, new Annotation[0], null);
        // A data field of "" or [] gives a null data field while code keeps its value, 3 here.
        for (String data : new String[]{"\"\"", "[]"}) {
            HomeAuditDTO dto = (HomeAuditDTO) converter.convert(ResponseBody.create(null, "{\"code\":3,\"data\":" + data + "}"));
            assertEquals(3, dto.code);
            assertNull(dto.data);
        }
        // A number, a non-empty array or cut-off JSON in place of the data object must make
        // convert throw, not return a DTO.
        for (String bad : new String[]{"{\"code\":0,\"data\":5}", "{\"code\":0,\"data\":[1]}", "{\"code\":"}) {
            assertThrows(bad, Exception.class, () -> converter.convert(ResponseBody.create(null, bad)));
        }
    }

    @Test public void refusalEmptyBodyAndHttpErrorReachTheirCallbacks() {
        // A refusal is sent as HTTP 200 with code 5 and reaches onRequestError with that code. A
        // 204 reply has no body and reaches onRequestError with null. A 500 reaches
        // onNetworkFailure.
        backend.refuse("/app/prizeList", 5, "no");
        backend.failHttp("/app/redList", 204);
        backend.failHttp("/app/getTaskList", 500);
        Map<String, String> got = new HashMap<>();
        IdiomCommonApi.showBigWheel(1, cb(got, "refused"));
        IdiomCommonApi.showRedEnvelope(1, cb(got, "empty"));
        IdiomCommonApi.showTaskList(1, cb(got, "http"));
        // The callbacks only write to the map, so the test polls until all three outcomes have
        // arrived.
        TestSupport.waitFor(() -> got.size() == 3);
        assertEquals("error 5", got.get("refused"));
        assertEquals("error null", got.get("empty"));
        assertEquals("failure", got.get("http"));
    }

    /**
     * Records the outcome under the given name. An error with a null DTO is written as "error
     * null", which tells a missing body apart from a refusal code.
     */
    static <T extends BaseDTO> BaseCallback<T> cb(Map<String, String> got, String name) {
        return new BaseCallback<T>() {
            @Override public void onRequestSuccess(T t) { got.put(name, "success"); }
            @Override public void onRequestError(BaseDTO t) { got.put(name, "error " + (t == null ? null : t.code)); }
            @Override public void onNetworkFailure(Exception e) { got.put(name, "failure"); }
        };
    }
}
