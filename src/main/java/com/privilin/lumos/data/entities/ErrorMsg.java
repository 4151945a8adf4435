package com.privilin.lumos.data.entities;

/**
 * A failed request as a screen shows it: the code, the message, and which of a screen's requests
 * failed (the view model's TYPE_* value; 0 when the screen makes one kind).
 */
public class ErrorMsg {
    private final int code;
    private final String msg;
    private final int type;

    public ErrorMsg(int code, String msg) {
        this(code, msg, 0);
    }

    public ErrorMsg(int code, String msg, int type) {
        this.code = code;
        this.msg = msg;
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
