/*
 * Maps placement ids to their report names by a linear search over all constants.
 */
package com.selrinia.aprilIdiom.network.logReport;

/**
 * The app's ad placements and their names in the reports.
 */
public enum AdNameEnum {
    BANNER_PRIMARY("b6476bea1ce5d9", "主横幅"),
    BANNER_SECONDARY("b6476bf04048f7", "副横幅"),
    INTERSTITIAL("b1eoj7lm974r6i", "插屏"),
    REWARD_VIDEO("b1eoj7i1snlckk", "激励视频");

    private final String id;
    private final String adName;

    AdNameEnum(String id, String adName) {
        this.id = id;
        this.adName = adName;
    }

    /**
     * The placement's name, "" for any other id.
     */
    public static String getName(String id) {
        for (AdNameEnum value : values()) {
            // Calling equals on value.id keeps a null argument from throwing; it matches nothing
            // and yields "".
            if (value.id.equals(id)) {
                return value.adName;
            }
        }
        return "";
    }
}
