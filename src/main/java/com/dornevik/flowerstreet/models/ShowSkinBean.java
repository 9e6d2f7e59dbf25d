/*
 * Gson model for a skin list with an err code. Each ListBean carries an id and a name, and
 * SkinCardAdapter displays the name.
 */
package com.dornevik.flowerstreet.models;

import java.util.List;

public class ShowSkinBean {
    private int err;
    private List<ListBean> list;

    public int getErr() {
        return err;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
