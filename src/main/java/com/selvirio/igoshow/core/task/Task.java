/*
 * Defines the contract every task implements: an optional local pretreatment, a cancel check, a
 * Volley request for the network path, and a dispatch method that chooses local or network
 * execution through a TaskFilter.
 */
package com.selvirio.igoshow.core.task;

import com.android.volley.Request;
import com.selvirio.igoshow.core.TaskFilter;

public interface Task<T> {
	public static interface ResultListener<T> {
		/**
		 * 任务完成时的回调
		 */
		void onTaskFinish(T what);
		/**
		 * 任务超时时的回调
		 */
		void onTaskTimeout(T what);
	}
	/**
	 * 在任务执行前抽取的逻辑，可以根据需要来决定是否执行该任务, 如果返回值为true, 不会执行任务，而是认为任务已经按照本方法的逻辑完成了
	 */
	boolean perfromPretreat();
	/**
	 * 任务的结果返回
	 */
	void onPretreatResult(int result);
	/**
	 * 判断是否被取消
	 */
	boolean isCanceled();
	/**
	 * 获取Volley的Request对象
	 */
	Request<?> getVolleyRequest();
	/**
	 * 在指定的线程上执行任务
	 */
	boolean executeOnExecutors(TaskFilter filter);
}
