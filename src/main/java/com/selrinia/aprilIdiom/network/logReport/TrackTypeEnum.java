/*
 * Maps event names to report numbers, using origin as the lookup key.
 */
package com.selrinia.aprilIdiom.network.logReport;

/**
 * The events that the log report numbers.
 */
public enum TrackTypeEnum {
    openNoDeviceId("openNoDeviceId", 1);

    private final String origin;
    private final int type;

    TrackTypeEnum(String origin, int type) {
        this.origin = origin;
        this.type = type;
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * The event's number, -1 for other events.
     */
    public static int getType(String event) {
        for (TrackTypeEnum value : values()) {
            // Matching is exact and case-sensitive; a null event falls through to -1 because
            // origin is the receiver.
            if (value.origin.equals(event)) {
                return value.type;
            }
        }
        return -1;
    }
}
