/*
 * Serializable pair of an image id and a batch id, each starting at -1 until it is assigned.
 */
package com.privilin.lumos.data.entities.photo;

import java.io.Serializable;

public class PhotoMixExtra implements Serializable {
    public long imageId = -1;
    public long batchId = -1;
}
