package state;

/**
 * Flags that one screen raises and another reads when it shows again.
 */
public class DialogStateHolder {
    /** Raised on logout; the main screen checks the invite reward once after the next login. */
    public static boolean needInviteCheck = false;

    /** Raised when a photo has been generated; the Me page reloads its collection once. */
    public static boolean needRefreshCollection = false;
}
