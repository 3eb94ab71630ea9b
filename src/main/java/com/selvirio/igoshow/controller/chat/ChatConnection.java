/*
 * Contract for a chat server connection that worker tasks drive from pool threads: connect,
 * optional register and login, subscribe or unsubscribe to nodes, join a multi-user room, and
 * disconnect. The tasks turn each call's outcome into one of the integer codes declared here and
 * pass it to a ChatListener with flag 0, so success codes are zero or positive and failure codes
 * negative. Each failing call throws its own checked exception type, which the tasks catch to
 * choose the failure code. The string constants pair pubsub node names with their namespaces and
 * name the server domain and service.
 */
package com.selvirio.igoshow.controller.chat;

public interface ChatConnection {
    public static final String PUBSUB_EVENT_NS = "http://jabber.org/protocol/pubsub#event";
    public static final String APP_NAME = "IgoShowAndroid";
    public static final String CHAT_SERVICE_NAME = "jwchat";
    // state code
    public static final int CODE_NONE = 0,
            CODE_CONNECTED = 1,
            CODE_LOGGED_IN = 2,
            CODE_SUBSCRIBED = 3,
            CODE_UNSUBSCRIBED = 4,
            CODE_DISCONNECTED = 5,
            CODE_REGISTERED = 6;
    // error code
    public static final int CODE_CONNECT_FAILED = -1,
            CODE_SUBSCRIBE_FAILED = -2,
            CODE_LOGIN_FAILED = -3,
            CODE_UNSUBSCRIBE_FAILED = -4,
            CODE_REGISTER_FAILED = -5,
            CODE_ERROR = -100;
    // packet extension state code
    public static final int STATUS_ROOM_BASE = (1 << 8),
            STATUS_CHAT_BASE = (1 << 12),
            STATUS_MAX = (1 << 16) + 1;
    /**
     * Each node name constant is followed by the namespace it belongs to: presence, public IQ
     * sends and secret text.
     */
    public static final String PRESENCE_NODE = "cs_presence";
    public static final String PRESENCE_NS = "brd:cs:presence";
    public static final String SEND_PUB_IQ_NODE = "SendPubIQ";
    public static final String SEND_PUB_IQ_NS = "brd:cs:sendpubiq";
    public static final String SEND_SEC_TXT_NODE = "SendSecTxt";
    public static final String SEND_SEC_TXT_NS = "igo:csm:secrettxt";
    public static final String CS_DOMAIN = "brdcs";
    public static final String PUBSUB_NS = "brd:cs:pubsub";

    /**
     * 连接服务器
     * 
     * @throws ConnectException
     */
    public void connect() throws ConnectException;

    /**
     * 进入房间
     * 
     * @param roomId
     * @param nickname
     * @param password
     * @throws ConnectException
     */
    public void joinMUCRoom(String roomId, String nickname, String password) throws ConnectException;

    /**
     * 断开连接
     */
    public void disconnect();

    /**
     * 登陆到服务器
     * 
     * @param username
     * @param password
     * @throws LoginException
     */
    public void login(String username, String password) throws LoginException;

    /**
     * 注册
     * 
     * @param username
     * @param password
     * @throws RegisterException
     */
    public void register(String username, String password) throws RegisterException;

    /**
     * 订阅某节点
     * 
     * @param node
     * @param from
     * @throws SubscribeException
     */
    public void subscribe(String node, String from) throws SubscribeException;

    /**
     * 取消订阅某节点
     * 
     * @param node
     * @param from
     * @throws UnsubscribeException
     */
    public void unsubscribe(String node, String from) throws UnsubscribeException;

    /**
     * 获取内部连接
     */
    public Object getInternalConnection();

    /**
     * Nested in an interface, this class and its siblings are implicitly public and static, so
     * callers name it ChatConnection.ConnectException as the tasks do.
     */
    public class ConnectException extends Exception {
        private static final long SERIAL_VERSION_UID = 5506248607881532913L;
        private String message;

        public ConnectException(String message) {
            this.message = message;
        }

        /**
         * Returns the field rather than Throwable's own message, since the constructor never
         * passes the text to super; the other exception types here repeat this pattern.
         */
        public String getMessage() {
            return message;
        }
    }

    /**
     * Thrown by login; ChatLoginTask maps it to CODE_LOGIN_FAILED.
     */
    public class LoginException extends Exception {
        private static final long SERIAL_VERSION_UID = -5639630937449256017L;
        private String message;

        public LoginException(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
    
    /**
     * Thrown by register; ChatRegisterTask maps it to CODE_REGISTER_FAILED.
     */
    public class RegisterException extends Exception {
        private static final long SERIAL_VERSION_UID = -5639630937449243017L;
        private String message;

        public RegisterException(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * ChatSubscribeTask maps this to CODE_SUBSCRIBE_FAILED.
     */
    public class SubscribeException extends Exception {
        private static final long SERIAL_VERSION_UID = -6896887167174611609L;
        private String message;

        public SubscribeException(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * ChatUnsubscribeTask maps this to CODE_UNSUBSCRIBE_FAILED.
     */
    public class UnsubscribeException extends Exception {
        private static final long SERIAL_VERSION_UID = -6896887167174611608L;
        private String message;

        public UnsubscribeException(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

}
