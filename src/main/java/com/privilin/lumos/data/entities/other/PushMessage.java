/*
 * Empty class with no fields or methods; it only declares the type.
 */
package com.privilin.lumos.data.entities.other;

public class PushMessage {

}
