/*
 * Gson model for a user reply holding the session id, coin count and invite code. These match
 * Const's sid, coinCount and inviteCode by name and type.
 */
package com.dornevik.flowerstreet.models;

public class UserBean {
    private String sid;
    private int coin;
    private String invitecode;

    public String getSid() {
        return sid;
    }

    public int getCoin() {
        return coin;
    }

    public String getInvitecode() {
        return invitecode;
    }
}
