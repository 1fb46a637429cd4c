/*
 * Five draw targets, each keeping the image path passed to its constructor and returning it
 * through getPic.
 */
package com.fenvirix.g.cm.data.type;

public enum DrawTargetType
{
    Seven("dialog/draw/7.png"), Bar("dialog/draw/bar.png"), FruitA("dialog/draw/pingguo.png"), FruitB("dialog/draw/xiangjiao.png"), FruitC("dialog/draw/xigua.png");

    String pic;

    private DrawTargetType(final String pic) {
        this.pic = pic;
    }

    public final String getPic() {
        return this.pic;
    }
}
