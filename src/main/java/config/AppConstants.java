/*
 * Holds app-wide constants: a channel number and a topOnId value.
 */
package config;

public class AppConstants {

    public static final String CHANNEL_NO = "YOUR_CHANNEL_NO";

    public static final Integer topOnId = 1;
}
