/*
 * Gson model for the cmd 504 reply. CDKRecordActivity treats a null or empty list as no records
 * and shows each row's name, cdkey and time as text. time stays the string the server sends.
 */
package com.dornevik.flowerstreet.models;

import java.util.List;

public class RecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String cdkey;
        private String time;

        public String getName() {
            return name;
        }

        public String getCdkey() {
            return cdkey;
        }

        public String getTime() {
            return time;
        }
    }
}
