/*
 * Holds a single totalUsage count, which toString prints as UseData{totalUsage=N}.
 */
package com.privilin.lumos.data.home;

public class UseData {

    public int totalUsage;

    @Override
    public String toString() {
        return "UseData{" +
                "totalUsage=" + totalUsage +
                '}';
    }
}
