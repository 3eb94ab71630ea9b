/*
 * Declares the two hooks a poolable object implements: initialise and finalise.
 */
package com.selvirio.igoshow.common;

public interface IPoolObject {

    public abstract void finalizePoolObject();

    public abstract void initializePoolObject();

}
