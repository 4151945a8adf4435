/*
 * Snapshot of training: a state text, progress as a fraction (0.47 in the sample), seconds
 * remaining and the position in the queue.
 */
package com.privilin.lumos.data.entities.profile;

public class TrainProgress {

    /**
     * state : TRAINING
     * progress : 0.4669565217391304
     * remainSec : 177
     * posInQueue : 0
     */

    public String state;
    public double progress;
    public int remainSec;
    public int posInQueue;
}
