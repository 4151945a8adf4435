/*
 * Decoded server message: the common envelope plus a status code and error text.
 */
package com.privilin.lumos.websocket;

public class ServerMessage extends Body<ServerMessageData> {
    /**
     * 状态码
     */
    public int code;
    /**
     * 错误消息
     */
    public String msg;

}
