package com.selvirio.igoshow.model.data;

import java.util.Set;

/**
 * 需要保存多个来源的实现此接口
 */
public interface IMultiSource {

	/**
	 * 获取所有来源的集合
	 * @return 所有来源的集合，为一个Set<String>类型
	 */
	Set<String> getSources();
	
	/**
	 * 更新来源信息
	 * @param subSources 所有需要删除的来源信息
	 * @param addSources 所有需要添加的来源信息
	 * @return 删除或者添加信息后是否已没有来源。
	 */
	boolean updateSources(String[] subSources, String [] addSources);
}
