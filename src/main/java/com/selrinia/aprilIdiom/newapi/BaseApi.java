/*
 * Shared base for the API classes. It holds one Retrofit instance and builds common signed
 * parameters: app key, random nonce, timestamp and a digest signature computed from them.
 */
package com.selrinia.aprilIdiom.newapi;

import com.selrinia.aprilIdiom.common.DigestUtil;
import com.selrinia.aprilIdiom.network.RetrofitClient;

import java.security.SecureRandom;
import java.util.HashMap;

import retrofit2.Retrofit;

public class BaseApi implements ApiUrl {

    protected static final Retrofit RETROFIT = RetrofitClient.getRetrofit();

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    // 构建带签名的公共请求参数
    protected static HashMap<String, Object> getHashMap(){
        long timer = System.currentTimeMillis();
        // nextInt(900000) yields 0 to 899999, so the nonce is always six digits, from 100000 to
        // 999999.
        int nonce = NONCE_RANDOM.nextInt(900000) + 100000;

        HashMap<String,Object> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("nonce" , nonce);
        params.put("timer" , timer);
        // The signature uses the same timer and nonce stored in the map, so the values sent match
        // what was signed.
        params.put("signRan" , getSignRan(timer , nonce));

        return params;
    }

    /**
     * Joins appKey, timer, nonce and the secret in this fixed order, digests the result and
     * upper-cases it. The secret goes only into the digest input, never into the params. For timer
     * 1000 and nonce 123456, the input reads appKey=…&timer=1000&nonce=123456&key=….
     */
    private static String getSignRan(long timer , int nonce){
        StringBuffer sb = new StringBuffer();
        sb.append("appKey=").append("YOUR_APP_KEY").append("&");
        sb.append("timer=").append(timer).append("&");
        sb.append("nonce=").append(nonce).append("&");
        sb.append("key=").append("YOUR_APP_SECRET");
        return DigestUtil.digest(sb.toString()).toUpperCase();
    }

}
