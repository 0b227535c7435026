// Stand-in for the AnyThink ad SDK (not served here): extra info passed when a splash ad is dismissed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
