// Plain stand-in for the CSJ ad SDK: constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;

    /**
     * Only one scene is defined here; the CSJ SDK defines more.
     */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
