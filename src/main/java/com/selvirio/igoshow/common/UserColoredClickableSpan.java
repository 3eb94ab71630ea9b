/*
 * Abstract colored clickable span whose constructor only forwards the color to its parent.
 */
package com.selvirio.igoshow.common;

/**
 * 带用户信息的着色样式.
 */
public abstract class UserColoredClickableSpan extends ColoredTagedClickableSpan {
    public UserColoredClickableSpan(int color) {
        super(color);
    }
}
