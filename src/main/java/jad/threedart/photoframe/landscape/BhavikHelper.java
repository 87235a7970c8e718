package jad.threedart.photoframe.landscape;

/**
 * Ad unit names. Ads are switched off in the code, so these are plain placeholders that no ad
 * service ever receives.
 */
public class BhavikHelper {

    public static String admob_banner_ad_unit = "banner_ad_unit_placeholder";

    public static String admob_interstial_ad_id = "interstitial_ad_unit_placeholder";
}
