/*
 * Manages GUI elements keyed by integer type: adding, replacing, removing, hiding and showing
 * them, optionally with x and y gravity.
 */
package com.selvirio.igoshow.ui.widget;

public interface WidgetManager {
	
	public void remove(int type);
	
	public void add(GUIElement element, int type, int xGravity, int yGravity);
	public void add(GUIElement element, int type);
	
	public void replace(GUIElement element, int type, int xGravity, int yGravity);
	public void replace(GUIElement element, int type);
	
	public void hide(int type);
	public void show(int type);
}
