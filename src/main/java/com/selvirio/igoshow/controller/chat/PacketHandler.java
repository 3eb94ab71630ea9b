/*
 * Callback contract that receives each incoming packet as an untyped Object.
 */
package com.selvirio.igoshow.controller.chat;

/**
 * 包处理器接口
 * 
 */
public interface PacketHandler {
    public void handlePacket(Object packet);
}
