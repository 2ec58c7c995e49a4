/*
 * Holds two static doubles, latitute and longitute, shared across the process.
 */
package com.lanvedor.earn.status.Activity;

public class Splash_Screen {

    public static double latitute, longitute;
}
