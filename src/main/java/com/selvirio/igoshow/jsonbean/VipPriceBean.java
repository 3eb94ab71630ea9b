/*
 * Groups VIP products into four lists keyed by card type, plus a list of keys.
 */
package com.selvirio.igoshow.jsonbean;

import java.util.List;

public class VipPriceBean {
	public List<String> keys;
	public List<VipBean> 珍珠卡;
	public List<VipBean> VIP;
	public List<VipBean> 钻石卡;
	public List<VipBean> 至尊VIP;
}
