/*
 * Immutable title and content pair, set once in the constructor and only read afterwards.
 */
package com.valvaza.xui.entity;

/**
 * One question and its answer in a help list.
 */
public class TextListBean {
    private String title;
    private String content;

    public TextListBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
