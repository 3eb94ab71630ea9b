package com.selvirio.igoshow.jsonbean;

import java.io.Serializable;
import java.util.List;

/** 
 *	处理禁言辑人消息
 **/
public class KickBean implements Serializable {

	/**消息分类 */	
	public String app;
	
	/**错误代码 */
	public String code;

	/**消息体*/
	public List<Body> body;

	/** 
	 *	处理禁言辑人消息
	 **/
	public class Body {
		
		/**用户被禁言时所在的直播间的ID*/
		public String roomGlobalId; 
		
		/**用户被禁言开始时间*/
		public String validTime;
		
		/***被禁言的用户Id */
		public String globalId;
		
		/**被禁言用户的Ip */
		public String kickIp;
	}
	
}
