/*
 * Hosts the game in a WebView. onCreate inflates the layout named by GameRes, publishes this
 * activity in AppContextHolder and keeps the screen on. It then hands the WebView, url and loading
 * view to WebViewManager and exposes a JsBridge to page scripts as nativeApi. WebHelper is resumed
 * on onResume and again whenever the window regains focus. The back key goes to handleBackExit,
 * which a subclass may replace, and url must be set before this onCreate runs.
 */
package com.selrinia.aprilIdiom.module.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selrinia.aprilIdiom.bridge.JsBridge;
import com.selrinia.aprilIdiom.common.AppContextHolder;
import com.selrinia.aprilIdiom.utils.GameRes;
import com.selrinia.aprilIdiom.utils.PermissionUtils;
import com.selrinia.aprilIdiom.utils.WebHelper;
import com.selrinia.aprilIdiom.utils.WebViewManager;
import com.selrinia.aprilIdiom.utils.WindowUtils;

public class GameActivity extends AppCompatActivity {
    /**
     * Wall-clock time of the last back press that showed the toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;
    public String url;

    public void handleBackExit() {
        // Example: a press at t=5000 shows the toast. A second press at 6500 is 1500 ms later, so
        // the activity finishes and the process exits. A second press at 7600 would show the toast
        // again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
            return;
        }

        finish();
        // Ends the whole process right after finish, not just this activity.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameRes.layoutId());
        AppContextHolder.activity = this;

        WebHelper.attach(this);
        WindowUtils.keepScreenOn(this);

        WebView webView = findViewById(GameRes.webViewId());
        View loadingView = findViewById(GameRes.loadingViewId());
        // url is read here, so a subclass must assign it before calling super.onCreate.
        WebViewManager.initWebView(webView, url, loadingView);

        JsBridge jsBridge = new JsBridge();
        // Page scripts reach the JsBridge instance under the name nativeApi.
        webView.addJavascriptInterface(jsBridge, "nativeApi");
    }


    /**
     * 当窗口获取或失去焦点时触发回调
     * @param hasFocus true表示窗口获得焦点，false表示窗口失去焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            WebHelper.resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 ignores auto-repeat, so holding the back key counts as one
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionUtils for every request code.
        PermissionUtils.handleResult(requestCode, permissions, grantResults);
    }



}
