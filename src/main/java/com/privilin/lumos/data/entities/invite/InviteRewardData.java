/*
 * Holds one invitation reward record with a service-times count, type, state and id, and declares
 * the int constants 0 and 1 under receive-state names.
 */
package com.privilin.lumos.data.entities.invite;

public class InviteRewardData {

    public static final int UN_RECEIVE = 0;
    public static final int RECEIVED = 1;
    public int serviceTimes;
    public int type;
    public int state;
    public int id;
}
