/*
 * Gson model for a key exchange reply, holding a result code with errmsg, the cdkey and a coin
 * value. Absent fields read as 0 or null.
 */
package com.dornevik.flowerstreet.models;

public class CDKeyBean {
    private int result;
    private String errmsg;
    private String cdkey;
    private int coin;

    public int getResult() {
        return result;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getCdkey() {
        return cdkey;
    }

    public int getCoin() {
        return coin;
    }
}
