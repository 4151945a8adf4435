/*
 * Carries an operation's outcome: a success flag plus an optional code and message.
 */
package result;

public class OperationResult {
    public boolean success;
    public int code;
    public String message;

    public OperationResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves code at 0 and message null.
     */
    public OperationResult(boolean success) {
        this.success = success;
    }
}
