/*
 * Holds the constants the model layer shares: server base addresses, full endpoint URLs built by
 * appending a path to SERVICE_URL, request parameter names, JSON field names, two result codes,
 * two display names and local table names. Interface fields are implicitly public static final,
 * and each value here is a compile-time constant. The strings are therefore inlined into every
 * class that reads them, and a change takes effect there only once those classes are recompiled.
 * Many constants are aliases holding the same text, so keys that share a string must be changed
 * together.
 */
package com.selvirio.igoshow.model;

/**
 * 此接口类为Api数据常量定义
 */
public interface ApiConstants {

    // 以下server地址为测试服务器地址
    String TEST_SERVER_URL = "http://test.company.example";
    /**
     * The test, dev, production and internal addresses are standalone values: no URL in this
     * interface is built from them, so editing them moves no endpoint below.
     */
    String TEST_SERVER_SECURE_URL = "https://test.company.example";
    String TEST_SERVER_IP = "192.168.0.235";

    String DEV_SERVER_URL = "http://dev.company.example";
    String DEV_SERVER_SECURE_URL = "https://dev.company.example";
    String DEV_SERVER_IP = "192.168.0.238";

   // 以下server地址为真实服务器地址
   String PRODUCTION_URL = "http://www.production.example";
   String PRODUCTION_SECURE_URL = "https://www.production.example";
   String PRODUCTION_SERVER_IP = "203.0.113.10";

    // 以下server地址为真实服务器地址
    String SERVICE_URL = "http://www.service.example";

    /**
     * The poster path is relative, with no scheme or host, so it is not a complete address until
     * it is joined to a base.
     */
    String DEFAULT_POSTER_PATH = "images/pm/default/default_poster.gif";

    int PROTOCOL_VERSION = 33;
    /**
     * SERVICE_URL is the one base for every endpoint in this interface, so changing it repoints
     * them all. The four mirror constants copy it, so each mirror names the same host as the
     * primary.
     */
    String SERVICE_MIRROR_URL_1 = SERVICE_URL;
    String SERVICE_MIRROR_URL_2 = SERVICE_URL;
    String SERVICE_MIRROR_URL_3 = SERVICE_URL;
    String SERVICE_MIRROR_URL_4 = SERVICE_URL;

    String DEV_SERVER_IP_ALT = "192.168.101.235";
    String APP_DOWNLOAD_URL = "http://app.qq.com/#id=detail&appid=YOUR_APP_ID";

    // 服务接口
    String FIND_USER_BASE_INFO_URL              = SERVICE_URL +
            "/usercenter/service/client/v1/user/findUserBaseInfoByGlobalId";
    /**
     * Each endpoint is SERVICE_URL followed by a fixed path. For example, GET_ALL_USER_ROOM_URL is
     * SERVICE_URL plus /datahouse/service/client/v1/homeInfo/getAllUserRoom. Because both operands
     * are constants, the sum is itself a compile-time constant.
     */
    String GET_ALL_USER_ROOM_URL                = SERVICE_URL +
            "/datahouse/service/client/v1/homeInfo/getAllUserRoom";
    String GET_LIST_BY_PERFORM_TYPE_URL         = SERVICE_URL +
            "/datahouse/service/client/v1/homeInfo/getListByPerformType";
    String LOGIN_SINGLE_URL                     = SERVICE_URL +
            "/usercenter/service/client/v1/user/loginSingle";
    String LOGIN_SINGLE_WEIXIN_URL              = SERVICE_URL + "/usercenter/service/client/v1/user/loginSingleWeixin";
    String CHECK_SINGLE_URL                     = SERVICE_URL +
            "/usercenter/service/client/v1/user/checkSingle";
    String INIT_ROOM_URL                        = SERVICE_URL +
            "/room/service/client/v1/room/initRoom";
    String LEAVE_ROOM_URL                       = SERVICE_URL +
            "/room/service/client/v1/roomManager/leaveRoom";


    /**
     * The internal URLs use a literal address as host, while INTERNAL_SERVER_IP holds a different
     * one that equals DEV_SERVER_IP_ALT. None of the IP constants is derived from a URL, so
     * editing one leaves the other unchanged.
     */
    String INTERNAL_SERVER_URL = "http://192.168.100.228";
    String INTERNAL_SERVER_SECURE_URL = "https://192.168.100.228";
    String INTERNAL_SERVER_IP = "192.168.101.235";

    /**
     * GET_MACHINE_ID_URL has no client/v1 segment in its path, unlike the room and heartbeat
     * endpoints beside it.
     */
    String GET_USERS_ROOM_URL = SERVICE_URL +  "/room/service/client/v1/room/getUsersRoom";
    String UPDATE_HEART_BEAT_URL            = SERVICE_URL +  "/room/service/client/v1/heartbeat/updateHeartBeat";
    String GET_MACHINE_ID_URL               = SERVICE_URL +  "/idserver/service/getMachineId";

    // Tigase Server
    int TIGASE_PORT = 5222;
    /**
     * DOMAIN_NAME is a bare host name, without the scheme that the *_URL values carry.
     */
    String DOMAIN_NAME = "company.example";

    /************** 参数名称定义 **************/
    String TYPE_KEY = "type";
    /**
     * TYPE_KEY, TYPE_KEY_ALT and TYPE_KEY_ALT2 all hold "type", and EFFECTS_TYPE_KEY equals
     * EFFECTS_TYPE_KEY_ALT, so either name in each group yields the same key.
     */
    String EFFECTS_TYPE_KEY = "effectsType";

    String PERFORM_TYPE_KEY = "performType";
    String USER_NAME_KEY = "userName";          // 登录用户名
    String PASSWORD_KEY = "password";           // 登录密码
    String TICKET_ID_KEY = "ticketId";
    String GLOBAL_ID_KEY = "globalId";
    String ACCESS_TOKEN_KEY = "accessToken";
    String WEIXIN_ID_KEY = "weixinId";
    // 用户登录信息
    String USER_NAME_KEY_ALT = "userName";
    /**
     * The *_ALT login keys repeat USER_NAME_KEY and PASSWORD_KEY. GLOBAL_ID_KEY also has four
     * aliases, _ALT through _ALT4, and all five hold "globalId".
     */
    String PASSWORD_KEY_ALT = "password";
    String PIN_CODE_KEY = "pinCode";

    // 用户信息与注册
    String USER_MAIL_KEY = "userMail";
    String GLOBAL_ID_KEY_ALT = "globalId";

    // 房间信息
    String ROOM_ID_KEY = "roomId";

    /**
     * VERIFICATION_CODE_URL sits under /usercenter/servlet, not under the service/client/v1 prefix
     * that REGIST_URL and most other endpoints use.
     */
    String VERIFICATION_CODE_URL = SERVICE_URL + "/usercenter/servlet/VerificationCode";    // 图形验证码
    String REGIST_URL = SERVICE_URL + "/usercenter/service/client/v1/user/regist";         // 注册接口
    String HOME_INFO_SEARCH_URL = SERVICE_URL + "/datahouse/service/client/v1/homeInfo/search";
    String SEND_RED_ENVELOPE_URL = SERVICE_URL + "/room/service/client/v1/redEnvelope/sendRedEnvelope";
    String GET_RED_NUM_AND_SEND_RED_URL = SERVICE_URL + "/room/service/client/v1/redEnvelope/getRedNumAndSendRed";
    String BAN_USER_URL                     = SERVICE_URL  + "/room/service/client/v1/roomManager/banUser";
    String RESTORE_CHAT_URL                 = SERVICE_URL  + "/room/service/client/v1/roomManager/restoreChat";
    String KICK_USER_URL                    = SERVICE_URL  + "/room/service/client/v1/roomManager/kickUser";
    String ROB_SOFA_URL                     = SERVICE_URL  + "/room/service/client/v1/roomManager/robSofa";
    /**
     * PRI_SINGLE_CHAT_URL and ROOM_MANAGER_PRI_SINGLE_CHAT_URL are the same string, so both reach
     * one endpoint.
     */
    String PRI_SINGLE_CHAT_URL              = SERVICE_URL  +  "/room/service/client/v1/roomManager/priSingleChat";
    String GET_AUDIENCE_LIST_URL            = SERVICE_URL  + "/room/service/client/v1/room/getAudienceList";
    String GET_POPULARITY_AUDIENCE_URL      = SERVICE_URL  + "/room/service/client/v1/popularity/getPopularityAudience";
    String GET_SOFA_LIST_URL                = SERVICE_URL  + "/room/service/client/v1/room/getSofaList";
    String GET_POPULARITY_SOFA_URL          = SERVICE_URL  + "/room/service/client/v1/popularity/getPopularitySofa";
    String GET_MANAGER_LIST_URL             = SERVICE_URL  + "/room/service/client/v1/room/getManagerList";
    /**
     * GET_SHOUHU_LIST_URL is under /shop, while its neighbours are under /room.
     */
    String GET_SHOUHU_LIST_URL              = SERVICE_URL  + "/shop/service/client/v1/report/getShouhuList";
    String GET_POPULARITY_WARD_URL          = SERVICE_URL  + "/room/service/client/v1/popularity/getPopularityWard";
    String ROOM_MANAGER_PRI_SINGLE_CHAT_URL = SERVICE_URL  + "/room/service/client/v1/roomManager/priSingleChat";
    String PERSON_RANK_URL = SERVICE_URL + "/datahouse/service/client/v1/rank/personRank";

    /**
     * PERSON_RANK_URL_2 and PERSON_RANK_URL_3 equal PERSON_RANK_URL, so the numbered names add no
     * separate endpoint.
     */
    String PERSON_RANK_URL_2 = SERVICE_URL + "/datahouse/service/client/v1/rank/personRank";
    String PERSON_RANK_URL_3 = SERVICE_URL + "/datahouse/service/client/v1/rank/personRank";

    String WARD_OR_VIP_EXPRESSION_URL       = SERVICE_URL  + "/room/service/client/v1/roomManager/wardOrVipExpression";
    String SEND_GIFT_URL                    = SERVICE_URL  + "/room/service/client/v1/roomManager/sendGift";
    String LIST_BY_TYPE_ID_URL              = SERVICE_URL  + "/shop/service/client/v1/product/listByTypeId";
    String BUY_WARD_URL                     = SERVICE_URL  + "/room/service/client/v1/roomManager/buyWard";
    /**
     * Each payment path under /accounting has its own pair of endpoints: one that creates the
     * order (sign or order) and one checkPay. The check URLs differ per path and cannot be
     * swapped.
     */
    String MALIPAY_SIGN_URL                 = SERVICE_URL +
            "/accounting/service/client/v1/malipay/sign";
    String MALIPAY_CHECK_PAY_URL            = SERVICE_URL +
            "/accounting/service/client/v1/malipay/checkPay";
    String WECHAT_PAY_ORDER_URL             = SERVICE_URL +
            "/accounting/service/client/v1/wechatPay/order";
    String WECHAT_PAY_CHECK_URL             = SERVICE_URL +
            "/accounting/service/client/v1/wechatPay/checkPay";
    String UNION_PAY_ORDER_URL             = SERVICE_URL +
            "/accounting/service/client/v1/unionPay/order";

    String UNION_PAY_CHECK_URL             = SERVICE_URL +
            "/accounting/service/client/v1/unionPay/checkPay";
    String LIST_GIFT_BY_TYPE_ID_URL         = SERVICE_URL  + "/shop/service/client/v1/product/listGiftByTypeId";

    /**
     * DOU_KEY and BILL_KEY hold the same strings as DOU_KEY_ALT and BILL_KEY_ALT further down.
     */
    String RANK_BY_KEY = "rankBy";
    String DATE_TIME_KEY = "dateTime";
    String WEEK_KEY = "week";
    String MONTH_KEY = "month";
    String TOTAL_KEY = "total";
    String DOU_KEY = "dou";
    String BILL_KEY = "bill";

    String TYPE_ID_KEY = "typeId";
    String GLOBAL_ID_KEY_ALT3 = "globalId";
    String AMOUNT_KEY = "amount";
    String ORDER_ID_KEY = "orderId";

    /* json 通信返回数据中的字段名定义 */
    int RESULT_OK = 0;          // 服务器操作成功
    /**
     * The two result codes are 0 and -1. A check for equality with RESULT_ERROR alone treats every
     * other value, including unexpected ones, as not failed.
     */
    int RESULT_ERROR = -1;      // 服务器操作失败

    String CODE_KEY = "code";
    String MSG_KEY = "msg";
    String BODY_KEY = "body";
    String RESULT_KEY = "result";
    String ZHUBO_KEY = "zhubo";
    String PERSON_KEY = "person";
    String ROOM_KEY = "room";

    String ROOM_IMAGE_KEY = "roomImage";
    String LIVE_TIME_KEY = "liveTime";

    /**
     * ROOM_ID_KEY and ROOM_ID_KEY_ALT through _ALT5 are six names for "roomId".
     * ROOM_GLOBAL_ID_KEY_ALT equals ROOM_GLOBAL_ID_KEY.
     */
    String ROOM_ID_KEY_ALT3 = "roomId";
    String ROOM_GLOBAL_ID_KEY_ALT = "roomGlobalId";
    String LIVE_STATE_KEY = "liveState";
    String EFFECTS_TYPE_KEY_ALT = "effectsType";

    String USER_ID_KEY = "userId";
    String USER_NICKNAME_KEY = "userNickname";
    String TYPE_KEY_ALT = "type";
    String FAMILY_TYPE_KEY = "familyType";
    String CONTEXT_KEY = "context";

    String ROOM_ID_KEY_ALT = "roomId";
    String ROOM_GLOBAL_ID_KEY = "roomGlobalId";
    String PROXY_ID_KEY = "proxyId";
    String PAGE_NO_KEY = "pageNo";
    String PAGE_SIZE_KEY = "pageSize";

    String ROOM_ID_KEY_ALT2 = "roomId";
    String GLOBAL_ID_KEY_ALT2 = "globalId";
    /**
     * USER_ID_KEY and its _ALT to _ALT4 aliases all hold "userId". ZHUBO_ID_KEY is a separate
     * field.
     */
    String USER_ID_KEY_ALT = "userId";
    String ZHUBO_ID_KEY = "zhuboId";

    String OPT_ON_KEY = "optOn";        // 被操作对象
    String GIFT_CODE_KEY = "giftCode";
    String GIFT_NAME_KEY = "giftName";
    String GIFT_NUM_KEY = "giftNum";
    String SOFA_PLACE_KEY = "sofaPlace";
    String SOFA_NUM_KEY = "sofaNum";
    String CONTENT_KEY = "content";

    String TYPE_KEY_ALT2 = "type";
    String NUM_KEY = "num";
    String PRODUCT_ID_KEY = "productId";
    String CHAT_MSG_KEY = "chatMsg";

    String RANK_TYPE_KEY = "rankType";
    String GLOBAL_ID_KEY_ALT4 = "globalId";
    String USER_NICKNAME_KEY_ALT = "userNickname";

    String USER_NAME_KEY_ALT2 = "userName";
    String RICH_LEVEL_KEY = "richLevel";
    String USER_ID_KEY_ALT3 = "userId";
    String RICH_NEXT_NUM_KEY = "richNextNum";
    String ZHUBO_NEXT_NUM_KEY = "zhuboNextNum";

    String BADGE_KEY = "badge";
    String BADGES_KEY = "badges"; // badge json数组
    String BADGE_TYPE_ID_KEY = "badgeTypeId";
    String BADGE_LEVEL_KEY = "badgeLevel";
    String BADGE_ID_KEY = "badgeId";
    String BADGE_AID_KEY = "badgeAid";
    String BADGE_TITLE_KEY = "badgeTitle";
    String BADGE_IMAGE_KEY = "badgeImage";

    String USER_CAR_KEY = "userCar";
    String CAR_NAME_KEY = "carName";

    String TICKET_ID_KEY_ALT = "ticketId";
    /**
     * The sofa, gift, chat and opt keys recur below under _ALT names with identical text. Renaming
     * one means renaming its twins.
     */
    String SOFA_PLACE_KEY_ALT = "sofaPlace";        // 沙发档次.
    String SOFA_NUM_KEY_ALT = "sofaNum";

    String GUARD_ID_KEY = "guardId";
    String GUARD_ID_KEY_ALT = "guardId";
    String CREATE_TIME_KEY = "createTime";
    String VALID_TIME_KEY = "validTime";
    String STATUS_KEY = "status";

    String PROXY_ID_KEY_ALT = "proxyId";
    String ROOM_NUM_KEY = "roomNum";
    String CS_KEY = "cs";
    /**
     * NODE_ID_KEY, TIGASE_IP_KEY and, further on, CS_MSG_KEY are all lower case. They must keep
     * that exact case, not the camelCase of the other keys.
     */
    String NODE_ID_KEY = "nodeid";
    String TIGASE_IP_KEY = "tigaseip";
    String VTS_ROOM_KEY = "vtsRoom";
    String RTMP_KEY = "rtmp";
    String ADDRESS_KEY = "address";
    String ATS_ROOM_KEY = "atsRoom";

    String ROOM_ID_KEY_ALT4 = "roomId";
    String ROOM_IP_KEY = "roomIp";
    String USER_ID_KEY_ALT2 = "userId";
    String SIG_KEY = "sig";
    String USER_KEY = "user";
    String CS_MSG_KEY = "csmsg";

    String ROOM_COUNT_KEY = "roomCount";
    String SHINE_LEVEL_KEY = "shineLevel";
    /**
     * USER_IMAGE_URL_KEY ends in a lower-case "url". USER_IMAGE_URL_KEY_ALT repeats it exactly.
     */
    String USER_IMAGE_URL_KEY = "userImageurl";
    String REV_DOU_KEY = "revDou";
    String ASSET_DOU_KEY = "assetDou";      // 用户当前的豆豆数量
    String RED_NUM_KEY = "redNum";
    String ROLE_ID_KEY = "roleId";

    String USER_AGENT_KEY = "userAgent";
    String MEMBER_KEY = "member";
    String USER_KEY_ALT = "user";
    String DIRECTOR_KEY = "director";
    String ASSET_BILL_KEY = "assetBill";

    /**
     * These two are user-facing text, not field names. Any comparison against them matches
     * displayed wording.
     */
    String GOLD_GUARD_NAME = "金守护";
    String SILVER_GUARD_NAME = "银守护";

    String VIP_STATUS_KEY = "vipStatus";
    String WARD_STATUS_KEY = "wardStatus";
    String ROLE_ID_KEY_ALT = "roleId";

    String TN_KEY = "tn";
    String ORDER_ID_KEY_ALT = "orderId";
    String KEYS_KEY = "keys";

    String PRODUCT_ID_KEY_ALT = "productId";
    String PRICE_KEY = "price";
    String PRODUCT_NAME_KEY = "productName";


    /**
     * The two image keys put a lower-case "a" in front of the field name. They must be kept
     * exactly as written.
     */
    String A_SMALL_IMAGE_KEY = "asmallImage";
    String A_PRODUCT_IMAGE_KEY = "aproductImage";
    String ID_KEY =  "id";
    String TOTAL_DOU_KEY = "totalDou";
    String WEEK_DOU_KEY = "weekDou";
    String MONTH_DOU_KEY = "monthDou";
    /**
     * Each of dou and bill has one field per period: total, week, month and day.
     */
    String DAY_DOU_KEY = "dayDou";
    String TOTAL_BILL_KEY = "totalBill";
    String WEEK_BILL_KEY = "weekBill";
    String MONTH_BILL_KEY = "monthBill";
    String DAY_BILL_KEY = "dayBill";
    String DOU_KEY_ALT = "dou";
    String BILL_KEY_ALT = "bill";

    String POP_KEY = "pop";
    String IS_ONLINE_KEY = "isOnline";
    String DESC_KEY = "desc";
    String FLAG_KEY = "flag";
    String ROOM_ID_KEY_ALT5 = "roomId";
    String LEVEL_BADGE_KEY = "levelBadge";
    String OPT_BADGE_KEY = "optBadge";
    String OPT_ON_BADGE_KEY = "optOnBadge";
    String OPT_KEY = "opt";
    String OPT_NAME_KEY = "optName";
    String OPT_ON_KEY_ALT = "optOn";
    String OPT_ON_NAME_KEY = "optOnName";

    String CHAT_MSG_KEY_ALT = "chatMsg";
    String SOFA_PLACE_KEY_ALT2 = "sofaPlace";
    String SOFA_NUM_KEY_ALT2 = "sofaNum";
    String USER_IMAGE_URL_KEY_ALT = "userImageurl";
    String WARD_STATUS_KEY_ALT = "wardStatus";

    String GIFT_NUM_KEY_ALT = "giftNum";
    String GIFT_CODE_KEY_ALT = "giftCode";
    String GIFT_NAME_KEY_ALT = "giftName";
    String MIC_ORDER_KEY = "micOrder";
    String MIC_ID_KEY = "micId";
    String PRODUCT_ID_KEY_ALT2 = "productId";
    String PRICE_LIST_KEY = "priceList";
    String PRICE_KEY_ALT = "price";
    String ID_KEY_ALT = "id";
    String NAME_KEY = "name";
    String DEMO_KEY = "demo";
    /************** 本地数据库表格、键值定义 **************/

    String USER_INFO_TABLE = "user_info";               // 存储用户记录
    /**
     * These are local table names. Renaming one makes reads look in a table of the new name, so
     * rows stored under the old name are not found.
     */
    String BADGE_INFO_TABLE = "badge_info";             // 存储勋章记录
    String CHAT_CONTENT_TABLE = "chat_content";         // 存储发言记录
    String RECORDS_INFO_TABLE = "records_info";
    String CAR_INFO_TABLE = "car_info";                 // 存储座驾信息
    String SEARCH_HISTORY_TABLE = "search_history";     // 搜索历史记录
    String FILE_CACHE_TABLE = "file_cache";             // 文件缓存记录

    // 微博视频
    String QUERY_VEDIO_URL = SERVICE_URL + "/weibo/service/client/v1/vedio/queryVedio.action";    // 查询视频信息
    /**
     * The video query path ends in ".action", unlike every other endpoint here. CHECK_FLAG_KEY and
     * the keys below are its parameters.
     */
    String USER_ID_KEY_ALT4 = "userId";
    String CHECK_FLAG_KEY = "checkFlag";

    String VEDIO_NAME_KEY = "vedioName";
    String NOTES_CONTENT_KEY = "notesContent";
    String FILE_ID_KEY = "fileId";

    /**
     * INIT_VIDEO_URL is under /vms. FILE_ID_KEY_ALT repeats FILE_ID_KEY.
     */
    String INIT_VIDEO_URL = SERVICE_URL + "/vms/service/client/v1/video/initVideo";
    String FILE_ID_KEY_ALT = "fileId";
    String M3U8_KEY = "m3u8";
}
