package com.selvirio.igoshow.model;

import android.os.Message;

import com.selvirio.igoshow.ui.widget.MessageHandler;

/**
 * Message codes, bundle keys and result codes for data operations requested from the UI.
 */
public interface GiftDataModel extends ApiConstants {

    /**
     * Used as arg1 for a successful result. DataModelDispatcher sets VALUE_ZERO on the direct
     * disk-size reply.
     */
    int VALUE_ZERO = 0;
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_THREE = 3;
    int VALUE_FOUR = 4;

    /* Message codes. */

    int MSG_ROOM_LIST = 16384;
    /**
     * Message codes handled by DataModelDispatcher share one switch, so any two of them must
     * differ. MSG_RESERVED has no case there and produces no task.
     */
    int MSG_RESERVED = 16385;
    int MSG_USER_INFO = 16386;
    int MSG_LOGIN = 16387;
    /**
     * Routed to UrlRequestTask together with the other login and register codes.
     */
    int MSG_LOGIN_WEIXIN = 262191;
    int MSG_REGISTER = 16388;
    int MSG_REGISTER_EMAIL = 16433;
    int MSG_LOGIN_TICKET = 16389;
    int MSG_LOGIN_TOKEN = 16432;
    int MSG_LOGOUT = 16390;
    int MSG_SOFA_LIST = 16391;
    int MSG_WARD_LIST = 16392;
    int MSG_ADMIN_LIST = 16393;
    int MSG_BUY_SOFA = 16394;
    int MSG_BUY_WARD = 16395;
    int MSG_ROOM_USER_LIST = 16413;
    /**
     * Neither chat connection code has a case in DataModelDispatcher. Requests with them get no
     * task and no reply.
     */
    int MSG_CHAT_CONNECT = 16396;
    int MSG_CHAT_DISCONNECT = 16397;
    int MSG_USER_INFO_CACHE = 16398;
    int MSG_USER_LOAD = 16399;
    int MSG_USER_REFRESH = 16400;
    int MSG_USER_INFO_UPDATE = 16408;
    int MSG_USER_LIST = 16401;
    int MSG_RECORDS_LOAD = 16402;
    int MSG_RECORDS_SAVE = 16403;
    int MSG_RECORDS_DELETE = 16404;
    int MSG_RANK_USER_LIST = 16405;
    int MSG_USER_ROOM_EXIT = 16406;
    int MSG_USER_ROOM_STATE = 16407;

    /**
     * Message used for loading current gift list configuration.
     */
    int MSG_GIFT_LOAD = 16409;
    int MSG_GIFT_SEND = 16410;
    int MSG_GIFT_RECEIVE = 16411;
    int MSG_CHAT_SEND = 16412;
    int MSG_CHAT_RECEIVE = 16414;
    int MSG_CHAT_HISTORY = 16415;
    /**
     * Out of numeric order but still distinct. Both ward codes go to RequestFactoryTask.
     */
    int MSG_WARD_PRICE = 16446;
    int MSG_WARD_PRODUCT = 16447;
    int MSG_CHAT_MESSAGE_SAVE = 16416;

    /**
     * Message used for creating an enter room chat message.
     */
    int MSG_CREATE_JOIN_ROOM_MSG = 16417;
    int MSG_BADGE_LOAD = 16418;
    int MSG_CAR_LOAD = 16419;
    int MSG_MACHINE_ID = 16424;
    int MSG_DELETE_GIFT_FILES = 16421;
    int MSG_ROOM_PERFORM_LIST = 16422;
    int MSG_CLEAR_ROOM_CACHE = 16423;
    int MSG_GIFT_DOWNLOAD_LIST = 16420;
    int MSG_FILE_CACHE = 16425;
    int MSG_ROOM_LIST_CACHED = 16426;
    int MSG_USER_UPDATE = 16427;

    /**
     * Message used for performing operations against search history records.
     */
    int MSG_SEARCH_HISTORY_OP = 16428;

    /**
     * Message used for performing operations against disk cached files.
     */
    int MSG_DISK_CACHE_OP = 16429;

    int MSG_GIFT_EXTRA = 16430;

    /**
     * Routed to RequestFactoryTask like the server request codes.
     */
    int MSG_NULL_TASK = 65535;

    /* Result codes. */

    int RESULT_NONE = -1;
    /**
     * Failure codes are negative and listed in no particular order. RESULT_NONE is -1.
     */
    int RESULT_ERR_NET = -3;
    int RESULT_ERR_PARAM = -4;
    int RESULT_ERR_AUTH = -5;
    int RESULT_ERR_UNKNOWN = -2;
    int RESULT_ERR_TIMEOUT = -6;

    /* Keys used for usual server message exchanges. */

    /**
     * Common used key for denoting a result message in bundle.
     */
    String KEY_RESULT_MSG = "ido.result.msg";

    /**
     * Common used key for error code information of a server transaction.
     */
    String KEY_RESULT_ERROR_CODE = "ido.result.error.code";

    /**
     * Key used for storing cookie object.
     */
    String KEY_PARAM_COOKIE = "ido.param.cookie";

    String KEY_ROOMLIST_TYPE = "ido.roomlist.type";

    String KEY_ROOMLIST_PERFORM_TYPE = "ido.roomlist.performtype";

    String KEY_ROOMLIST_EFFECTS_TYPE = "ido.roomlist.effects.type";

    String KEY_RESULT_ROOMLIST = "ido.result.roomlist";

    int ROOMLIST_TYPE_0 = 0;
    int ROOMLIST_TYPE_1 = 1;
    int ROOMLIST_TYPE_2 = 2;
    int ROOMLIST_TYPE_3 = 3;
    int ROOMLIST_TYPE_4 = 4;
    int ROOMLIST_TYPE_5 = 5;
    /**
     * Same value as ROOMLIST_TYPE_2, so the two cannot both label cases in one switch. Once
     * stored, they cannot be told apart.
     */
    int ROOMLIST_TYPE_2_ALT = 2;

    int ROOM_ADMIN_NONE = 0;
    int ROOM_ADMIN_ONE = 1;
    /**
     * Equal to ROOM_ADMIN_ONE.
     */
    int ROOM_ADMIN_ONE_ALT = 1;
    int ROOM_ADMIN_TWO = 2;

    /*
     * Keys used for various user operations.
     */
    String KEY_USER_GID = "ido.userop.gid";
    String KEY_USER_OP_TYPE = "ido.userop.type";
    String KEY_USER_FORCE_REFRESH = "ido.userop.force.refresh";

    int FLAG_GIFT_NONE = 0;
    int FLAG_GIFT_ONE = 1;

    /*
     * Keys used for different gift manipulations.
     */
    String KEY_GIFT_CATEGORY = "ido.giftload.category";
    /**
     * Keys are matched by their exact text. Changing a literal breaks any bundle written with the
     * old one.
     */
    String KEY_GIFT_EFFECT_TYPE = "ido.giftload.efftectstype";
    String KEY_GIFT_LIST = "ido.giftload.giftlist";
    /**
     * Holds the list of category names. GiftManager then reads each category's gifts from the same
     * bundle under the category name itself.
     */
    String KEY_GIFT_TYPES = "ido.giftload.gifttypes";

    int PAGE_0 = 0;
    int PAGE_1 = 1;
    int PAGE_2 = 2;
    int PAGE_3 = 3;
    int PAGE_4 = 4;
    int PAGE_5 = 5;
    int PAGE_6 = 6;
    int PAGE_7 = 7;
    int PAGE_8 = 8;
    int PAGE_9 = 9;

    String TYPE_CODE_2 = "2";
    String TYPE_CODE_3 = "3";

    /*
     * Key used for http request url.
     */
    String KEY_REQUEST_URL = "ido.request.url";

    /*
     * User data related constants.
     */

    String KEY_LOGIN_NAME = "ido.login.name";
    String KEY_LOGIN_PW = "ido.login.pw";
    String KEY_LOGIN_TICKET = "ido.login.ticket";
    /**
     * Key for login global id.
     */
    String KEY_LOGIN_GLOBAL_ID = "igo.login.globalid";

    String KEY_LOGIN_ACCESS_TOKEN = "ido.login.accessToken";
    String KEY_LOGIN_WEIXIN_ID = "ido.login.weixinId";

    String KEY_RESULT_USERINFO = "ido.param.result.userinfo";
    String KEY_REG_NAME = "ido.reg.name";
    String KEY_REG_PW = "ido.reg.pw";
    String KEY_REG_VC = "ido.reg.vc";
    String KEY_REG_EMAIL = "ido.reg.email";

    String KEY_GETRED_COUNT = "ido.getred.count";

    String KEY_SEARCH_TYPE = "ido.search.type";
    String KEY_REG_KW = "ido.reg.kw";

    String KEY_RESULT_USERLIST = "ido.result.userlist";
    String KEY_RESULT_ROBOT_USERLIST = "ido.result.robotuserlist";

    int TYPE_1 = 1;
    int TYPE_2 = 2;

    String KEY_RESULT_SOFALIST = "ido.result.sofalist";
    String KEY_RESULT_WARDLIST = "ido.result.wardlist";
    String KEY_RESULT_ADMINLIST = "ido.result.adminlist";

    /* Keys used for room administrative type of operations. */

    String KEY_ROOMADMIN_USER_ID = "ido.roomadmin.userid";
    String KEY_ROOMADMIN_USER_GID = "ido.roomadmin.usergid";
    String KEY_ROOMADMIN_ROOM_ID = "ido.roomadmin.roomid";
    String KEY_ROOMADMIN_ROOM_GLOBAL_ID = "ido.roomadmin.roomglobalid";
    String KEY_ROOMADMIN_TICKET_ID = "ido.roomadmin.ticketid";

    String KEY_ROOMADMIN_OP_GID = "ido.roomadmin.optgid";

    String KEY_ROOMADMIN_ANCHOR_GID = "ido.roomadmin.anchorgid";

    String KEY_ROOMADMIN_GIFT_NAME = "ido.roomadmin.giftname";

    String KEY_ROOMADMIN_GIFT_CODE = "ido.roomadmin.giftcode";

    String KEY_ROOMADMIN_GIFT_NUM = "ido.roomadmin.giftnum";

    String KEY_ROOMADMIN_SOURCES = "ido.roomadmin.sources";

    String KEY_ROOMADMIN_PAGE_NO = "ido.roomadmin.pageno";

    String KEY_ROOMADMIN_SOFA_INDEX = "ido.roomadmin.sofaindex";

    String KEY_ROOMADMIN_SOFA_PRICE = "ido.roomadmin.sofaprice";

    String KEY_ROOMADMIN_PRIVATE_MSG = "ido.roomadmin.privatemsg";

    String KEY_ROOMADMIN_CONTENT = "ido.roomadmin.content";

    String KEY_ROOMADMIN_EXP_TYPE = "ido.roomadmin.exp.type";

    String KEY_ROOMADMIN_WARD_PRICE_ID = "ido.roomadmin.ward.priceid";

    String KEY_ROOMADMIN_WARD_PRODUCT_ID = "ido.roomadmin.ward.productid";

    String KEY_ROOMADMIN_JSON_CONTENT = "ido.rooadmin.json.content";

    /*
     * Private chat related constants.
     */
    int PRIVATE_CHAT_0 = 0;
    int PRIVATE_CHAT_1 = 1;

    String KEY_PRIVATECHAT_USER_FROM = "ido.privatechat.userfrom";

    String KEY_PRIVATECHAT_USER_TO = "ido.privatechat.userto";

    String KEY_PRIVATECHAT_RESULT = "ido.privatechat.result";

    /**
     * The rank keys also use the igo. prefix.
     */
    String KEY_RANK_CATEGORY = "igo.rank.category";

    String KEY_RANK_RANGE = "igo.rank.range";

    String KEY_RANK_CACHE_TIME = "igo.rank.cachetime";

    int RANK_0 = 0;
    int RANK_1 = 1;
    int RANK_2 = 2;
    int RANK_3 = 3;

    /*
     * Room enter/exit related constants.
     */
    int ENTER_TYPE_0 = 0;
    int ENTER_TYPE_1 = 1;
    int ENTER_TYPE_2 = 2;

    String KEY_ENTERROOM_TYPE = "ido.enterroom.type";
    String KEY_ENTERROOM_ROOMINFO = "ido.enterroom.roominfo";
    String KEY_ENTERROOM_USERINFO = "ido.enterroom.userinfo";
    String KEY_EXITROOM_TYPE = "ido.exitroom.type";
    String KEY_ENTERROOM_CS_MSG = "ido.enterroom.cs.msg";
    String KEY_ENTERROOM_MULTI_SRC = "ido.enterroom.multi.src";

    int CONNECT_0 = 0;
    int CONNECT_1 = 1;

    /* Chat connection and chat message keys. */
    String KEY_CHAT_CONNECT_GID = "ido.chat.connect.gid";
    /**
     * Same text as KEY_CHAT_CONNECT_GID, so both names read and write one bundle entry.
     */
    String KEY_CHAT_CONNECT_GID_ALT = "ido.chat.connect.gid";
    String KEY_CHAT_CONNECT_NODE_ID = "ido.chat.connect.nodeid";
    String KEY_CHAT_CONNECT_ROOM_ID = "ido.chat.connect.roomid";
    String KEY_CHAT_CONNECT_SERVER_ADDR = "ido.chat.connect.server.addr";
    String KEY_CHAT_CONNECT_TICKET_ID = "ido.chat.connect.ticketid";
    String KEY_CHAT_CONNECT_ROLE_ID = "ido.chat.connect.roleid";
    String KEY_CHAT_CONTENT = "ido.chat.chat_content";
    String KEY_CHAT_FROM_USER = "ido.chat.from_user";
    String KEY_CHAT_FROM_ID = "ido.chat.from_id";
    String KEY_CHAT_TO_USER = "ido.chat.to_user";
    /**
     * Same text as KEY_CHAT_TO_USER, so one bundle entry serves both names.
     */
    String KEY_CHAT_TO_USER_ALT = "ido.chat.to_user";
    String KEY_CHAT_ROOM_ID = "ido.chat.roomid";
    String KEY_CHAT_MSG = "ido.chat.chatmsg";

    String KEY_CHAT_SRC = "ido.chat.src";

    /**
     * Handled by UserInfoFetchTask. The two image codes below have no case in DataModelDispatcher.
     */
    int MSG_USER_INFO_FETCH = 16637;
    int MSG_IMAGE_LOAD = 16638;
    int MSG_IMAGE_CANCEL = 16639;

    String KEY_IMAGE_INSTANT = "ido.image.instant";
    String KEY_IMAGE_REQ_ITEM = "ido.image.req.item";

    String TYPE_CODE_6 = "6";

    String KEY_RESULT_GOLDENLIST = "ido.result.goldenlist";
    String KEY_RESULT_SILVERLIST = "ido.result.silverlist";

    /* Pay related keys. */
    String KEY_PAY_GID = "ido.pay.gid";
    String KEY_PAY_AMOUNT = "ido.pay.amount";
    String KEY_PAY_ORDER_ID = "ido.pay.orderid";
    String KEY_PAY_TICKET_ID = "ido.pay.ticketid";
    String KEY_PAY_ORDER = "ido.pay.order";
    String KEY_RESULT_ORDER = "ido.result.order";
    String KEY_RESULT_UNIPAY_TN = "ido.result.unipay.tn";

    /* Watch records keys. */
    String KEY_RESULT_WATCH_RECORDS = "ido.result.watch.records";

    /* Records key */
    String KEY_RECORD = "ido.record.record";
    String KEY_RECORD_TIME = "ido.record.time";

    /* Chat history keys. */
    String KEY_RESULT_CHAT_MESSAGES = "ido.result.chat.messages";

    /* Chat message key */
    String KEY_CHAT_TIMESTAMP = "ido.chat.timestamp";

    /* Fake chat message key. */
    String KEY_FAKEMSG_TYPE = "ido.fakemsg.type";
    String KEY_FAKEMSG_ROOMUSER = "ido.fakemsg.roomuser";
    /**
     * Same text as KEY_FAKEMSG_ROOMUSER, so one bundle entry serves both names.
     */
    String KEY_FAKEMSG_ROOMUSER_ALT = "ido.fakemsg.roomuser";

    String KEY_RESULT_ROOM_MSG = "ido.result.room.msg";

    String KEY_FAKEMSG_TO_NAME = "ido.fakemsg.toname";

    /* Gift manager keys. */
    String KEY_GIFTMGR_TO_DOWNLOAD = "ido.giftmgr.todownloadlist";
    String KEY_GIFTMGR_TO_DELETE = "ido.giftmgr.todeletegifts";
    String KEY_MTS_GUID = "ido.mts.guid";

    String KEY_SEARCH_HISTORY_OP = "ido.search.history.op";
    String KEY_CACHE_SEARCH_HISTORY = "ido.cache.search.hisyory";
    String KEY_SEARCH_HISTORY = "ido.search.history";
    String KEY_SEARCH_HISTORY_VISITOR = "ido.search_his.value.visitor";

    /*
     * Codes used for disk cache.
     */
    int DISK_OP_2 = 2;
    int DISK_OP_3 = 3;

    int DISK_OP_1 = 1;
    /**
     * DISK_OP_0 is answered at once with the cached size under KEY_DISK_CACHE_CACHED_SIZE. Every
     * other value runs TrimDiskCacheTask.
     */
    int DISK_OP_0 = 0;

    /**
     * An absent op reads as 0 and so asks for the cached size.
     */
    String KEY_DISK_CACHE_OP = "ido.disk.cache.op";
    String KEY_DISK_CACHE_FREED_SIZE = "ido.disk.cache.result.freedsize";
    String KEY_DISK_CACHE_CACHED_SIZE = "ido.disk.cache.result.cachedsize";

    /**
     * Same values as DISK_OP_0 and DISK_OP_1.
     */
    int DISK_OP_NONE = 0;
    int DISK_OP_ONE = 1;

    String KEY_GUR_GLOBAL_ID = "ido.gur.globalid";

    /**
     * Routed to RequestFactoryTask, as is MSG_VIDEO_PLAY.
     */
    int MSG_VIDEO_LIST = 16431;

    /*
     * Key for user id.
     */
    String KEY_VIDEO_USER_ID = "ido.video.userid";

    /*
     * Key for video list.
     */
    String KEY_RESULT_VIDEOLIST = "ido.result.videolist";

    int MSG_VIDEO_PLAY = 16449;

    /*
     * Key for file id.
     */
    String KEY_VIDEO_FILE_ID = "ido.video.fileid";

    /*
     * Key for hls url.
     */
    String KEY_VIDEO_HLS_URL = "ido.video.hls.url";

    /**
     * Queues a data operation for the given message.
     * @param handler Receives the message once the operation has finished.
     * @param msg One of the message codes defined in {@link GiftDataModel}.
     */
    void requestDataOperation(MessageHandler handler, Message msg);

    /**
     * Cancels a queued data operation.
     * @param handler The handler the operation was requested with.
     * @param msg The message of the operation.
     */
    void cancelDataOperation(MessageHandler handler, Message msg);
}
