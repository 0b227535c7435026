/*
 * Application entry point: it stores itself for static access, fills AppContextHolder, reads the
 * display metrics and sets up toasts. It then starts app info and ads only if consent was already
 * given.
 */
package com.selrinia.aprilIdiom.application;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.common.AppContextHolder;
import com.selrinia.aprilIdiom.common.DimenUtils;
import com.selrinia.aprilIdiom.privacy.consent.PrivacyManager;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before anything calls getAppContext, which dereferences it; the
        // preference read in the consent check below depends on it.
        instance = this;
        AppContextHolder.appContext = getApplicationContext();
        DimenUtils.init(this);
        ToastUtils.init(this);
        // Before consent nothing is collected: SplashActivity starts the rest once it is given.
        if (PrivacyManager.isAgreed()) {
            AppInfoHolder.getInstance().init();
        }
    }
}
