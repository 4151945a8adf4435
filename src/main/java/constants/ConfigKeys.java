/*
 * Key names and int values; VALUE_TWO_ALT equals VALUE_TWO, so the two cannot label one switch.
 */
package constants;

public interface ConfigKeys {
    // Keys
    String paymentKey = "key_payment";
    String userTypeKey = "key_user_type";

    // Values
    int VALUE_ONE = 1;
    String emptyStringB = "";
    int VALUE_TWO = 2;
    String emptyStringC = "";
    int VALUE_TWO_ALT = 2;
}
