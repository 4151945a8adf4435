/*
 * Signaling endpoint with its heartbeat interval; heartbeatTime stays HEARTBEAT_TIME, 10, when the
 * JSON omits it.
 */
package com.privilin.lumos.data.entities.config;

public class SignalingConfig {

    public static final int HEARTBEAT_TIME = 10;
    public String endpoint;
    public int heartbeatTime = HEARTBEAT_TIME;
}
