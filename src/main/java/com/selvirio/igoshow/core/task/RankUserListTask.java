/*
 * Loads a ranking's user list either from an in-memory Cache or from the server. The choice
 * depends on the update time saved in the common preferences for that ranking. executeOnExecutors
 * builds the cache key first, and perfromPretreat then reads the list under that key, so the key
 * must be set before pretreatment runs.
 */
package com.selvirio.igoshow.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.request.RankUsersListRequest;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RankUserListTask extends AbstractTask {
	private String cacheKey;
	private Cache<String, List<UserInfo>> userListCache;
	public RankUserListTask(Message msg, ResultListener<Message> listener,
			Cache<String, List<UserInfo>> cache) {
		super(msg, listener);
		this.userListCache = cache;
	}

	@Override
	public boolean perfromPretreat() {
		boolean executed = false;
		List<UserInfo> userInfoList = userListCache.getCache(cacheKey);
		ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
		Bundle data = poolObject.getData();
		if (userInfoList != null) {
			// The cast requires the cache to hold an ArrayList, since the bundle method takes that
			// type.
			data.putParcelableArrayList("ido.result.userlist", (ArrayList<UserInfo>) userInfoList);
			executed = true;
		}
		return executed;
	}

	@Override
	public Request<?> getVolleyRequest() {
		ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
		Bundle data = poolObject.getData();
		String url = data.getString("ido.request.url");
		return new RankUsersListRequest(Request.Method.GET, url, this, this, msg, userListCache);
	}

	@Override
	public boolean executeOnExecutors(TaskFilter filter) {
		ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
		Bundle data = poolObject.getData();
		int range = data.getInt("igo.rank.range");
		int category = data.getInt("igo.rank.category");
		// Defaults to one day in milliseconds, 86,400,000, when the bundle gives no cache time.
		long cacheTime = data.getLong("igo.rank.cachetime", 24 * 60 * 60 * 1000);
		 StaticApplication app = StaticApplication.peekInstance();
		SharedPreferences settings = app.getSharedPreferences("pref_file_common", Context.MODE_PRIVATE);
		
		// For example, category 2 yields "pref_key_rank_update_time_32" for any range. Range 1
		// with category 0 yields "pref_key_rank_update_time_10".
		if (category == 2) {
			cacheKey = "pref_key_rank_update_time_3" + category;
		} else {
			cacheKey = "pref_key_rank_update_time_" + range + category;
		}
		
		long updateTime = settings.getLong(cacheKey, 0);
		// A key never saved reads as 0, so its age exceeds any normal cache time and the server is
		// asked.
		if (System.currentTimeMillis() - updateTime >= cacheTime) {
			filter.executeOnVolley(this);
		} else if (!filter.executeOnLocal(this)) {
			// a list the cache no longer holds comes from the server again
			filter.executeOnVolley(this);
		}
		return true;
	}
}
