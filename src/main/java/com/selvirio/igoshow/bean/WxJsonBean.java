package com.selvirio.igoshow.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The WeChat order that wechatPay/order returns: the fields of a WeChat pay request, plus the
 * order id that wechatPay/checkPay confirms.
 */
public class WxJsonBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @JSONField(name = "package")
    public String packageValue;
    public String sign;
    public String orderId;
}
