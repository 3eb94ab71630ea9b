package com.selvirio.igoshow.model.data;

/**
 * 需要被选中的用户需要实现该接口
 */
public interface ISelectableUser extends Comparable<ISelectableUser>{
	
	/**
	 * 实体是否被选中
	 * @return true表示被选中，否则false
	 */
	public boolean isSelected();
	
	/**
	 * 设置是否被选中
	 * @param selected true表示被选中，否则false
	 */
	public void setSeleceted(boolean selected);
	
	/**
	 * 获取实体保存的用户
	 * @return 实体保存的用户
	 */
	public UserInfo getUserInfo();
	
}
