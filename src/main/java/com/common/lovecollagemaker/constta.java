package com.common.lovecollagemaker;

/**
 * Ad unit ids of the interstitials that the collage screen tries before its save screen.
 */
public class constta {

    public static String fb_interid = "YOUR_PLACEMENT_ID";
    public static String interstaiid = "ca-app-pub-3940256099942544/1033173712";
}
