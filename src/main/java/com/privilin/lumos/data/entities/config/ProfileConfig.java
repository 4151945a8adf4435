/*
 * Profile limits with client-side defaults. Gson builds the object through its no-argument
 * constructor, so these initial values remain whenever the JSON omits a field, and
 * showProfileRemainTimeThresholdInSec defaults to 0.
 */
package com.privilin.lumos.data.entities.config;

public class ProfileConfig {

    public static final int MAX_SOURCE_DEFAULT = 9;

    public int sourceImageMinNumOfOther = MAX_SOURCE_DEFAULT;
    public int sourceImageMaxNumOfOther = MAX_SOURCE_DEFAULT;
    public int profileNameMaxLength = 8;
    public int uploadImageConcurrency = 1;
    public int newUserFreeProfile = 0;
    public int showProfileRemainTimeThresholdInSec;


}
