/*
 * Checks the save rules that Helper enforces. Changes reach the save file at once, a fresh save
 * opens only shop 1, and spending lowers balances and adds to the use records. Exp carries the
 * player up through levels and piles up at the top level, and the coin achievement becomes
 * claimable at its threshold but not once claimed. Each test starts the headless app and resets to
 * a new player afterwards.
 */
package android.support.graphics.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.fenvirix.app.GameApp;
import com.fenvirix.dialog.LevelPanel;
import com.fenvirix.dialog2.AchieveView;
import com.fenvirix.editor.LevelDriver;
import com.fenvirix.g.cm.data.config.UserConfig;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.g.cm.data.type.PropType;

import android.support.graphics.drawable.GameUtils.Helper;
import per.sunmes.lesrb.Headless;
import per.sunmes.lesrb.data.JsonSaveSerializer;
import per.sunmes.lesrb.data.SaveData;
import per.sunmes.lesrb.service.ItemRegistry;

/** The player's state as GameUtils.Helper keeps it in the save. */
public class SaveRulesTest {
    private int coins;
    private boolean guide;

    @Before
    public void start() {
        Headless.start();
        new GameApp().create();
        // The starting balance and guide flag are kept so that assertions can be written relative
        // to whatever save the app loaded.
        coins = Helper.getCoins();
        guide = Helper.isGuideDone(1);
    }

    @After
    public void putBack() {
        // Resetting to a new player keeps one test's changes out of the next test.
        LevelDriver.newPlayer();
    }

    @Test
    public void theSaveFileReadsBackWhatWasWritten() {
        long now = System.currentTimeMillis();
        Helper.addCoins(250);
        Helper.setStars(3030, 2);
        Helper.setFoodLevel(31, 1);
        Helper.setGuideDone(1, !guide);
        Helper.setShopUnlocked(2, true);
        Helper.setBuildEndTime(11023, now);
        Helper.setProfitTime(3, now);
        // The file is read straight from local storage with no explicit save call, which shows
        // that each Helper setter has already written it.
        SaveData read = new JsonSaveSerializer().read(Gdx.files.local("savedata.dat").read());
        assertEquals(coins + 250, read.coin.getValue());
        assertEquals(2, (int) read.stars.get(3030));
        assertEquals(1, (int) read.foodLevels.get(31));
        assertEquals(!guide, read.guidesDone.get(1));
        assertTrue(read.shopUnlocked.get(2));
        assertEquals(now, (long) read.buildEndTimes.get(11023));
        assertEquals(now, (long) read.profitTimes.get(3));
    }

    @Test
    public void aNewSaveOpensTheFirstShopOnly() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new JsonSaveSerializer().write(new SaveData(), out);
        SaveData read = new JsonSaveSerializer().read(new ByteArrayInputStream(out.toByteArray()));
        // Passing a default of false makes shops absent from the map read as locked.
        assertTrue(read.shopUnlocked.get(1, false));
        assertFalse(read.shopUnlocked.get(2, false));
        assertFalse(read.shopUnlocked.get(3, false));
    }

    @Test
    public void spendingChargesTheBalancesAndCountsAsUsed() {
        Helper.getProp(PropType.Coin).setValue(500);
        Helper.getProp(PropType.Diamond).setValue(5);
        // The records are read before spending because they may already be non-zero.
        long coinsUsed = AchieveRecordType.UseCoin.getRecord(), diamondsUsed = AchieveRecordType.UseDiamond.getRecord();
        Helper.useCoins(300);
        Helper.useDiamonds(3);
        assertEquals(200, Helper.getCoins());
        assertEquals(2, Helper.getDiamonds());
        assertEquals(coinsUsed + 300, AchieveRecordType.UseCoin.getRecord());
        assertEquals(diamondsUsed + 3, AchieveRecordType.UseDiamond.getRecord());
    }

    @Test
    public void expRaisesThePlayerThroughEveryLevelItReachesAndStopsAtTheLast() {
        Helper.getProp(PropType.Level).setValue(1);
        Helper.getProp(PropType.Exp).setValue(0);
        int second = ItemRegistry.get(UserConfig.class, 2).getExpRequired();
        int third = ItemRegistry.get(UserConfig.class, 3).getExpRequired();
        // Here second is the exp for level 2 and third the exp for level 3. Adding second + third
        // - 1 reaches level 2 and leaves third - 1, one short of level 3; for example, 100 and 200
        // give 299 exp, ending at level 2 with 199.
        LevelPanel.addExp(second + third - 1);
        assertEquals(2, Helper.getProp(PropType.Level).getValue());
        assertEquals(third - 1, Helper.getProp(PropType.Exp).getValue());
        // The single extra point crosses into level 3 with nothing left over.
        LevelPanel.addExp(1);
        assertEquals(3, Helper.getProp(PropType.Level).getValue());
        assertEquals(0, Helper.getProp(PropType.Exp).getValue());
        // The top level is taken as the number of user rows, which assumes ids run from 1 to n. At
        // that level the whole 1000000 exp is kept and no level is gained.
        int last = ItemRegistry.getAll(UserConfig.class).size();
        Helper.getProp(PropType.Level).setValue(last);
        LevelPanel.addExp(1000000);
        assertEquals(last, Helper.getProp(PropType.Level).getValue());
        assertEquals(1000000, Helper.getProp(PropType.Exp).getValue());
    }

    @Test
    public void theCoinAchievementIsReadyOnceItsCoinsAreEarnedAndNotAfterItIsClaimed() {
        Helper.setAchieveClaimed(1, false);
        Helper.setRecord(AchieveRecordType.GetCoin, 0);
        // With the record reset, 4999 coins is one short of the 5000 the coin achievement needs,
        // so countReady counts only the other achievements. The next coin makes it ready, and
        // claiming it removes it again.
        Helper.addCoins(4999);
        AchieveView.loadAllEntries();
        int others = AchieveView.countReady();
        Helper.addCoins(1);
        AchieveView.loadAllEntries();
        assertEquals(others + 1, AchieveView.countReady());
        Helper.setAchieveClaimed(1, true);
        AchieveView.loadAllEntries();
        assertEquals(others, AchieveView.countReady());
    }
}
