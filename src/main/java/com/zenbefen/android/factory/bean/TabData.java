/*
 * Immutable pair of a tab title and its payload. tag is typed Object, so readers cast it to the
 * type they expect.
 */
package com.zenbefen.android.factory.bean;

/**
 * 标签栏的一项：标题和它带的数据（TagBean或字符串）
 */
public class TabData {
    private String title;
    private Object tag;

    public TabData(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }
}
