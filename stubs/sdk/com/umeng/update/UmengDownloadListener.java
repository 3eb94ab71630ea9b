// Stand-in for the Umeng update SDK's download listener.
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	/** result 1 on success with the downloaded file's path, 0 on failure. */
	void OnDownloadEnd(int result, String file);
}
