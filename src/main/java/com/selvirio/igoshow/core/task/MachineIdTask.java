/*
 * Supplies the machine GUID. It prefers the value saved in the private common preferences and
 * otherwise requests it from the id server.
 */
package com.selvirio.igoshow.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Request;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.request.GetMtsGuidRequest;

/**
 * 获取GUID
 * 
 */
public class MachineIdTask extends AbstractTask {

	public MachineIdTask(Message msg, ResultListener<Message> listener) {
		super(msg, listener);
	}

	@Override
	public boolean perfromPretreat() {
		boolean exe = false;
		StaticApplication app = StaticApplication.peekInstance();
		SharedPreferences preferences = app.getSharedPreferences("pref_file_common", Context.MODE_PRIVATE);
		String guid = preferences.getString("pref_key_mts_guid", "");
		// TextUtils.isEmpty covers both the empty default and a stored empty string. Only a
		// non-empty saved GUID is copied into the bundle and counts as done.
		if (!TextUtils.isEmpty(guid)) {
			ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
			poolObject.getData().putString("ido.mts.guid", guid);
			exe = true;
		}
		return exe;
	}

	@Override
	public Request<?> getVolleyRequest() {
		String url = "http://www.liveshow.example/idserver/service/getMachineId";
		return new GetMtsGuidRequest(url, this, this, msg);
	}

	@Override
	public boolean executeOnExecutors(TaskFilter filter) {
		// The network request is built only when the local attempt reports false.
		if (!filter.executeOnLocal(this)) {
			filter.executeOnVolley(this);
		}
		return false;
	}

}
