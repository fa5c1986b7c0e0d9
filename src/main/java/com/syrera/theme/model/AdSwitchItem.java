/*
 * Holds ad switch settings as strings. The three T fields and the two frequency fields default to
 * "100", and Adswitch defaults to three pipe-separated values.
 */
package com.syrera.theme.model;

public class AdSwitchItem {
    public String TsplashAd = "100";
    public String TSpotAd = "100";
    public String TbannerAd = "100";

    public String Adswitch = "0|1|0";

    public String ad_freq_duanzi_spot = "100";
    public String ad_freq_duanzi_banner = "100";

    /**
     * Stays null until it is assigned; toString then prints the text null.
     */
    public String TappId_splashId_smlBaId_spotId = null;

    @Override
    public String toString() {

        // Prints only the three T fields, then the id string on its own line; Adswitch and the
        // frequency fields are left out.
        return new StringBuilder(" TbannerAd ").append(TbannerAd).append(" TSpotAd ").append(TSpotAd).append(" TsplashAd ").append(TsplashAd).append('\n').append(TappId_splashId_smlBaId_spotId).toString();
    }
}
