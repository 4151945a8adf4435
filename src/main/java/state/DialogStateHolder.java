package state;

/**
 * Process-wide flags that one screen sets and another reads to decide whether a dialog or a
 * refresh is still due.
 */
public class DialogStateHolder {
    public static boolean loggedOut;
    public static boolean logoutPending;
    public static boolean generateSuccessShown;
    public static boolean successDialogShown;
    public static boolean needInviteCheck;
    public static boolean needRefreshCollection;
}
