/*
 * Gson model for the card config, a list of games each with an id and name; Const.cardConfig holds
 * one of these.
 */
package com.dornevik.flowerstreet.models;

import java.util.List;

public class CardBean {
    private List<GamesBean> games;

    public List<GamesBean> getGames() {
        return games;
    }

    public static class GamesBean {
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
