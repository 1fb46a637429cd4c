/*
 * Maps a food id and upgrade level to the image path shown for that food, using the same ids 1 to
 * 31 as GameUtils.Helper.newFood. Most ids read a per-level path array held as a static field on
 * some dialog, panel or ingredient class and index it directly by level. Level must therefore be a
 * valid index for that array, or an ArrayIndexOutOfBoundsException follows. A few ids ignore the
 * level and return a fixed path.
 */
package android.support.graphics.drawable.goods;

import com.fenvirix.cm.shop.dialog.BeefItem;
import com.fenvirix.cm.shop.dialog.IceDecor;
import com.fenvirix.cm.shop.dialog.DragonFruitDecor;
import com.fenvirix.cm.shop.dialog.MianbaoItem;
import com.fenvirix.cm.shop.dialog.PeachDecor;
import com.fenvirix.cm.shop.dialog.ShengcaiItem;
import com.fenvirix.cm.shop.dialog.TomatoItem;
import com.fenvirix.cm.shop.dialog.TrayPanel;
import com.fenvirix.cm.shop.dialog.VegetableItem;
import com.fenvirix.cm.shop.dialog.WhiteDecor;
import com.fenvirix.cm.shop.dialog.ZhishiItem;
import com.fenvirix.game.ui.dialog.GreenShopPanel;
import com.fenvirix.game.ui.dialog.OrangeShopPanel;
import com.fenvirix.game.ui.dialog.PowderShopPanel;
import com.fenvirix.kitchen.plate.ingredient.BingItem;
import com.fenvirix.kitchen.plate.ingredient.Cola;
import com.fenvirix.kitchen.plate.ingredient.CuipitongItem;
import com.fenvirix.kitchen.plate.ingredient.KafeiItem;
import com.fenvirix.kitchen.plate.ingredient.LajiaojiangItem;
import com.fenvirix.kitchen.plate.ingredient.Lemon;
import com.fenvirix.kitchen.plate.ingredient.Milk;
import com.fenvirix.kitchen.plate.ingredient.NaixiItem;
import com.fenvirix.kitchen.plate.ingredient.Rice;
import com.fenvirix.kitchen.plate.ingredient.TomatoSauce;

/**
 * 食材图片（按等级）
 */
public final class GoodsImages {
    /**
     * Three levels for id 9, indexed 0 to 2; a level of 3 or higher throws.
     */
    private static final String[] friedChickenImages = {
            "dialog/shop1/zhaji1-tui.png",
            "dialog/shop1/zhaji2-tui.png",
            "dialog/shop1/zhaji3-tui.png"
    };

    public static String getGoodsImage(int foodId, int level) {
        // Ids 8 and 23 to 26 return fixed paths for any level: 23 and 24 share one picture, and 25
        // and 26 share another. Unknown ids return null.
        switch (foodId) {
            case 1: return Cola.imagePaths[level];
            case 2: return MianbaoItem.images[level];
            case 3: return BeefItem.images[level];
            // Uses the JirouItem in the shop dialog package, not the ingredient class of the same
            // name that newFood builds for id 25.
            case 4: return com.fenvirix.cm.shop.dialog.JirouItem.images[level];
            case 5: return ShengcaiItem.images[level];
            case 6: return ZhishiItem.images[level];
            case 7: return TomatoItem.images[level];
            case 8: return "dialog/shop1/shutiao.png";
            case 9: return friedChickenImages[level];
            case 10: return GreenShopPanel.frames[level];
            case 11: return OrangeShopPanel.frames[level];
            case 12: return PowderShopPanel.frames[level];
            case 13: return IceDecor.images[level];
            case 14: return WhiteDecor.images[level];
            case 15: return PeachDecor.images[level];
            case 16: return DragonFruitDecor.images[level];
            case 17: return KafeiItem.IMAGE_PATHS[level];
            case 18: return NaixiItem.IMAGE_PATHS[level];
            case 19: return CuipitongItem.IMAGE_PATHS[level];
            case 20: return Lemon.imagePaths[level];
            case 21: return Rice.imagePaths[level];
            case 22: return BingItem.IMAGE_PATHS[level];
            case 23:
            case 24: return "dialog/shop3/yangrou1.png";
            case 25:
            case 26: return "dialog/shop3/jirou1.png";
            case 27: return Milk.imagePaths[level];
            case 28: return TomatoSauce.imagePaths[level];
            case 29: return LajiaojiangItem.IMAGE_PATHS[level];
            case 30: return VegetableItem.images[level];
            case 31: return TrayPanel.images[level];
            default: return null;
        }
    }
}
