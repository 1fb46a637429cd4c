/*
 * Read-only config for one dish: its id and name, plus id arrays for its ingredients and for the
 * foods it accepts.
 */
package com.fenvirix.g.cm.data.config;

import per.sunmes.lesrb.core.Identifiable;

//菜品配置 (config/foods.txt)
public class Recipe implements Identifiable {
    private int id;
    private String name;
    private int[] ingredients;
    private int[] acceptedFoods;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int[] getIngredients() {
        return ingredients;
    }

    public int[] getAcceptedFoods() {
        return acceptedFoods;
    }
}
