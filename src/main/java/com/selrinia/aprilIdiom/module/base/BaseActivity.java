/*
 * Gives activities a common base. Each one registers with the app-wide activity manager when
 * created and sets up the status bar once creation finishes. It can also wire a common header
 * whose left button closes it. Touch dispatch drops extra fingers and presses that come too close
 * together, unless a subclass overrides isDebounceEnabled. finish opens the home screen first when
 * the launching intent asks for it, and resource lookups are reset to a default configuration, so
 * system font scaling is ignored.
 */
package com.selrinia.aprilIdiom.module.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mia.commons.widget.CommonHeader;
import com.selrinia.aprilIdiom.application.AppActivityManager;
import com.selrinia.aprilIdiom.common.HomeNavigator;
import com.selrinia.aprilIdiom.utils.StatusBarUtils;
import com.selrinia.idiomHouse.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected CommonHeader header;

    /**
     * Elapsed-realtime timestamp of the last ACTION_DOWN that was let through. It starts at 0, so
     * the first press is accepted once more than 800 ms have passed since boot.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getInstance().addActivity(this);
    }

    /**
     * Returning true lets every ACTION_DOWN through and keeps non-first pointer events. The
     * default false drops secondary pointers and presses less than 800 ms apart.
     */
    protected boolean isDebounceEnabled() {
        return false;
    }

    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the content view set by the subclass already exists when the
        // status bar is configured.
        initStatusBar();
    }

    public void initHeader() {
        // The current layout must contain R.id.commonHeader, so call this after setContentView.
        // Otherwise header is null and the next line throws.
        header = findViewById(R.id.commonHeader);
        header.getLeftButton().setOnClickListener(new View.OnClickListener() {  // set default back icon setting
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initStatusBar() {
        StatusBarUtils.setupStatusBar(this);
    }

    public int getStatusBarHeight() {
        return StatusBarUtils.statusBarHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果不支持双指连续按下并且这个事件不是第一个事件则直接退出
        if (!isDebounceEnabled() && ev.getActionIndex() != 0){
            // The event is consumed without dispatch, so a second finger's presses never reach the
            // views.
            return true;
        }
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // Example: the last accepted press was at 10,000 ms and a new one comes at 10,500 ms.
            // The interval is 500, below 800, so it is swallowed and lastClickTime stays at
            // 10,000. A press at 10,900 passes and becomes the new reference.
            long currentTime = SystemClock.elapsedRealtime();
            long intervalTime = currentTime - lastClickTime;
            // 如果支持连续的点击则直接记录上次点击时间,并且进行事件分发
            if (isDebounceEnabled()){
                lastClickTime = SystemClock.elapsedRealtime();
                return super.dispatchTouchEvent(ev);
            }
            if(intervalTime < 800){
                return true;
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
        // Non-DOWN events always pass, including the UP of a gesture whose DOWN was swallowed.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The extra comes from the launching intent and counts as false when it is missing. The
        // home screen is started before super.finish runs.
        boolean backToHome = false;
        Intent intent = getIntent();
        if (intent != null) {
            backToHome = intent.getBooleanExtra("start_home_when_finish", false);
        }
        if (backToHome) {
            HomeNavigator.goHome(this);
        }
        super.finish();
    }

    /**
     * 使用默认配置，忽略系统字体缩放等设置
     */
    @Override
    public Resources getResources() {
        // This runs on every resource lookup and overwrites the configuration with defaults, so
        // fontScale goes back to 1 whatever the system setting. If the update fails, the error is
        // printed and the Resources object is returned as it was.
        Resources res = super.getResources();
        Configuration configurationTemp = new Configuration();
        configurationTemp.setToDefaults();
        try {
            res.updateConfiguration(configurationTemp, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        try {
            // Any exception thrown while saving state is printed and dropped instead of crashing
            // the activity.
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
