/*
 * Type with no fields; in these files it appears only as the element type of MixerTag's scene
 * list.
 */
package com.privilin.lumos.data.entities.cos;

public class MixerScene {
}
