/*
 * Remaining photo batches and profiles, together with the user name.
 */
package com.privilin.lumos.data.entities.resource;

public class Remain {

    /**
     * photoBatchNum : 30
     * profileNum : 2
     */

    public int photoBatchNum;
    public String userName;
    public int profileNum;
}
