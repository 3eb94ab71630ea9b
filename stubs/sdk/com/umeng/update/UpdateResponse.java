// Stand-in for the Umeng update SDK's update check result.
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean hasUpdate;
	/** Version name of the update. */
	public String version;
	/** Size of the update file in bytes, as a decimal string. */
	public String size;
	public String updateLog;
	/** Absolute url of the update file. */
	public String path;
}
