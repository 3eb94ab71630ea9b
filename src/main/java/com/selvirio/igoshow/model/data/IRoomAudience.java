/*
 * Declares one query: whether the implementing audience member is now in the room.
 */
package com.selvirio.igoshow.model.data;

public interface IRoomAudience {
	
	/**
	 * 判断当前用户是否在房间内
	 */
	boolean isNowInRoom();
	
}
