/*
 * Looks up the event token paired with each known event key through a string switch, with keys and
 * tokens used exactly as given. Two keys, "A1001-006" and "A1001", share one token by falling
 * through. A key that is not listed gives an empty string, meaning no matching event. A null key
 * throws NullPointerException, because switching on a null String does.
 */
package com.privilin.lumos.util;

public class AnalyseUtil {
    /**
     * 获取约定后的事件ID
     * 返回空字符串则没有这个AdjustOrFirebaseEventId
     * @param key
     * @return
     */
    public static String getAdjustEventID(String key) {

        String adjustEventId;

        // Each key appears once, since a duplicate case label is a compile error, so a new key
        // cannot silently shadow an existing one.
        switch (key) {

            // This empty case falls through to the assignment below, so both keys return the same
            // token.
            case "A1001-006":
            case "A1001":
                adjustEventId = "ka61y3";
                break;
            case "A1001-201":
                adjustEventId = "lk1n21";
                break;
            case "A1002-203":
                adjustEventId = "ljt043";
                break;
            case "A1003-301":
                adjustEventId = "2ik9yx";
                break;
            case "A1004-300":
                adjustEventId = "6weojb";
                break;
            case "D1002-112":
                adjustEventId = "gzx9fl";
                break;
            case "A1002-202":
                adjustEventId = "4hv02e";
                break;
            case "A1002-204":
                adjustEventId = "x7wcj4";
                break;
            case "A1002-201":
                adjustEventId = "hoenro";
                break;
            case "A1002-305":
                adjustEventId = "hnwio7";
                break;
            case "A1002-101":
                adjustEventId = "rlm7k8";
                break;
            case "E1001-002":
                adjustEventId = "nl08ro";
                break;
            case "E1001-005":
                adjustEventId = "q2vx5h";
                break;
            case "E1001-201":
                adjustEventId = "q6b6h4";
                break;
            case "A1004-700":
                adjustEventId = "ji0rcb";
                break;
            // "A1004" and the longer "A1004-300" and "A1004-700" are separate keys with separate
            // tokens, and a key is never cut down to its prefix to find a match.
            case "A1004":
                adjustEventId = "vsz8of";
                break;
            case "A1000":
                adjustEventId = "i55e5w";
                break;
            case "E1001-001":
                adjustEventId = "2lv8hb";
                break;
            case "F1001-201":
                adjustEventId = "xn3zdn";
                break;
            case "F1001-202":
                adjustEventId = "aq80g1";
                break;
            case "E1001-204":
                adjustEventId = "x40tjs";
                break;
            case "B1001-403":
                adjustEventId = "maxgv0";
                break;
            case "F1001-101":
                adjustEventId = "sjvdfk";
                break;
            case "E1001-300":
                adjustEventId = "n9zdkv";
                break;
            case "B1001-306":
                adjustEventId = "1ptry0";
                break;
            case "B1001-404":
                adjustEventId = "dcf9sz";
                break;
            case "B1001-405":
                adjustEventId = "a5yswp";
                break;
            case "B1001-302":
                adjustEventId = "gwzkcn";
                break;
            case "D1001-103":
                adjustEventId = "3vi8cp";
                break;
            case "D1002-113":
                adjustEventId = "f9cera";
                break;
            case "D1001-104":
                adjustEventId = "zdonye";
                break;
            case "D1002-100":
                adjustEventId = "asc6bb";
                break;
            case "B1001-305":
                adjustEventId = "7ke0ac";
                break;
            case "B1001-203":
                adjustEventId = "5c06lt";
                break;
            // Matching is exact and case-sensitive, so any other key, including the empty string
            // or a key that differs only in case, ends here.
            default:
                adjustEventId = "";
        }
        return adjustEventId;
    }
}
