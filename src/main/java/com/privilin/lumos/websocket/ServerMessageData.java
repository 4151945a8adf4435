/*
 * Payload of a server message: a command type and its string data, echoed back as JSON when acked.
 */
package com.privilin.lumos.websocket;

public class ServerMessageData {
    public int cmdType;
    public String cmdData;

    @Override
    public String toString() {
        return "ServerMessageData{" +
                "cmdType=" + cmdType +
                ", cmdData='" + cmdData + '\'' +
                '}';
    }
}
