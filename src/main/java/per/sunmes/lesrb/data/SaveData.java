/*
 * Holds the whole player save as public fields, which JsonSaveSerializer writes and reads back by
 * field name. Counters are IntValue objects so callers can change them in place. Per-id progress
 * lives in IntMaps keyed by the config, shop or level id that each map's comment names.
 */
package per.sunmes.lesrb.data;

import com.badlogic.gdx.utils.IntMap;

//玩家存档
public class SaveData {
	public boolean musicEnabled = true;
	public boolean soundEnabled = true;
	//1 English, 0 中文 (LocalizedText.langColumn)
	public int language = 1;
	public int launchCount;
	public boolean purchased;
	public boolean firstRechargeClaimed;
	public long dailyRewardTime;
	public int dailyRewardDay;

	/**
	 * A new save starts at level 1, while exp, coins, diamonds and draw tokens start at 0.
	 */
	public IntValue level = new IntValue(1);
	public IntValue exp = new IntValue();
	public IntValue coin = new IntValue();
	public IntValue diamond = new IntValue();
	public IntValue drawToken = new IntValue();

	//shop id -> unlocked
	public IntMap<Boolean> shopUnlocked = new IntMap<Boolean>();
	//level id -> stars
	public IntMap<Integer> stars = new IntMap<Integer>();
	//id -> upgrade level
	public IntMap<Integer> foodLevels = new IntMap<Integer>();
	public IntMap<Integer> toolLevels = new IntMap<Integer>();
	public IntMap<Integer> buildLevels = new IntMap<Integer>();
	//build id -> upgrade end time (ms)
	public IntMap<Long> buildEndTimes = new IntMap<Long>();
	//shop id -> last profit claim time (ms)
	public IntMap<Long> profitTimes = new IntMap<Long>();
	public IntMap<Boolean> guidesDone = new IntMap<Boolean>();
	public IntMap<Boolean> achievementsClaimed = new IntMap<Boolean>();
	//AchieveRecordType ordinal -> count
	public IntMap<Long> records = new IntMap<Long>();
	//recipe id -> dishes sold
	public IntMap<Integer> soldCounts = new IntMap<Integer>();

	/**
	 * A fresh save starts with shop 1 unlocked. Every other shop is absent from the map, which
	 * callers read as locked by passing a false default to get.
	 */
	public SaveData() {
		shopUnlocked.put(1, true);
	}
}
