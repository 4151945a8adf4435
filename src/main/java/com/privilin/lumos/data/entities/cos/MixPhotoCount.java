/*
 * Pairs an integer count with a message string.
 */
package com.privilin.lumos.data.entities.cos;

public class MixPhotoCount {
    public int count;
    public String msg;
}
