/*
 * Immutable event with an int tag and an optional payload. The one-argument constructor leaves
 * content null, so receivers must null-check it and cast it.
 */
package com.taltedex.mmm.Project;

/**
 * EventBus 通用消息：tag 区分用途（1-4 切换首页 tab 等），content 为可选附带数据。
 */
public class MyMessageEvent {
    private int tag;
    private Object content;

    public MyMessageEvent(int tag) {
        this.tag = tag;
    }

    public MyMessageEvent(int tag, Object content) {
        this.tag = tag;
        this.content = content;
    }

    public int getTag() {
        return tag;
    }

    public Object getContent() {
        return content;
    }
}
