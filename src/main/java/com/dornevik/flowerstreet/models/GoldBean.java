/*
 * Gson model with three ints, coin, add and exch, each 0 when absent from the JSON.
 */
package com.dornevik.flowerstreet.models;

public class GoldBean {
    private int coin;
    private int add;
    private int exch;

    public int getCoin() {
        return coin;
    }

    public int getAdd() {
        return add;
    }

    public int getExch() {
        return exch;
    }
}
