/*
 * A model type whose only member is an empty nested DataBean, so it carries no data.
 */
package com.dornevik.flowerstreet.models;

public class SkinMenuBean {
    public static class DataBean {
    }
}
