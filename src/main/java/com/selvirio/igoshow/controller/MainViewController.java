/*
 * Routes GUI events among the main screen's title, menu and content views, and keeps a back stack
 * of content views. Each of the three target lists holds weak references to MessageHandlers.
 * setContent and goBack move the current content's controller into and out of the title and menu
 * lists, so title and menu events reach the visible content. setTitle and setMenu attach this
 * object as the GUI listener of those views, and onGUIEvent fans the incoming events out by type.
 * setViewContainer must be called before setContent or the show and hide methods, since they all
 * go through viewContainer.
 */
package com.selvirio.igoshow.controller;

import android.os.Message;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.ui.fragment.BaseFragment;
import com.selvirio.igoshow.ui.widget.GUIElement;
import com.selvirio.igoshow.ui.widget.GUIEventListener;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.selvirio.igoshow.ui.widget.WidgetManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class MainViewController implements GUIEventListener {

    private WidgetManager viewContainer;
    private GUIElement contentView;
    private GUIElement titleView;
    private GUIElement menuView;

    /**
     * Weak references let handlers be collected without being removed. An entry whose handler is
     * gone stays in the list and is skipped when notifying.
     */
    private List<WeakReference<MessageHandler>> menuTargets = new ArrayList<WeakReference<MessageHandler>>(
            3);
    private List<WeakReference<MessageHandler>> titleTargets = new ArrayList<WeakReference<MessageHandler>>(
            3);
    private List<WeakReference<MessageHandler>> contentTargets = new ArrayList<WeakReference<MessageHandler>>(
            3);
    private Stack<GUIElement> contentHistory = new Stack<GUIElement>();

    public void setViewContainer(WidgetManager container) {
        this.viewContainer = container;
    }

    public void addMenuEventTarget(MessageHandler target) {
        menuTargets.add(new WeakReference<MessageHandler>(target));
    }

    /**
     * Removes every entry equal to target, so a handler added twice goes in one call. Entries
     * whose handler has been collected are left in place.
     */
    public void removeMenuEventTarget(MessageHandler target) {
        Iterator<WeakReference<MessageHandler>> it = menuTargets.iterator();
        while (it.hasNext()) {
            WeakReference<MessageHandler> wr = it.next();
            MessageHandler r = wr.get();
            if (r != null && r.equals(target)) {
                it.remove();
            }
        }
    }

    public void removeAllMenuEventTargets() {
        menuTargets.clear();
    }

    /**
     * Calls targets synchronously, in the order they were added. A handler must not add or remove
     * menu targets from inside handleMessage, because the ArrayList iterator would then throw
     * ConcurrentModificationException.
     */
    public void notifyMenuEvent(Message msg) {
        for (WeakReference<MessageHandler> wr : menuTargets) {
            MessageHandler target = wr.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }

    public void addContentEventTarget(MessageHandler target) {
        contentTargets.add(new WeakReference<MessageHandler>(target));
    }

    public void removeContentEventTarget(MessageHandler target) {
        Iterator<WeakReference<MessageHandler>> it = contentTargets.iterator();
        while (it.hasNext()) {
            WeakReference<MessageHandler> wr = it.next();
            MessageHandler r = wr.get();
            if (r != null && r.equals(target)) {
                it.remove();
            }
        }
    }

    /**
     * Content targets hold at most the controller of the view directly beneath the visible one.
     * setContent adds it only when it does not clear, so content events never reach the visible
     * view itself.
     */
    public void notifyContentEvent(Message msg) {
        for (WeakReference<MessageHandler> wr : contentTargets) {
            MessageHandler target = wr.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }

    public void removeAllContentEventTargets() {
        contentTargets.clear();
    }

    public void addTitleEventTarget(MessageHandler target) {
        titleTargets.add(new WeakReference<MessageHandler>(target));
    }

    public void removeTitleEventTarget(MessageHandler target) {
        Iterator<WeakReference<MessageHandler>> it = titleTargets.iterator();
        while (it.hasNext()) {
            WeakReference<MessageHandler> wr = it.next();
            MessageHandler t = wr.get();
            if (t != null && t.equals(target)) {
                it.remove();
            }
        }
    }

    public void notifyTitleEvent(Message msg) {
        for (WeakReference<MessageHandler> wr : titleTargets) {
            MessageHandler target = wr.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }

    public void removeAllTitleEventTargets() {
        titleTargets.clear();
    }

    /**
     * With clear true, the element replaces the container's content; with false, it is added on
     * top. The previous view is detached first: all content targets are dropped, its GUI listener
     * is cleared, and its controller leaves the title and menu lists. Without clear, that
     * controller becomes the content target and the view is pushed for goBack. With clear, the
     * existing history is kept as it is.
     */
    public void setContent(GUIElement element, boolean clear) {
        if (clear) {
            viewContainer.replace(element, R.id.main_content_layout);
        } else {
            viewContainer.add(element, R.id.main_content_layout);
        }
        // Detaching before attaching keeps the old controller from receiving title and menu events
        // meant for the new view.
        if (contentView != null) {
            removeAllContentEventTargets();
            contentView.setGUIEventListener(null);
            removeTitleEventTarget(contentView.getController());
            removeMenuEventTarget(contentView.getController());
        }
        // Example: while A is shown, setContent(B, false) makes A's controller the content target
        // and pushes A. A later setContent(C, true) drops that target, but A stays on the history
        // stack.
        if (contentView != null && !clear) {
            addContentEventTarget(contentView.getController());
            contentHistory.push(contentView);
        }
        contentView = element;
        contentView.setGUIEventListener(this);
        addTitleEventTarget(contentView.getController());
        addMenuEventTarget(contentView.getController());
        // TITLE_INIT carries titleView as its payload, so setTitle must have been called first for
        // the new content to set up the title. Routing it through onGUIEvent sends it to the title
        // targets, which now include the new controller.
        Message msg = AppController.peekInstance().getMessage(MsgDef.GUI_EVENT_TYPE_TITLE_INIT,
                titleView);
        onGUIEvent(msg);
    }

    /**
     * Changes only event wiring and leaves viewContainer alone. If the history is empty, the
     * current view is detached but stays as contentView with no listener. Content targets are not
     * added back for the restored view.
     */
    void goBack() {
        if (contentView != null) {
            removeAllContentEventTargets();
            contentView.setGUIEventListener(null);
            removeTitleEventTarget(contentView.getController());
            removeMenuEventTarget(contentView.getController());
        }
        if (contentHistory.size() != 0) {
            contentView = contentHistory.pop();
            contentView.setGUIEventListener(this);
            addTitleEventTarget(contentView.getController());
            addMenuEventTarget(contentView.getController());
            if (contentView != null) {
                // A restored BaseFragment is told it came back, with its type in arg1.
                if (contentView instanceof BaseFragment) {
                    Message msg = Message.obtain(null,
                            MsgDef.GUI_EVENT_TYPE_BACK_PRESSED,
                            contentView.getType(), 0);
                    ((BaseFragment)contentView).handleMessage(msg);
                }
            }
        }
    }

    /**
     * Only the listener is moved. The title view is not placed in the container here.
     */
    public void setTitle(GUIElement element) {
        if (titleView != null) {
            titleView.setGUIEventListener(null);
        }
        titleView = element;
        titleView.setGUIEventListener(this);
    }

    public void setMenu(GUIElement element) {
        if (menuView != null) {
            menuView.setGUIEventListener(null);
        }
        menuView = element;
        menuView.setGUIEventListener(this);
    }

    public void hideTitle() {
        viewContainer.hide(R.id.main_title_layout);
    }

    public void showTitle() {
        viewContainer.show(R.id.main_title_layout);
    }

    public void hideMenu() {
        viewContainer.hide(R.id.main_menu_layout);
    }

    public void showMenu() {
        viewContainer.show(R.id.main_menu_layout);
    }

    @Override
    public void onGUIEvent(Message msg) {

        // MENU_CHANGED goes to the menu targets and the four title types go to the title targets.
        // Every other type is dropped here, and content events go out only when notifyContentEvent
        // is called directly.
        switch (msg.what) {
            case MsgDef.GUI_EVENT_TYPE_MENU_CHANGED:
                notifyMenuEvent(msg);
                break;
            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
            case MsgDef.GUI_EVENT_TYPE_TITLE_CLICKED:
            case MsgDef.GUI_EVENT_TYPE_TITLE_LEFT_IMAGE_CLICKED:
            case MsgDef.GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED:
                notifyTitleEvent(msg);
                break;
            default:
                break;
        }
    }
}
