/*
 * Result listener: onData receives a value, and onFail receives an integer code with a message.
 */
package gallery2;

public interface ResultCallback<T> {

    void onData(T data);

    void onFail(int code, String message);
}
