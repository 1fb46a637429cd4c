/*
 * Config for one base food that reuses its id as its type. It adds a lock flag, a base type and a
 * per-level array to the shared upgrade fields.
 */
package com.fenvirix.g.cm.data.config;

import com.fenvirix.g.cm.data.type.FoodBaseType;

//食材配置 (config/baseFoods.txt)，类型即 id；各数组按等级取值，foodIds 为各等级的售价
public class FoodData extends UpgradeConfig {
    private boolean locked;
    private FoodBaseType baseType;
    private int[] foodIds;

    public int getType() {
        return getId();
    }

    public boolean isLocked() {
        return locked;
    }

    public FoodBaseType getBaseType() {
        return baseType;
    }

    public int[] getFoodIds() {
        return foodIds;
    }
}
