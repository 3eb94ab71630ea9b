/*
 * Container life-cycle callbacks, implemented by AppController through DownloadServiceListener.
 */
package com.selvirio.igoshow.controller;

public interface ContainerLifecycle {
    void onContainerCreate();

    void onContainerStart();

    void onContainerPause();

    void onContainerResume();

    void onContainerStop();

    void onContainerDestory();
}
