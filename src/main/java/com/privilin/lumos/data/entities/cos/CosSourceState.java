/*
 * Wraps one file key string for a COS source.
 */
package com.privilin.lumos.data.entities.cos;

public class CosSourceState {
    public String fileKey;
}
