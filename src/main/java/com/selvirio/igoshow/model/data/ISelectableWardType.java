/*
 * Pairs a WardPriceInfo with a selected flag that callers set and read.
 */
package com.selvirio.igoshow.model.data;

/**
 * 要被选中的护身符种类的接口，仅放一个WardPriceInfo与选中属性
 */
public interface ISelectableWardType {

	public void setSelected(boolean selected);
	
	public boolean isSelected();
	
	public WardPriceInfo getWardPriceInfo();
	
}
