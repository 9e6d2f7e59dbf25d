/*
 * Gson model for the inviter reply. MineFragment treats result 0 as success and shows fromuid; for
 * any other result it shows errmsg.
 */
package com.dornevik.flowerstreet.models;

public class InviteBean {
    private int result;
    private String fromuid;
    private String errmsg;

    public int getResult() {
        return result;
    }

    public String getFromuid() {
        return fromuid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
