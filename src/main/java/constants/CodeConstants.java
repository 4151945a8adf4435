/*
 * Codes are kept as strings so that the leading zeros in 001 and 002 survive, and they are
 * compared with equals rather than as numbers.
 */
package constants;

public interface CodeConstants {

    String envDev = "DEV";

    String code001 = "001";
    String code002 = "002";

    String code100 = "100";

    String placeholderJ = "";

    String code101 = "101";

    String code102 = "102";

    String placeholderK = "";

    String code103 = "103";

    String code104 = "104";

    String placeholderL = "";

    String code999 = "999";
}
