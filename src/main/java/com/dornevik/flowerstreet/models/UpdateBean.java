/*
 * Gson model for an update reply. detail holds a version code, an ignore flag as an int and an apk
 * url. getDetail returns null when the JSON has no detail object.
 */
package com.dornevik.flowerstreet.models;

public class UpdateBean {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private int vercode;
        private int ignore;
        private String apkurl;

        public int getVercode() {
            return vercode;
        }

        public int getIgnore() {
            return ignore;
        }

        public String getApkurl() {
            return apkurl;
        }
    }
}
