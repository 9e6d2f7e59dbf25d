package com.dornevik.flowerstreet.adpters;

// Unused field type of ShowSkinFragment; left empty.
public class SkinAdapter {
}
