// Stand-in for the AnyThink ad SDK (not served here): download confirmation info (parameter type only).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
