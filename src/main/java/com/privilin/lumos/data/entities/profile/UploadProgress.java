/*
 * Progress against total, both as longs, for the item at position.
 */
package com.privilin.lumos.data.entities.profile;

public class UploadProgress {

    public int position;
    public long progress;
    public long total;
}
