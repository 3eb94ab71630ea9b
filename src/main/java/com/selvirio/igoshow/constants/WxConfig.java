package com.selvirio.igoshow.constants;

/**
 * The WeChat app registration. The app's own id and secret are not in the code; the empty values
 * register nothing with the real SDK.
 */
public class WxConfig {
    public static String appId = "";
    public static String appSecret = "";
}
