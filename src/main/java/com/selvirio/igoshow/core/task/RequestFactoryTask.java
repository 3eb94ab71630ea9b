/*
 * Builds the Volley request for a message by switching on msg.what. Each message id maps to a
 * request class and an endpoint, and each request receives this task twice plus the message.
 * Pretreatment always returns false and executeOnExecutors sends only to Volley, so every message
 * handled here goes to the network. Any id not matched by a case leaves the request null, and that
 * null is returned.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.request.BaseJSONRequest;
import com.selvirio.igoshow.core.request.EnterRoomRequest;
import com.selvirio.igoshow.core.request.EnterRoomHlsRequest;
import com.selvirio.igoshow.core.request.EnterRoomVideoListRequest;
import com.selvirio.igoshow.core.request.ExitRoomRequest;
import com.selvirio.igoshow.core.request.GetOrderRequest;
import com.selvirio.igoshow.core.request.GetRedRequest;
import com.selvirio.igoshow.core.request.GiftSendRequest;
import com.selvirio.igoshow.core.request.PayRequest;
import com.selvirio.igoshow.core.request.PrivateChatContentRequest;
import com.selvirio.igoshow.core.request.RoomAdminJsonBackupRequest;
import com.selvirio.igoshow.core.request.RoomAdminJsonRequest;
import com.selvirio.igoshow.core.request.RoomOperationRequest;
import com.selvirio.igoshow.core.request.RoomUserActionRequest;
import com.selvirio.igoshow.core.request.SearchRequest;
import com.selvirio.igoshow.core.request.UnipayOrderRequest;
import com.selvirio.igoshow.core.request.UserRoomRequest;
import com.selvirio.igoshow.core.request.WardPriceRequest;
import com.selvirio.igoshow.core.request.WxPayGetOrderRequest;

/**
 * 该任务负责根据msg生成相应的VolleyRequest
 * 
 *
 */
public class RequestFactoryTask extends AbstractTask {

	public RequestFactoryTask(Message msg, ResultListener<Message> listener) {
		super(msg, listener);
	}

	@Override
	public boolean perfromPretreat() {
		// False means there is no local shortcut, so the task is never treated as finished before
		// its request is built.
		return false;
	}

	@Override
	public Request<?> getVolleyRequest() {
		BaseJSONRequest<Message> volleyRequest = null;
		ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
		Bundle bundle = poolObject.getData();
		
		switch (msg.what) {
			// Entering a room uses a fixed endpoint and reads nothing from the bundle here.
			case R.id.msg_roomop_enter_room:
				volleyRequest = new EnterRoomRequest("http://www.liveshow.example/room/service/client/v1/room/initRoom", this, this, msg);
				break;
			// These five ids share one request class and take their URL from the bundle, so the
			// caller must put it under the request url key. A missing key gives a null URL.
			case R.id.msg_starmgr_follow:
			case R.id.msg_starmgr_unfollow:
			case R.id.msg_starmgr_report:
			case R.id.msg_shop_pay_factory:
			case R.id.msg_server_action: {
				String url = bundle.getString("ido.request.url");
				volleyRequest = new RoomOperationRequest(url, this, this, msg);
				break;
			}
			// The gift request also reads its URL from the bundle rather than using a fixed
			// endpoint.
			case R.id.msg_gift_send: {
				String url = bundle.getString("ido.request.url");
				volleyRequest = new GiftSendRequest(url, this, this, msg);
				break;
			}
			case R.id.msg_roomop_roomadmin: {
				String url = "http://www.liveshow.example/room/service/client/v1/roomManager/robSofa";
				volleyRequest = new RoomAdminJsonBackupRequest(url, this, this, msg);
				break;
			}
			// Search is the only request here that is given an explicit GET method.
			case R.id.msg_search_star:
				volleyRequest =	new SearchRequest(Request.Method.GET, "http://www.liveshow.example/datahouse/service/client/v1/homeInfo/search", this, this, msg);
				break;
			case R.id.msg_shop_pay_getreds: {
				String url = "http://www.liveshow.example/room/service/client/v1/redEnvelope/getRedNumAndSendRed";
				volleyRequest =	new GetRedRequest(url, this, this, msg);
				break;
			}
			case R.id.msg_vip_common: {
				String url = "http://www.liveshow.example/room/service/client/v1/roomManager/wardOrVipExpression";
				volleyRequest = new RoomAdminJsonRequest(url, this, this, msg);
				break;
			}
			case R.id.msg_server_shop: {
				String url = "http://www.liveshow.example/shop/service/client/v1/product/listByTypeId";
				volleyRequest = new WardPriceRequest(url, this, this, msg);
				break;
			}
			case R.id.msg_roomop_priv_chat: {
				String url = "http://www.liveshow.example/room/service/client/v1/roomManager/priSingleChat";
				volleyRequest =	new PrivateChatContentRequest(url, this, this, msg);						
				break;
			}
			case R.id.msg_server_get_order:
				// This url is declared in the switch block itself, not inside braces, so the next
				// three cases reuse it by plain assignment. Wrapping this case in braces would
				// leave them without a declaration. A later braced case also cannot declare its
				// own url, because it would clash with this one.
				String url = "http://www.liveshow.example/accounting/service/client/v1/malipay/sign";
				volleyRequest =	new GetOrderRequest(url, this, this, msg);
				break;
			case R.id.msg_server_pay_zhifubao:
				url = "http://www.liveshow.example/accounting/service/client/v1/malipay/checkPay";
				// The same PayRequest class serves three confirmation endpoints: this one, the
				// union-pay check and the WeChat check. Only the URL differs.
				volleyRequest =	new PayRequest(url, this, this, msg);
				break;
			case R.id.msg_server_unipay_order:
				url = "http://www.liveshow.example/accounting/service/client/v1/unionPay/order";
				volleyRequest =	new UnipayOrderRequest(url, this, this, msg);
				break;
			case R.id.msg_server_pay_unionpay:
				url = "http://www.liveshow.example/accounting/service/client/v1/unionPay/checkPay";
				volleyRequest = new PayRequest(url, this, this, msg);
				break;
			// The remaining cases keep their own locals, named u, inside braces.
			case R.id.msg_roomop_outroom:	{
				String u = "http://www.liveshow.example/room/service/client/v1/roomManager/leaveRoom";
				volleyRequest = new ExitRoomRequest(u, this, this, msg);
				break;
			}
			case R.id.msg_roomop_user_action: {
				String u = "http://www.liveshow.example/room/service/client/v1/heartbeat/updateHeartBeat";
				volleyRequest = new RoomUserActionRequest(u, this, this, msg);
				break;
			}
			case R.id.msg_user_room_request: {
				String u = "http://www.liveshow.example/room/service/client/v1/room/getUsersRoom";
				volleyRequest = new UserRoomRequest(u, this, this, msg);
				break;
			}
			case R.id.msg_roomop_video_list: {
				String u = "http://www.liveshow.example/weibo/service/client/v1/vedio/queryVedio.action";
				volleyRequest = new EnterRoomVideoListRequest(u, this, this, msg);
				break;
			}
			case R.id.msg_server_pay_wxpay: {
				String u = "http://www.liveshow.example/accounting/service/client/v1/wechatPay/order";
				volleyRequest = new WxPayGetOrderRequest(u, this, this, msg);
				break;
			}
			case R.id.msg_server_pay_wxpayconfirm: {
				String u = "http://www.liveshow.example/accounting/service/client/v1/wechatPay/checkPay";
				volleyRequest = new PayRequest(u, this, this, msg);
				break;
			}
			// A case added after this one needs its own break, and its URL local must avoid the
			// name url as explained above.
			case R.id.msg_roomop_hls: {
				String u = "http://www.liveshow.example/vms/service/client/v1/video/initVideo";
				volleyRequest = new EnterRoomHlsRequest(u, this, this, msg);
				break;
			}
		}

		return volleyRequest;
	}

	@Override
	public boolean executeOnExecutors(TaskFilter filter) {
		// The boolean from executeOnVolley is ignored and false is always returned.
		filter.executeOnVolley(this);
		return false;
	}

}
