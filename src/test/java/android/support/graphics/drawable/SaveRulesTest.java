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
import com.fenvirix.g.cm.data.config.LevelConfig2;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.g.cm.data.type.PropType;

import android.support.graphics.drawable.c.a;
import per.sunmes.lesrb.Headless;
import per.sunmes.lesrb.data.JsonSaveSerializer;
import per.sunmes.lesrb.data.SaveData;
import per.sunmes.lesrb.service.ItemRegistry;

/** The player's state as c.a keeps it in the save. */
public class SaveRulesTest {
    private int coins;
    private boolean guide;

    @Before
    public void start() {
        Headless.start();
        new GameApp().create();
        coins = a.g();
        guide = a.j(1);
    }

    @After
    public void putBack() {
        LevelDriver.newPlayer();
    }

    @Test
    public void theSaveFileReadsBackWhatWasWritten() {
        long now = System.currentTimeMillis();
        a.p(250);
        a.d(3030, 2);
        a.e(31, 1);
        a.a(1, !guide);
        a.b(2, true);
        a.b(11023, now);
        a.a(3, now);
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
        assertTrue(read.shopUnlocked.get(1, false));
        assertFalse(read.shopUnlocked.get(2, false));
        assertFalse(read.shopUnlocked.get(3, false));
    }

    @Test
    public void spendingChargesTheBalancesAndCountsAsUsed() {
        a.a(PropType.Coin).setValue(500);
        a.a(PropType.Diamond).setValue(5);
        long coinsUsed = AchieveRecordType.UseCoin.getRecord(), diamondsUsed = AchieveRecordType.UseDiamond.getRecord();
        a.q(300);
        a.s(3);
        assertEquals(200, a.g());
        assertEquals(2, a.h());
        assertEquals(coinsUsed + 300, AchieveRecordType.UseCoin.getRecord());
        assertEquals(diamondsUsed + 3, AchieveRecordType.UseDiamond.getRecord());
    }

    @Test
    public void expRaisesThePlayerThroughEveryLevelItReachesAndStopsAtTheLast() {
        a.a(PropType.Level).setValue(1);
        a.a(PropType.Exp).setValue(0);
        int second = ItemRegistry.get(LevelConfig2.class, 2).getExpRequired();
        int third = ItemRegistry.get(LevelConfig2.class, 3).getExpRequired();
        LevelPanel.addExp(second + third - 1);
        assertEquals(2, a.a(PropType.Level).getValue());
        assertEquals(third - 1, a.a(PropType.Exp).getValue());
        LevelPanel.addExp(1);
        assertEquals(3, a.a(PropType.Level).getValue());
        assertEquals(0, a.a(PropType.Exp).getValue());
        int last = ItemRegistry.getAll(LevelConfig2.class).size();
        a.a(PropType.Level).setValue(last);
        LevelPanel.addExp(1000000);
        assertEquals(last, a.a(PropType.Level).getValue());
        assertEquals(1000000, a.a(PropType.Exp).getValue());
    }

    @Test
    public void theCoinAchievementIsReadyOnceItsCoinsAreEarnedAndNotAfterItIsClaimed() {
        a.c(1, false);
        a.a(AchieveRecordType.GetCoin, 0);
        a.p(4999);
        AchieveView.loadAllEntries();
        int others = AchieveView.countReady();
        a.p(1);
        AchieveView.loadAllEntries();
        assertEquals(others + 1, AchieveView.countReady());
        a.c(1, true);
        AchieveView.loadAllEntries();
        assertEquals(others, AchieveView.countReady());
    }
}
