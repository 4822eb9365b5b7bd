/*
 * Passes a message string to a named object and method in the Unity scene through
 * UnityPlayer.UnitySendMessage.
 */
package com.solnevik.core;

import com.unity3d.player.UnityPlayer;

/**
 * 给 Unity 发消息
 */
public class UnityPlayerBridge {

    public static void sendMsg(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
