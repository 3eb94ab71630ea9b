/*
 * Fetches the gift list from the server through a GetGiftsRequest, which receives this task twice
 * plus the message. Pretreatment always returns true, and executeOnExecutors sends only to Volley.
 */
package com.selvirio.igoshow.core.task;

import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.request.GetGiftsRequest;

public class GiftListTask extends AbstractTask {

	public GiftListTask(Message msg, ResultListener<Message> listener) {
		super(msg, listener);
	}

	@Override
	public boolean perfromPretreat() {
		return true;
	}

	@Override
	public Request<?> getVolleyRequest() {
		String url = "http://www.liveshow.example/shop/service/client/v1/product/listGiftByTypeId";
		return new GetGiftsRequest(url, this, this, msg);
	}

	@Override
	public boolean executeOnExecutors(TaskFilter filter) {
		filter.executeOnVolley(this);
		return false;
	}
}
