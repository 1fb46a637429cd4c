/*
 * Read-only config for one level: the customer pattern, the recipe ids it uses, three star score
 * thresholds and a time limit.
 */
package com.fenvirix.g.cm.data.config;

import per.sunmes.lesrb.core.Identifiable;

//关卡配置 (config/levels.txt)
public class LevelConfig implements Identifiable {
    private int id;
    /**
     * CustomConfig.fromChar turns each character of this pattern into a CustomConfig.
     */
    private String customerPattern;
    private int[] recipeIds;
    private int oneStarScore;
    private int twoStarScore;
    private int threeStarScore;
    private int timeLimit;

    public int getId() {
        return id;
    }

    public String getCustomerPattern() {
        return customerPattern;
    }

    public int[] getRecipeIds() {
        return recipeIds;
    }

    public int getOneStarScore() {
        return oneStarScore;
    }

    public int getTwoStarScore() {
        return twoStarScore;
    }

    public int getThreeStarScore() {
        return threeStarScore;
    }

    public int getTimeLimit() {
        return timeLimit;
    }
}
