/*
 * Extends BaseParameter with a showType string, alongside the two string constants TYPE_HOME and
 * TYPE_RUBBING.
 */
package com.privilin.lumos.data.entities.scene.parameter;

import com.privilin.lumos.data.entities.BaseParameter;

public class SceneTagParameter extends BaseParameter {
    public static final String TYPE_HOME = "HOME";
    public static final String TYPE_RUBBING = "RUBBING";
    public String showType;
}
