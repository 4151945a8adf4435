// Stand-in for the Adjust attribution SDK (com.adjust.sdk, not served by any registry here):
// only the members the app calls.
package com.adjust.sdk;

public enum LogLevel {
    INFO
}
