// Stand-in for the ShareTrace install attribution SDK (not served here): the install callback.
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {

    void onInstall(AppData appData);

    void onError(int code, String message);
}
