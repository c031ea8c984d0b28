/*
 * Static, mutable values shared by screens and jobs; the address fields are derived once from
 * websiteUrl when the class loads.
 */
package com.pelmefen.unichat;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses and values shared across screens. The site address is read from the system
 * property "unichat.site" (the product's own address by default); the image, video and socket
 * addresses come from the configuration that ConfigurationManager loads.
 */
public final class AppConstants {

    /**
     * The property value must end with "/", because "api/" is appended to it directly.
     */
    public static String websiteUrl = System.getProperty("unichat.site", "http://api.messenger.example/");

    public static String WEB_URL = websiteUrl;

    /**
     * Computed at class load, so a later change to websiteUrl does not reach this field, WEB_URL,
     * imageUrl or videoUrl.
     */
    public static String apiUrl = websiteUrl + "api/";

    public static String imageUrl = websiteUrl;

    public static String videoUrl = websiteUrl;

    public static String socketUrl;

    /** Labels carried from a campaign to the camera and post screens. */
    public static List<String> urlList = new ArrayList<>();

    /** Preview rotation and crop, written by the camera and read by the frame saving jobs. */
    public static Matrix imageMatrix;

    private AppConstants() {
    }
}
