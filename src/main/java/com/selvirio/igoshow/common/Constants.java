/*
 * Shared constants: time spans in milliseconds, cache type codes, a text encoding name,
 * message-handling results, a serialization version, integer view-type codes, and
 * shared-preference file names, keys and an action string.
 */
package com.selvirio.igoshow.common;

/**
 * Class contains common constants
 * 
 */
public class Constants {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 is computed in int arithmetic before widening to long; it
     * fits because it is below 2,147,483,647.
     */
    public final static long        DAY_IN_MILLIS                   = 24 * 60 * 60 * 1000;
    /**
     * 7 × 86,400,000 = 604,800,000. DAY_IN_MILLIS is long, so this product is computed in long.
     */
    public final static long        WEEK_IN_MILLIS                  = 7 * DAY_IN_MILLIS;

    /**
     * Cache type codes run from 0 to 3, and each value must stay distinct so the kinds of cached
     * content can be told apart.
     */
    public final static int         CACHE_ROOM_LIST_TYPE            = 0;

    public final static int         CACHE_IMAGES_TYPE               = 1;

    public final static int         CACHE_GIFTS_TYPE                = 2;

    public final static int         CACHE_GIFTZIP_TYPE              = 3;

    /**
     * Charset name in lowercase; Java charset lookup ignores case, so it matches UTF-8.
     */
    public static final String      DEFAULT_ENCODING                = "utf-8";

    /**
     * MESSAGE_HANDLED and MESSAGE_SWALLOWED are 0 and 1, two distinct result codes for a message.
     */
    public static final int         MESSAGE_HANDLED                 = 0;

    public static final int         MESSAGE_SWALLOWED               = 1;

    public static final int         SERIALZATION_VERSION_CODE       = 16;

    /**
     * View-type codes are distinct ints from 0 to 40, with 4 and 5 not assigned here. A new type
     * needs an unused value so it cannot clash with an existing one.
     */
    public static final int         VIEW_TYPE_CHAT                  = 0;

    public static final int         VIEW_TYPE_CHAT_CONTENT          = 1;

    public static final int         VIEW_TYPE_DRAWER_USER_STATUS    = 2;

    public static final int         VIEW_TYPE_HOME_PAGE             = 3;

    /**
     * 0xFF is 255, well outside the 0 to 40 span the view-type codes use, so it cannot equal any
     * of them.
     */
    public static final int         BACK_EVENT_CODE                 = 0xFF;

    public static final int         VIEW_TYPE_ROOM_AUDIENCE         = 6;

    public static final int         VIEW_TYPE_ROOM                  = 7;

    public static final int         VIEW_TYPE_VIDEO                 = 8;

    public static final int         VIEW_TYPE_RECORDS               =9;

    public static final int         VIEW_TYPE_CONSUME               =10;

    public static final int         VIEW_TYPE_SETTINGS              =11;

    public static final int         VIEW_TYPE_USER_LOGIN            =12;

    public static final int         VIEW_TYPE_USER_REGISTER         =13;

    public static final int         VIEW_TYPE_WARD                  =14;

    public static final int         VIEW_TYPE_VIDEO_INFO            =15;

    public static final int         VIEW_TYPE_SUBTILE_LAYER         =16;

    public static final int         VIEW_TYPE_RANK                  =17;

    public static final int         VIEW_TYPE_RANK_TAB_PAGE         =18;

    public static final int         VIEW_TYPE_SEARCH                =19;

    public static final int         VIEW_TYPE_SEARCH_TAB            =20;

    public static final int         VIEW_TYPE_ROOM_AUDIENCE_CONTENT =21;

    public static final int         VIEW_TYPE_USER_INFO             =22;

    public static final int         VIEW_TYPE_LOADING               =23;

    public static final int         VIEW_TYPE_LOADING_FAILED        =24;

    public static final int         VIEW_TYPE_SOFA_ZONE             =25;

    public static final int         VIEW_TYPE_CONSUME_DETAIL        =26;

    public static final int         VIEW_TYPE_EXPRESSION_CONTENT    =27;

    public static final int         VIEW_TYPE_EXPRESSION_CONTENT_ITEM = 28;

    public static final int         VIEW_TYPE_USER_STATUS           = 29;

    public static final int         VIEW_TYPE_GIFT                  = 30;

    public static final int         VIEW_TYPE_GIFT_GRID_PAGE        = 31;

    public static final int         VIEW_TYPE_CHAT_MODE             = 32;

    public static final int         VIEW_TYPE_GIFT_RES_MANAGE       = 33;

    public static final int         VIEW_TYPE_GIFT_RES_DL_HINT      = 34;

    public static final int         VIEW_TYPE_DELETE_CONFIRM_OPERATION= 35;

    public static final int         VIEW_TYPE_DANMAKU_CONTROL       = 36;

    public static final int         VIEW_TYPE_VIDEO_LOADING         = 37;

    public static final int         VIEW_TYPE_VIDEO_LOADING_FAILED  = 38;

    public static final int         VIEW_TYPE_FORCE_UPDATE          = 39;

    public static final int         VIEW_TYPE_VIDEO_MISC_CONTROL    = 40;


    // Pref keys
    public static final String PREF_FILE_COMMON = "pref_file_common";
    /**
     * Unlike the other keys, this value ends in an underscore, so it reads as a prefix rather than
     * a complete key.
     */
    public static final String PREF_KEY_RANK_UPDATE_TIME = "pref_key_rank_update_time_";
    public static final String PREF_KEY_MTS_GUID = "pref_key_mts_guid";
    public static final String PREF_KEY_LOGIN_STATUS = "pref_login_status";
    public static final String PREF_KEY_LOGIN_NAME = "pref_key_login_name";
    public static final String PREF_GIFT_CODE = "pref_gift_code";

    // Actions
    public static final String ACTION_VIEW_DOWNLOAD_STATUS = "action_view_download_status";

    // Download related
    public static final String PREF_FILE_DOWNLOAD_TASK = "pref_download_task";
}
