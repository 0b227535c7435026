/*
 * Base Retrofit callback that routes each result to one hook: onRequestSuccess for a body whose
 * isSucceeded holds, onRequestError for a null or failed body, and onNetworkFailure for HTTP
 * errors or transport failures. onRequestFinish runs first on every path, and exceptions thrown by
 * the hooks are caught and printed.
 */
package com.selrinia.aprilIdiom.network;

import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.helper.NetworkUtil;
import com.selrinia.aprilIdiom.module.main.MainActivity;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends BaseDTO> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onRequestFinish();
            onNetworkFailure(new Exception(t));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onRequestFinish();
        try {
            if (response.isSuccessful()) {
                T t = response.body();
                if (t == null) {
                    onRequestError(null);
                    return;
                }
                // Code 106001 reloads the game page and returns without calling any result hook.
                if (t.code == 106001) {
                    // 需要重新获取游戏地址
                    MainActivity.getInstance().loadGameUrl();
                    return;
                }
                if (t.isSucceeded()) {
                    onRequestSuccess(t);
                } else {
                    onRequestError(t);
                }
            } else {
                // HTTP status 102 or an offline device also reloads the game page, yet
                // onNetworkFailure still runs, with a null exception.
                if (response.code() == 102 || NetworkUtil.isOffline(MyApplication.getInstance().getApplicationContext())) {
                    MainActivity.getInstance().loadGameUrl();
                }
                onNetworkFailure(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRequestFinish() {
    }

    public abstract void onRequestSuccess(T t) throws JSONException;

    public void onRequestError(BaseDTO t) {

    }

    public void onNetworkFailure(Exception e) {
    }

}
