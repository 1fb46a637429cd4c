/*
 * Seven achievement kinds as plain constants, with no fields or methods.
 */
package com.fenvirix.g.cm.data.type;

public enum AchieveType
{
    TotalGetCoinDiamonds, TotalUseCoinDiamonds, SellFoods, LevelUpCounts, WatchVideos, FullStarTimes, TotalGamePlayTime;
}
