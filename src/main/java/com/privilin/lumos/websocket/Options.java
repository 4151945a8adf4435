/*
 * Connection settings; setOptions turns heartbeatTime seconds into the ping interval.
 */
package com.privilin.lumos.websocket;

public class Options {
    /**
     * 心跳时间，单位：秒
     */
    public int heartbeatTime = 10;
}
