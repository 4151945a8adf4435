/*
 * Reports generation progress: position in the queue, a state string, progress as a double and the
 * remaining seconds.
 */
package com.privilin.lumos.data.entities.photo;

public class PhotoGenerateProgress {
    public int posInQueue;
    public String state;
    public double progress;
    public int remainSec;
}
