/*
 * Adds a download-service-connected callback to the container life-cycle callbacks.
 */
package com.selvirio.igoshow.controller;

public interface DownloadServiceListener extends ContainerLifecycle {
    public void onDownloadServiceConnected();
}
