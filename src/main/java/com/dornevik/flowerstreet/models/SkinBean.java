/*
 * An empty model type with no fields or methods, so parsing JSON into it keeps nothing.
 */
package com.dornevik.flowerstreet.models;

public class SkinBean {
}
