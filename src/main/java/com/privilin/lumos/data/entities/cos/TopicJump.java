/*
 * Jump target holding a type string, an id and a name, next to integer type codes 10, 11 and 20 to
 * 22.
 */
package com.privilin.lumos.data.entities.cos;

public class TopicJump {

    public static final int TYPE_SCENE = 11;
    public static final int TYPE_TAG = 10;
    public static final int TYPE_DIAMOND_SPECIAL_TOPIC = 20;
    public static final int TYPE_DIAMOND_SCENE = 21;
    public static final int TYPE_DIAMOND_DIY = 22;

    public String type;
    public long id;
    public String name;

}
