/*
 * Holds an error code with its message; both stay zero or null until assigned.
 */
package com.privilin.lumos.data.entities;

public class ErrorInfo {
    public int code;
    public String message;
}
