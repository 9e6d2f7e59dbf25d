/*
 * Gson model with two ints, cur_wzb and add_wzb, named exactly as the JSON keys.
 */
package com.dornevik.flowerstreet.models;

public class WZBBean {
    private int cur_wzb;
    private int add_wzb;

    public int getCur_wzb() {
        return cur_wzb;
    }

    public int getAdd_wzb() {
        return add_wzb;
    }
}
