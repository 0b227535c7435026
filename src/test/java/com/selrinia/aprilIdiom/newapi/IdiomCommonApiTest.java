/*
 * Drives every IdiomCommonApi call against a fresh BackendStandIn and checks that each one posts
 * exactly one urlencoded form to its own path and that its answer parses into a BaseDTO. The login
 * and getAudit answers are also checked field by field. Outcomes are collected in one map keyed by
 * path, so each call in a test must use a different path.
 */
package com.selrinia.aprilIdiom.newapi;

import static org.junit.Assert.*;

import com.selrinia.aprilIdiom.TestSupport;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.HomeAuditDTO;
import com.selrinia.aprilIdiom.dto.LoginResultDto;
import com.selrinia.aprilIdiom.network.BaseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class IdiomCommonApiTest {
    BackendStandIn backend;
    /**
     * Filled by the callbacks from cb. A key holds the parsed DTO on success, or the string
     * "error" or "failure" otherwise.
     */
    Map<String, Object> got = new HashMap<>();

    @Before public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After public void tearDown() { backend.stop(); }

    /** Keeps the DTO given to onRequestSuccess under the path, or the name of another outcome. */
    <T extends BaseDTO> BaseCallback<T> cb(String path) {
        return new BaseCallback<T>() {
            @Override public void onRequestSuccess(T t) { got.put(path, t); }
            @Override public void onRequestError(BaseDTO t) { got.put(path, "error"); }
            @Override public void onNetworkFailure(Exception e) { got.put(path, "failure"); }
        };
    }

    @Test public void everyCallIsAFormPostToItsPathAndParses() {
        // The backend gives the first new openId the user id 10001. Because this login comes
        // first, the later calls that pass "10001", such as bindWx, refer to a user the backend
        // knows. bindWX refuses unknown users, and that refusal would be stored as "error".
        IdiomCommonApi.login("open1", "", "box", cb("/app/login"));
        IdiomCommonApi.getAudit("box", cb("/app/init/getAdGroup"));
        TestSupport.waitFor(() -> got.size() == 2);
        LoginResultDto login = (LoginResultDto) got.get("/app/login");
        assertEquals(10001, login.data.getUserId());
        // md5User is the backend's digest of openId and userId, and its hex form is 32 characters
        // long.
        assertEquals(32, login.data.getMd5User().length());
        HomeAuditDTO audit = (HomeAuditDTO) got.get("/app/init/getAdGroup");
        // gameUrl is built from the backend's base URL, so it includes the port picked when the
        // server started.
        assertEquals(backend.baseUrl() + "/game/index.html", audit.data.gameUrl);
        // Index 1 of the group list is the adType 2 entry, and its adStatus is the backend's
        // default of 1.
        assertEquals(1, audit.data.group.get(1).adStatus);

        HashMap<String, Object> task = new HashMap<>();
        task.put("taskId", 1);
        IdiomCommonApi.appUpgrade("3", cb("/app/init/version"));
        IdiomCommonApi.bindWx("10001", "n", "i", "o", cb("/app/bindWX"));
        IdiomCommonApi.getAd("r", "c", "b", "10001", 1, cb("/app/getAd"));
        IdiomCommonApi.getAdConfig("3", cb("/app/init/get_ad_config"));
        IdiomCommonApi.getUserGold(1, cb("/app/gold/getCashInfo"));
        IdiomCommonApi.inviterAndStudent(1, cb("/app/gold/getInviterGold"));
        IdiomCommonApi.levelWithdraw(1, cb("/app/levCashList"));
        IdiomCommonApi.redeemReward("e", 1, "a", "b", "r", "t", "u", cb("/app/redeemReward"));
        IdiomCommonApi.reportAdInfo("b", 1, "r", "a", "t", 1, 0, "c", "1", "1", "u", "t", 1, cb("/app/ad/log"));
        IdiomCommonApi.reportDeviceInfo(1, "1", "n", "u", 1, "1", "1", "r", cb("/app/log"));
        IdiomCommonApi.saveTaskReward(task, cb("/app/v2/saveTask"));
        IdiomCommonApi.showBigWheel(1, cb("/app/prizeList"));
        IdiomCommonApi.showRedEnvelope(1, cb("/app/redList"));
        IdiomCommonApi.showTaskList(1, cb("/app/getTaskList"));
        IdiomCommonApi.withdraw("c", "b", 1, "v", "u", "r", true, cb("/app/cashOut"));
        IdiomCommonApi.withdrawDetail(1, cb("/app/getUserCashDetail"));
        // 2 earlier outcomes plus these 16 calls make 18. Since the map is keyed by path, a second
        // call to a path already used would not raise the count.
        TestSupport.waitFor(() -> got.size() == 18);
        for (String path : got.keySet()) {
            assertTrue(path + " " + got.get(path), got.get(path) instanceof BaseDTO);
            // Exactly one request per path also shows that no other call in this test posted to
            // /app/log or /app/ad/log.
            assertEquals(path, 1, backend.received(path).size());
            assertTrue(path, backend.lastHeaders(path).get("content-type").startsWith("application/x-www-form-urlencoded"));
        }
    }
}
