/*
 * Message categories chosen by MessageBean.type from the parsed card contents.
 */
package com.pelribex.operateplatform.bean

/**
 * @title 消息类型
 */
enum class MessageType {
    NORMAL, URL, APPLET
}
