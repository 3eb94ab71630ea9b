// Stand-in for the Umeng update SDK's download listener (UmengDownloadListener, kept under the name the app uses).
package com.umeng.update;

public interface k {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	/** result 1 on success with the downloaded file's path, 0 on failure. */
	void OnDownloadEnd(int result, String file);
}
