/*
 * Generic envelope for one websocket message: sender side, numeric message type, transaction id,
 * millisecond timestamp and a typed payload. toString quotes txId and data for log lines.
 */
package com.privilin.lumos.websocket;

public class Body<T> {
    /**
     * 链路方 0=服务端，1=客户端
     */
    public int linkSide;
    /**
     * 大类型
     */
    public int majorId;
    /**
     * 交易id
     */
    public String txId;
    /**
     * 时间戳(long)
     */
    public long timestamp;
    /**
     * 消息内容(data)
     */
    public T data;

    @Override
    public String toString() {
        return "Body{" +
                "linkSide=" + linkSide +
                ", majorId=" + majorId +
                ", txId='" + txId + '\'' +
                ", timestamp=" + timestamp +
                ", data='" + data + '\'' +
                '}';
    }
}
