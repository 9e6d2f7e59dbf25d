/*
 * Gson model for the games a key can be exchanged for. CDKAdapter shows each ListBean's name and
 * cost, and passes id, cost and channel to its listener. A field missing from the JSON reads as 0
 * or null.
 */
package com.dornevik.flowerstreet.models;

import java.util.List;

public class CDKGameBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String name;
        private int cost;
        private String channel;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCost() {
            return cost;
        }

        public String getChannel() {
            return channel;
        }
    }
}
