/*
 * Holds a state code, a scene code and a ScoreTransData; the constants name the state values (0
 * and -1) and the scene values (0 to 2).
 */
package com.privilin.lumos.data.entities.user;

public class LoginResult {
    public static final int STATE_LOGIN = 0;
    public static final int STATE_CANCEL = -1;
    public static final int SCENE_NONE = 0;
    public static final int SCENE_SCORE_TRANS = 1;
    public static final int SCENE_SUBSCRIBE = 2;

    public int state;
    public int scene;
    public ScoreTransData scoreTransData;
}
