/*
 * Request parameter with no fields, so an instance carries no data.
 */
package com.privilin.lumos.data.entities.cos.parameter;

public class MixPhotoCountParameter {
}
