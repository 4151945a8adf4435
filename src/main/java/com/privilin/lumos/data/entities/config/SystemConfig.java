/*
 * System-wide settings: the material submission URL, read from the JSON key materialSubmissionUrl,
 * two VIP conversion rates, text settings, the benefits video URL and the signaling settings.
 */
package com.privilin.lumos.data.entities.config;

import com.google.gson.annotations.SerializedName;

public class SystemConfig {

    @SerializedName("materialSubmissionUrl")
    public String submitMaterialUrl;
    public float imageQuotaConvertVipRate;
    public float profileConvertVipRate;
    public TextConfig textConfig;
    public String vipBenefitsVideoUrl;

    public SignalingConfig signalingConfig;


}
