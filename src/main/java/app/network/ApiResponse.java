package app.network;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every business answer comes in: {"code", "msg", "data"}.
 */
public class ApiResponse<T> {
    public int code;
    @SerializedName("msg")
    public String message;
    public T data;
}
