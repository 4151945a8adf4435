/*
 * Pairs a batch id with an image id as two public long fields.
 */
package com.privilin.lumos.data.entities.photo.parameter;

public class RubbingDetailParameter {

    /**
     * batchId : 15822165320045456
     * imageId : 15822165320898657
     */

    public long batchId;
    public long imageId;
}
