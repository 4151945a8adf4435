package payment;

/**
 * Hears the result of a payment made outside the app's own screens (the "action_pay" broadcast).
 */
public interface PayResultListener {
    void onPayResult(int code, String message);
}
