/*
 * Holds fixed integer id arrays grouped by UI element: header, toolbar, picker and tab. Within
 * each array the ids are in ascending order, and each entry's position is part of the array's
 * meaning.
 */
package app;

/**
 * 基础UI组件样式attr数组
 */
public final class StyleAttrs {
    public static final int[] headerAttrs = {
            2130903119,
    };

    public static final int[] toolbarAttrs = {
            2130903261,
            2130903517,
            2130903731,
            2130903732,
            2130903733,
            2130903734,
            2130903735,
            2130903736,
    };

    public static final int[] pickerAttrs = {
            2130903507
    };

    public static final int[] tabAttrs = {
            2130903739,
            2130903740,
            2130903741,
            2130903742,
            2130903743,
            2130903744,
            2130903745,
            2130903746,
    };
}
