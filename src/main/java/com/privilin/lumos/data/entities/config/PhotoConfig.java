/*
 * Photo settings: AI image expiry in days plus the rubbing background media.
 */
package com.privilin.lumos.data.entities.config;

public class PhotoConfig {

    public int aiImageExpireDays;
    public RubbingBgConfig rubbingBgConfig;

}
