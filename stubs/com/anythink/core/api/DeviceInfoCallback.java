// Stand-in for the AnyThink ad SDK (not served here): callback for test-mode device info.
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
