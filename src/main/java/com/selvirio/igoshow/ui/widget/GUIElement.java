/*
 * Widget contract: message controller, event listener, and integer type.
 */
package com.selvirio.igoshow.ui.widget;

public interface GUIElement{
    public MessageHandler getController();
    public void setGUIEventListener(GUIEventListener listener);
    public int getType();
}
