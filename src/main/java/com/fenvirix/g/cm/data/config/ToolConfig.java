/*
 * Config for one cooking tool, adding per-level cooking times and counts to the upgrade fields.
 */
package com.fenvirix.g.cm.data.config;

//厨具配置 (config/tools.txt)，各数组按等级取值
public class ToolConfig extends UpgradeConfig {
    private int[] cookingTimes;
    private int[] counts;

    public int[] getCookingTimes() {
        return cookingTimes;
    }

    public int[] getCounts() {
        return counts;
    }
}
