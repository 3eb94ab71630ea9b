package com.selvirio.igoshow.common;

/**
 * Event codes shared across the app, grouped by numeric range: GUI 256–264, menu 512, misc
 * 768–778, life cycle 1024, network 1280, chat 4096–4104, download 8192–8194. A new code must
 * differ from every value here, since receivers can only tell events apart by the number.
 */
public class MsgDef {

    /**
     * The class holds only static constants; the private constructor stops instantiation.
     */
    private MsgDef() {
        // no-op
    }

    /**
     * This event will fire when login status change.
     */
    public static final int MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED = 768;

    /**
     * This event will fire if register failed.
     */
    public static final int MISC_EVENT_TYPE_REGISTER_FAILED = 769;

    public static final int MISC_EVENT_TYPE_RED_NUM_CHANGED = 770;

    public static final int MISC_EVENT_TYPE_WARD_PRICE_PREPARED = 771;

    public static final int MISC_EVENT_TYPE_PAY_RESULT = 772;

    /**
     * This event will fire if get order id result.
     */
    public static final int MISC_EVENT_TYPE_ORDER_RESULT = 773;

    public static final int MISC_EVENT_TYPE_EXIT_HINT = 774;

    /**
     * This event will fire when room heartbeat is lost.
     */
    public static final int MISC_EVENT_TYPE_ROOM_HEARTBEAT_LOST = 775;

    /**
     * This event will fire when user account has updated.
     */
    public static final int MISC_EVENT_TYPE_USER_ACCOUNT_UPDATE = 776;

    public static final int MISC_EVENT_TYPE_ONLINE_SOURCE_CHANGE = 777;

    /**
     * After gift information is loaded, this event will fire.
     */
    public static final int MISC_EVENT_TYPE_GIFT_INFO_LOADED = 778;

    /**
     * When activity BACK key be pressed, fire event.
     */
    public static final int GUI_EVENT_TYPE_BACK_PRESSED = 256;
   
    /**
     * Pop Dialog Cancel Event.
     */
    public static final int GUI_EVENT_TYPE_POPUP_CANCEL = 257;
    
    public static final int GUI_EVENT_TYPE_POPUP_CONFIRM= 258;
    
    public static final int GUI_EVENT_TYPE_TITLE_INIT= 259;
    
    public static final int GUI_EVENT_TYPE_TITLE_CLICKED = 260;
    
    public static final int GUI_EVENT_TYPE_TITLE_LEFT_IMAGE_CLICKED = 261;
    
    public static final int GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED= 262;
    
    public static final int GUI_EVENT_TYPE_REGISTER_BUTTON_CLICKED= 263;
    
    public static final int GUI_EVENT_TYPE_LOGIN_BUTTON_CLICKED= 264;
    
    /**
     * Uses 512, apart from the 256–264 block that holds the other GUI codes.
     */
    public static final int GUI_EVENT_TYPE_MENU_CHANGED = 512;

    /**
     * Indicate that download service has connected.
     */
    public static final int LIFE_CYCLE_EVENT_DOWNLOAD_SERVICE_CONNECTED = 1024;

    /**
     * There are something changes when task list changed.
     */
    public static final int DOWN_EVENT_TYPE_TASK_LIST_CHANGED = 8192;

    /**
     * There are something changes when task status changed.
     */
    public static final int DOWN_EVENT_TYPE_STATUS_CHANGED = 8193;

    /**
     * This message is broadcast only when progress refresh.
     */
    public static final int DOWN_EVENT_TYPE_PROGRESS_UPDATE = 8194;

	/**
	 * Declaration order differs from numeric order: send public is 4098 and receive room is 4099.
	 * Only the values matter, not the order of these lines.
	 */
	public static final int CHAT_EVENT_TYPE_RECEIVE_PRIVATE_MESSAGE = 4096;
	public static final int CHAT_EVENT_TYPE_RECEIVE_PUBLIC_MESSAGE = 4097;
	public static final int CHAT_EVENT_TYPE_RECEIVE_ROOM_MESSAGE = 4099;
	public static final int CHAT_EVENT_TYPE_SEND_PUBLIC_MESSAGE = 4098;
    public static final int CHAT_EVENT_TYPE_SEND_GIFT_SENT_MESSAGE = 4100;
    public static final int CHAT_EVENT_TYPE_SEND_PRIVATE_MESSAGE = 4101;
    public static final int CHAT_EVENT_TYPE_SEND_SOFA_PERSUME_MESSAGE = 4102;
    public static final int CHAT_EVENT_TYPE_SEND_SPECIAL_EXP_MESSAGE = 4103;
    public static final int CHAT_EVENT_TYPE_SEND_ENTER_ROOM_MESSAGE = 4104;

    /**
     * This event will fire when network disconnected / connected.
     */
    public static final int NW_EVENT_STATUS_CHANGED = 1280;

}
