// Stand-in for the Umeng update SDK's update check listener.
package com.umeng.update;

public interface UmengUpdateListener {
	/** status: 0 update available, 1 no update, 2 update available but no wifi, 3 timeout. */
	void onUpdateReturned(int status, UpdateResponse response);
}
