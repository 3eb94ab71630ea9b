/*
 * Contract for attaching an arbitrary Object tag and reading it back.
 */
package com.selvirio.igoshow.common;

public interface ITaggable {

    public abstract void setTag(Object tag);

    public abstract Object geTag();

}
