package com.fenvirix.g.cm.data.config;

//店铺装修配置 (config/builds.txt)，各数组按等级取值
public class BuildConfig extends UpgradeConfig {
    private int[] finishGems;
    private int[] upgradeDurations;
    private float[] waitTimes;
    private int[] tips;
    private float[] tipTimes;

    public int[] getFinishGems() {
        return finishGems;
    }

    public int[] getUpgradeDurations() {
        return upgradeDurations;
    }

    public float[] getWaitTimes() {
        return waitTimes;
    }

    public int[] getTips() {
        return tips;
    }

    public float[] getTipTimes() {
        return tipTimes;
    }
}
