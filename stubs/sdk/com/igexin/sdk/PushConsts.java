/*
 * Stand-in for the Getui push SDK's constants (a device service no registry serves): how the
 * push service hands a pass-through message to the app. It sends a broadcast with action
 * ACTION_RECEIVE_MESSAGE to the app's package; the message body is a byte[] under KEY_PAYLOAD.
 */
package com.igexin.sdk;

public class PushConsts {
    /** 透传消息到达时广播的 action */
    public static final String ACTION_RECEIVE_MESSAGE = "com.igexin.sdk.action.RECEIVE_MESSAGE";
    /** 透传消息内容（byte[]）的 extra key */
    public static final String KEY_PAYLOAD = "payload";
}
