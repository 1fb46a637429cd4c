/*
 * Customer group config, looked up by one character of a level's customer pattern.
 */
package com.fenvirix.g.cm.data.config;

import per.sunmes.lesrb.core.Identifiable;
import per.sunmes.lesrb.service.ItemRegistry;

//顾客组配置 (config/custom.txt)，关卡顾客串中的每个字符按 36 进制取 id
public class CustomConfig implements Identifiable {
    private int id;
    private float delay;
    private int extraCount;
    private int orderSize;

    /**
     * Character.digit in radix 36 maps '0'-'9' to 0-9 and letters of either case to 10-35, so 'b'
     * looks up id 11; any other character gives -1.
     */
    public static CustomConfig fromChar(char c) {
        return ItemRegistry.get(CustomConfig.class, Character.digit(c, 36));
    }

    public int getId() {
        return id;
    }

    public float getDelay() {
        return delay;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public int getOrderSize() {
        return orderSize;
    }
}
