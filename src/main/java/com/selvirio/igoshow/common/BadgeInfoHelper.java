/*
 * Turns a badge category string plus a level into a drawable id and a string id, so a caller can
 * show a badge's image and its name. getBadgeImage checks the category against the five constants
 * in a fixed order, and for the three level categories passes the matching table and an index to
 * levelImage, which does the bounds check. getBadgeCategoryDes walks the same five categories for
 * the name. Both methods return 0 for an unknown category. A null category also gives 0, because
 * equals is called on the constant and not on the argument.
 */
package com.selvirio.igoshow.common;

import com.selvirio.igoshow.R;

/**
 * Maps a badge to its art and name. Level badges have category "rich_1000", "anchor_1000" or
 * "shine_1000" and one image per level; ward status codes (RoomUser.WARD_STATUS_*) stand as their
 * own category. 0 means no image or name.
 */
public class BadgeInfoHelper {

    /**
     * A category must match one of these exactly, by String.equals; any difference in case or
     * spacing falls through to 0.
     */
    private static final String CATEGORY_RICH = "rich_1000";
    private static final String CATEGORY_ANCHOR = "anchor_1000";
    private static final String CATEGORY_SHINE = "shine_1000";
    /**
     * The two ward categories ignore the level argument, so every level gives the same image.
     */
    private static final String CATEGORY_GOLDEN_WARD = "109";
    private static final String CATEGORY_SILVER_WARD = "110";

    /** Rich levels 0 to 35. */
    private static final int[] RICH_LEVELS = {
            R.drawable.ic_rich_level_0, R.drawable.ic_rich_level_1, R.drawable.ic_rich_level_2,
            R.drawable.ic_rich_level_3, R.drawable.ic_rich_level_4, R.drawable.ic_rich_level_5,
            R.drawable.ic_rich_level_6, R.drawable.ic_rich_level_7, R.drawable.ic_rich_level_8,
            R.drawable.ic_rich_level_9, R.drawable.ic_rich_level_10, R.drawable.ic_rich_level_11,
            R.drawable.ic_rich_level_12, R.drawable.ic_rich_level_13, R.drawable.ic_rich_level_14,
            R.drawable.ic_rich_level_15, R.drawable.ic_rich_level_16, R.drawable.ic_rich_level_17,
            R.drawable.ic_rich_level_18, R.drawable.ic_rich_level_19, R.drawable.ic_rich_level_20,
            R.drawable.ic_rich_level_21, R.drawable.ic_rich_level_22, R.drawable.ic_rich_level_23,
            R.drawable.ic_rich_level_24, R.drawable.ic_rich_level_25, R.drawable.ic_rich_level_26,
            R.drawable.ic_rich_level_27, R.drawable.ic_rich_level_28, R.drawable.ic_rich_level_29,
            R.drawable.ic_rich_level_30, R.drawable.ic_rich_level_31, R.drawable.ic_rich_level_32,
            R.drawable.ic_rich_level_33, R.drawable.ic_rich_level_34, R.drawable.ic_rich_level_35
    };

    /** Anchor levels 0 to 38. */
    private static final int[] ANCHOR_LEVELS = {
            R.drawable.ic_anchor_level_0, R.drawable.ic_anchor_level_1,
            R.drawable.ic_anchor_level_2, R.drawable.ic_anchor_level_3,
            R.drawable.ic_anchor_level_4, R.drawable.ic_anchor_level_5,
            R.drawable.ic_anchor_level_6, R.drawable.ic_anchor_level_7,
            R.drawable.ic_anchor_level_8, R.drawable.ic_anchor_level_9,
            R.drawable.ic_anchor_level_10, R.drawable.ic_anchor_level_11,
            R.drawable.ic_anchor_level_12, R.drawable.ic_anchor_level_13,
            R.drawable.ic_anchor_level_14, R.drawable.ic_anchor_level_15,
            R.drawable.ic_anchor_level_16, R.drawable.ic_anchor_level_17,
            R.drawable.ic_anchor_level_18, R.drawable.ic_anchor_level_19,
            R.drawable.ic_anchor_level_20, R.drawable.ic_anchor_level_21,
            R.drawable.ic_anchor_level_22, R.drawable.ic_anchor_level_23,
            R.drawable.ic_anchor_level_24, R.drawable.ic_anchor_level_25,
            R.drawable.ic_anchor_level_26, R.drawable.ic_anchor_level_27,
            R.drawable.ic_anchor_level_28, R.drawable.ic_anchor_level_29,
            R.drawable.ic_anchor_level_30, R.drawable.ic_anchor_level_31,
            R.drawable.ic_anchor_level_32, R.drawable.ic_anchor_level_33,
            R.drawable.ic_anchor_level_34, R.drawable.ic_anchor_level_35,
            R.drawable.ic_anchor_level_36, R.drawable.ic_anchor_level_37,
            R.drawable.ic_anchor_level_38
    };

    /** Shine levels 1 to 5. */
    private static final int[] SHINE_LEVELS = {
            R.drawable.ic_shining_level_1, R.drawable.ic_shining_level_2,
            R.drawable.ic_shining_level_3, R.drawable.ic_shining_level_4,
            R.drawable.ic_shining_level_5
    };

    /**
     * Callers have to treat 0 as "show nothing". For example, ("rich_1000", 12) gives
     * RICH_LEVELS[12], which is ic_rich_level_12. ("rich_1000", 36) is past the end of the
     * 36-entry table and gives 0.
     */
    public static int getBadgeImage(String category, int level) {
        if (CATEGORY_RICH.equals(category)) {
            return levelImage(RICH_LEVELS, level);
        } else if (CATEGORY_ANCHOR.equals(category)) {
            return levelImage(ANCHOR_LEVELS, level);
        } else if (CATEGORY_SHINE.equals(category)) {
            // Shine levels start at 1, so the level is shifted down by one to index the table.
            // Level 1 becomes index 0, which is ic_shining_level_1. Level 0 becomes index -1,
            // which levelImage turns into 0.
            return levelImage(SHINE_LEVELS, level - 1);
        } else if (CATEGORY_GOLDEN_WARD.equals(category)) {
            return R.drawable.ic_badge_golden_ward;
        } else if (CATEGORY_SILVER_WARD.equals(category)) {
            return R.drawable.ic_badge_silver_ward;
        }
        return 0;
    }

    /**
     * Returns a string id or 0. There is no level argument here, so every rich badge gets the same
     * name whatever its level.
     */
    public static int getBadgeCategoryDes(String category) {
        if (CATEGORY_RICH.equals(category)) {
            return R.string.rich_level;
        } else if (CATEGORY_ANCHOR.equals(category)) {
            return R.string.anchor_level;
        } else if (CATEGORY_SHINE.equals(category)) {
            return R.string.shine_level;
        } else if (CATEGORY_GOLDEN_WARD.equals(category)) {
            return R.string.badge_title_golden_ward;
        } else if (CATEGORY_SILVER_WARD.equals(category)) {
            return R.string.badge_title_silver_ward;
        }
        return 0;
    }

    /**
     * Checks both ends of the table, so a level outside the art becomes 0 instead of throwing
     * ArrayIndexOutOfBoundsException. For example, anchor level 39 against the 39-entry table
     * gives 0.
     */
    private static int levelImage(int[] images, int index) {
        return index >= 0 && index < images.length ? images[index] : 0;
    }
}
