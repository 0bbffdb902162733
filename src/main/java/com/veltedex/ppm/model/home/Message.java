package com.veltedex.ppm.model.home;

/**
 * 消息类型（sendMessage 的 msgType）
 */
public class Message {
    /** 评论 */
    public static final int TOPIC = 2;
}
