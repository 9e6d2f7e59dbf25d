/*
 * Gson model for play settings: three channel strings and the ints topMax, cMax, yMax and isFull.
 * cMax, yMax and isFull share names and types with fields in Const. Ints absent from the JSON read
 * as 0.
 */
package com.dornevik.flowerstreet.models;

public class PlayControlBean {
    private String topChan;
    private int topMax;
    private String firstChan;
    private int cMax;
    private int yMax;
    private int isFull;
    private String secondChan;

    public String getTopChan() {
        return topChan;
    }

    public int getTopMax() {
        return topMax;
    }

    public String getFirstChan() {
        return firstChan;
    }

    public int getCMax() {
        return cMax;
    }

    public int getYMax() {
        return yMax;
    }

    public int getIsFull() {
        return isFull;
    }

    public String getSecondChan() {
        return secondChan;
    }
}
