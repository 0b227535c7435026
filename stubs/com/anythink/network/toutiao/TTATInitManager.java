// Stand-in for the AnyThink ad SDK (not served here): Pangle (toutiao) network settings.
package com.anythink.network.toutiao;

public class TTATInitManager {
    private static TTATInitManager instance;

    private boolean openDirectDownload = true;

    private TTATInitManager() {
    }

    public static synchronized TTATInitManager getInstance() {
        if (instance == null) {
            instance = new TTATInitManager();
        }
        return instance;
    }

    public void setIsOpenDirectDownload(boolean openDirectDownload) {
        this.openDirectDownload = openDirectDownload;
    }
}
