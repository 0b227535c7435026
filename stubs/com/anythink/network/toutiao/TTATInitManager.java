// Stand-in for the AnyThink ad SDK (not served here): Pangle (toutiao) network settings.
package com.anythink.network.toutiao;

public class TTATInitManager {
    private static TTATInitManager instance;

    private TTATInitManager() {
    }

    public static synchronized TTATInitManager getInstance() {
        if (instance == null) {
            instance = new TTATInitManager();
        }
        return instance;
    }

    public void setIsOpenDirectDownload(boolean openDirectDownload) {
        // The stand-in's blank ads download nothing.
    }
}
