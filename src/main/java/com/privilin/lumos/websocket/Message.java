/*
 * Outgoing wire frame: signed headers plus the body as an already encoded, URI-escaped string.
 */
package com.privilin.lumos.websocket;

public class Message {
    public Headers headers;
    public String body;

    @Override
    public String toString() {
        return "Message{" +
                "headers=" + headers +
                ", body='" + body + '\'' +
                '}';
    }
}
