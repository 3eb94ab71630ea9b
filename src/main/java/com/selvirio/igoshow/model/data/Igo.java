/*
 * Holds the column names for the app's local database tables, one nested holder per table (users,
 * search history, cars, watch records, chat messages, badges, file cache), plus column arrays that
 * queries pass as projections. Each holder implements BaseColumns, so it also carries the row-id
 * column _ID ("_id"). Query and cursor code combines these. For example, RecordsWrapperCache
 * passes RECORDS_COMMON_PROJECTION and filters on Records.RECORDS_GLOBAL_ID, and RecordInfo then
 * finds each column by name. None of the classes hold state; they only carry string constants and
 * arrays.
 */
package com.selvirio.igoshow.model.data;

import android.provider.BaseColumns;

/**
 * Igo的数据预定义类，用于规范成员信息的管理
 * 
 * 
 */
public final class Igo {

    /**
     * Column names of the user table; every name declared here also appears in
     * USERINFO_COMMON_PROJECTION.
     */
    public final class User implements BaseColumns {
        public static final String USER_INDEX = "user_index";
        /**
         * 用户唯一ID
         */
        public static final String GLOBAL_ID = "global_id";
        /**
         * 用户昵称
         */
        public static final String NICK_NAME = "nick_name";
        /**
         * 用户登录名
         */
        public static final String USER_NAME = "user_name";
        /**
         * 用户头像URL
         */
        public static final String USER_IMAGE_URL = "user_img_url";
        public static final String TICKET_ID = "ticket_id";
        public static final String MONEY_COUNT = "money_count";

        /**
         * 钞票数量，财产值
         */
        public static final String ASSET_DOU_COUNT = "asset_dou_count";
        /**
         * 收入值
         */
        public static final String RECV_DOU_COUNT = "recv_dou_count";
        /**
         * 升级到下一级财产等级（土豪等级）还需要的值
         */
        public static final String NEXT_RICH_EXP = "next_rich_exp";
        /**
         * 升级到下一等级（主播等级）还需要的点数
         */
        public static final String NEXT_ANCHOR_EXP = "next_zhubo_exp";
        public static final String ROLE = "role";

        /**
         * A private constructor means the holder is only a namespace for its constants and cannot
         * be created from outside Igo.
         */
        private User() {
        };
    }
    /**
     * Search-history columns; SEARCH_HISTORY_COMMON_PROJECTION selects all three of them plus _ID.
     */
    public class SearchHistory implements BaseColumns {
        /**
         * 查询项的ID
         */
        public static final String SEARCH_GLOBAL_ID = "search_global_id";
        /**
         * 查询的时间
         */
        public static final String TIME             = "search_time";
        /**
         * 查询的关键词
         */
        public static final String SEARCH_KEYWORDS  = "keywords";
        private SearchHistory() {}
    }
    /**
     * Car columns; CARS_COMMON_PROJECTION returns all three of them plus _ID.
     */
    public final class Car implements BaseColumns {
        public static final String CAR_OWNER_GID = "car_global_id";
        /**
         * 品牌
         */
        public static final String CAR_BRAND      = "car_brand";
        /**
         * 车辆描述
         */
        public static final String CAR_DES        = "car_des";
    
        private Car() {
        };
    }
    /**
     * 观看记录
     * 
     * 
     */
    public final class Records implements BaseColumns {
        /**
         * RecordsWrapperCache filters on this column to fetch one user's watch history, and
         * removes by it as well.
         */
        public static final String RECORDS_GLOBAL_ID = "records_global_id";
        public static final String RECORDS_NICK_NAME = "records_nick_name";
        public static final String RECORDS_USER_IMAGE_URL = "records_user_image_url";
        /**
         * 进入房间的时间戳
         */
        public static final String TIME = "time";
        /**
         * 用户的唯一ID
         */
        public static final String RECORDS_TARGET_GID = "records_target_gid";
        /**
         * 房间ID
         */
        public static final String RECORDS_ROOM_ID = "records_room_id";
        /**
         * RecordInfo.toDataBase stores this column as an int.
         */
        public static final String RECORDS_ANCHOR_LEVEL = "records_anchor_level";

        private Records() {
        };
    }

    /**
     * Chat message columns. CHAT_COMMON_PROJECTION includes every one of them except CHATMSG, and
     * it lists TYPE second, so cursor positions follow that array rather than this declaration
     * order.
     */
    public final class ChatContent implements BaseColumns {
        public static final String CHATMSG     = "chatMsg";
        public static final String MESSAGE_ID  = "message_id";
        /**
         * OPT_NAME and OPT_ID map to the from_* columns, while OPTON_NAME and OPTON_ID map to the
         * to_* columns.
         */
        public static final String OPT_NAME    = "from_nick";
        public static final String OPT_ID      = "from_id";
        public static final String OPTON_NAME  = "to_nick";
        public static final String OPTON_ID    = "to_id";
        public static final String CONTENT     = "content";
        public static final String TYPE        = "message_type";
        public static final String EXTRA1      = "extra1";
        public static final String EXTRA2      = "extra2";
        public static final String EXTRA3      = "extra3";
        public static final String ROOM_ID     = "room_id";
        public static final String CONFIRM     = "is_confirm";
        public static final String TIME        = "time";
        public static final String ROLE        = "role";
        
        /**
         * Private constructor for the same reason as the other holders: the class only carries
         * column names.
         */
        private ChatContent() { };
    }
    /**
     * 勋章
     * 
     * 
     */
    public final class Badge implements BaseColumns {
        /**
         * 用户ID
         */
        public static final String USER_GLOBAL_ID = "user_global_id";
        /**
         * 勋章ID
         */
        public static final String ID = "id";
        /**
         * 勋章所属分类
         */
        public static final String AID = "category";
        /**
         * 别名ID
         */
        public static final String TYPE_ID = "type_id";
        /**
         * 勋章标题
         */
        public static final String TITLE = "title";
        /**
         * 等级
         */
        public static final String LEVEL = "level";
        /**
         * 图片
         */
        public static final String IMAGE_URL = "image";

        private Badge() {
        };
    }

    /**
     * 缓存文件的合集
     * 
     * 
     */
    public class FileCache implements BaseColumns {
        /**
         * 缓存文件的地址
         */
        public static final String PATH             = "file_path";
        /**
         * 最近一次的更新时间
         */
        public static final String LAST_TOUCH_TIME  = "last_touch_time";
    }

    /**
     * Thirteen columns: _ID followed by every User column. Positions in a resulting cursor follow
     * this order, e.g. GLOBAL_ID is column 2.
     */
    public static final String[] USERINFO_COMMON_PROJECTION = new String[] { User._ID, User.USER_INDEX, User.GLOBAL_ID,
            User.USER_NAME, User.NICK_NAME, User.USER_IMAGE_URL, User.TICKET_ID, User.MONEY_COUNT,
            User.ASSET_DOU_COUNT, User.RECV_DOU_COUNT, User.NEXT_RICH_EXP, 
            User.NEXT_ANCHOR_EXP, User.ROLE};

    /**
     * Seven columns. Badge.USER_GLOBAL_ID is not included, so a cursor built with this projection
     * carries no owning user ID.
     */
    public static final String[] BADGE_COMMON_PROJECTION = new String[] { Badge._ID, Badge.ID, Badge.AID,
            Badge.TYPE_ID, Badge.TITLE, Badge.LEVEL, Badge.IMAGE_URL };

    /**
     * 对chatMessage的包含属性字段的匹配
     */
    public final static String[] CHAT_COMMON_PROJECTION = new String[] { ChatContent._ID, ChatContent.TYPE,
            ChatContent.MESSAGE_ID, ChatContent.OPT_NAME, ChatContent.OPT_ID, ChatContent.OPTON_NAME,
            ChatContent.OPTON_ID, ChatContent.CONTENT, ChatContent.EXTRA1, ChatContent.EXTRA2,
            ChatContent.EXTRA3, ChatContent.ROOM_ID, ChatContent.CONFIRM, ChatContent.TIME, ChatContent.ROLE };
    /**
     * 对观看记录列表的绑定
     */
    public static final String[] RECORDS_COMMON_PROJECTION = new String[] { 
            Records._ID, 
            Records.RECORDS_GLOBAL_ID,
            Records.RECORDS_NICK_NAME,
            Records.RECORDS_USER_IMAGE_URL,
            Records.RECORDS_TARGET_GID, 
            Records.RECORDS_ROOM_ID, 
            Records.RECORDS_ANCHOR_LEVEL, 
            Records.TIME };
    /**
     * 对于车的绑定
     */
    public static final String[] CARS_COMMON_PROJECTION = new String[] { 
            Car._ID,
            Car.CAR_OWNER_GID,
            Car.CAR_BRAND,
            Car.CAR_DES };

    /**
     * _ID plus all three search-history columns, in declaration order.
     */
    public static final String[] SEARCH_HISTORY_COMMON_PROJECTION = new String[] { 
            SearchHistory._ID, 
            SearchHistory.SEARCH_GLOBAL_ID, 
            SearchHistory.TIME, 
            SearchHistory.SEARCH_KEYWORDS };
    /**
     * 对于缓存的绑定
     */
    public static final String[] FILE_CACHE_COMMON_PROJECTION = new String[] { 
        FileCache._ID, 
        FileCache.PATH, 
        FileCache.LAST_TOUCH_TIME};

}
