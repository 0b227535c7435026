// Stand-in for the ShareTrace install attribution SDK (not served here): answers with the install
// data that a test or the launcher hands it through setInstallData, else with an error.
package cn.net.shoot.sharetracesdk;

public class ShareTrace {

    private static AppData installData;

    /**
     * Null paramsData clears it.
     */
    public static void setInstallData(String paramsData, String channel) {
        installData = paramsData == null ? null : new AppData();
        if (installData != null) {
            installData.paramsData = paramsData;
            installData.channel = channel;
        }
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        if (installData == null) {
            listener.onError(-1, "no install data");
        } else {
            listener.onInstall(installData);
        }
    }
}
