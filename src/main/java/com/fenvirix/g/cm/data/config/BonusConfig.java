/*
 * Config row that maps a count of levels passed, its id, to a profit amount for each of the three
 * shops, read only through getters.
 */
package com.fenvirix.g.cm.data.config;

import per.sunmes.lesrb.core.Identifiable;

//店铺收益配置 (config/bonus.txt)，id 为从第一关起连续通过的关卡数
public class BonusConfig implements Identifiable {
    private int id;
    private int firstShopProfit;
    private int secondShopProfit;
    private int thirdShopProfit;

    public int getId() {
        return id;
    }

    public int getFirstShopProfit() {
        return firstShopProfit;
    }

    public int getSecondShopProfit() {
        return secondShopProfit;
    }

    public int getThirdShopProfit() {
        return thirdShopProfit;
    }
}
