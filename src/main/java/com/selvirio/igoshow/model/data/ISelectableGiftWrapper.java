package com.selvirio.igoshow.model.data;

import com.selvirio.igoshow.model.image.ImageItem;

/**
 * 礼物的外壳，不会改变Gift的属性内容
 */
public interface ISelectableGiftWrapper {

	/**
	 * Returns the cover image that is shown for the wrapped gift.
	 */
	public ImageItem getCoverImage();
	
	/**
	 * 获取礼物的名字
	 * @return 礼物的名字
	 */
	public String getGiftName();
	
	/**
	 * 获取礼物的种类
	 * @return 礼物的种类
	 */
	public String getGiftCategory();
	
	/**
	 * 获取礼物的价格
	 * @return 礼物的价格
	 */
	public int getGiftPrice();
	
	/**
	 * The gift code identifies the gift, and equality is based on it.
	 */
	public int getGiftCode();
	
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
	
}
