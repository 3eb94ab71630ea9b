/*
 * One request class serves several room operations: message.what chooses which Bundle keys are
 * copied into the form. The reply is not inspected, and arg1 is set to 0 for every response that
 * reaches parsing.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoomOperationRequest extends BaseJSONRequest {

	@Override
	protected Object parseBody(JSONObject object) {
		return handleResponse(object);
	}

	public RoomOperationRequest(String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener error,
			Message requestMessage) {
		super(url, listener, error, requestMessage);
	}

	protected Message handleResponse(JSONObject jo) {
		// Any reply that arrives here counts as success; its content is ignored.
		message.arg1 = 0;
		return message;
	}

	// the parameters depend on the operation given by message.what
	@Override
	protected Map<String, String> buildParams(Bundle bundle) {
		Map<String, String> params = new HashMap<String, String>();
		// The ticket id is sent for every operation, including any what value not listed below.
		params.put("ticketId", bundle.getString("ido.roomadmin.ticketid"));
		// A what value not matched by any case sends only ticketId.
		switch (message.what) {
		// These three codes share one form: room, user, and the optOn value.
		case 16391:
		case 16392:
		case 16394:
			params.put("roomId", bundle.getString("ido.roomadmin.roomid"));
			params.put("globalId", bundle.getString("ido.roomadmin.usergid"));
			params.put("optOn", bundle.getString("ido.roomadmin.optgid"));
			break;
		case 16393:
			params.put("roomId", bundle.getString("ido.roomadmin.roomid"));
			params.put("globalId", bundle.getString("ido.roomadmin.usergid"));
			params.put("giftCode", bundle.getString("ido.roomadmin.giftcode"));
			params.put("giftName", bundle.getString("ido.roomadmin.giftname"));
			// The gift count is read as an int and sent as text; a missing key gives 0, sent as
			// "0".
			params.put("giftNum", String.valueOf(bundle.getInt("ido.roomadmin.giftnum")));
			params.put("optOn", bundle.getString("ido.roomadmin.optgid"));
			break;
		case 16395:
			params.put("roomId", bundle.getString("ido.roomadmin.roomid"));
			params.put("globalId", bundle.getString("ido.roomadmin.usergid"));
			// The sofa index and price keys are sent as "sofaPlace" and "sofaNum".
			params.put("sofaPlace", bundle.getString("ido.roomadmin.sofaindex"));
			params.put("sofaNum", bundle.getString("ido.roomadmin.sofaprice"));
			break;
		case 16406:
			params.put("roomId", bundle.getString("ido.roomadmin.roomid"));
			params.put("globalId", bundle.getString("ido.roomadmin.usergid"));
			params.put("zhuboId", bundle.getString("ido.roomadmin.anchorgid"));
			break;
		case 16412:
			params.put("roomId", bundle.getString("ido.roomadmin.roomid"));
			params.put("globalId", bundle.getString("ido.roomadmin.usergid"));
			params.put("zhuboId", bundle.getString("ido.roomadmin.anchorgid"));
			// "num" is filled from the ward price id key, and "productId" from the ward product id
			// key.
			params.put("num", bundle.getString("ido.roomadmin.ward.priceid"));
			params.put("productId", bundle.getString("ido.roomadmin.ward.productid"));
			break;
		case 16410:
			params.put("roomId", bundle.getString("ido.roomadmin.roomid"));
			params.put("globalId", bundle.getString("ido.roomadmin.usergid"));
			// Content and type are both read as strings from the Bundle.
			params.put("content", bundle.getString("ido.roomadmin.content"));
			params.put("type", bundle.getString("ido.roomadmin.exp.type"));
			break;
		}
		return params;
	}
}
