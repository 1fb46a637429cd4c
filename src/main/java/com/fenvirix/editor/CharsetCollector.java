/*
 * Collects each distinct character from the first string of every entry in LocalizedText.strings,
 * plus a fixed literal of ASCII and sample characters. When the screen is entered, it sorts them
 * by char value and prints them to standard output as one line. Pressing back switches to
 * HomeScene.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.utils.Array;
import com.fenvirix.common.ui.LocalizedText;

import java.util.Comparator;
import java.util.Map;

import per.sunmes.lesrb.screen.BaseScreen;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * Prints every distinct character used by the text tables, sorted.
 */
public final class CharsetCollector extends BaseScreen {

    @Override
    public void enterScene() {
        // The initial capacity of 1024 only presizes the backing array, and the array still grows
        // if more distinct characters turn up.
        Array<Character> chars = new Array<>(1024);

        for (Map.Entry<String, String[]> languageEntry : LocalizedText.strings.entrySet()) {
            // Only index 0 of each value array is scanned, so each value array must have at least
            // one element.
            collectChars(chars, languageEntry.getValue()[0]);
        }

        collectChars(chars, "'abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,./:?!$0123456789+-*`~的中文\"“”");

        chars.sort(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Orders in ascending char value, for example 'A' (65) sorts before 'a' (97), so
                // the printed line follows code unit order and not the order in which characters
                // were first seen.
                return ((Character) o1) > ((Character) o2) ? 1 : (((Character) o1) < ((Character) o2) ? -1 : 0);
            }
        });

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.size; i++) {
            sb.append(chars.get(i));
        }

        System.out.println(sb);
    }

    /**
     * Adds each char of keyString that is not already present. contains with identity false
     * compares by equals, so boxed Characters match by value, and each lookup is a linear scan of
     * the array.
     */
    private static void collectChars(Array<Character> array, String keyString) {
        for (int i = 0; i < keyString.length(); i++) {
            if (!array.contains(keyString.charAt(i), false)) {
                array.add(keyString.charAt(i));
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        ScreenManager.changeScreen(new HomeScene());

        return false;
    }
}
