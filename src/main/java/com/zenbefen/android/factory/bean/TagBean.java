/*
 * Holds a column tag's id and name. haveSecondColumn is kept as text, so it is compared with
 * equals and may be null when unset.
 */
package com.zenbefen.android.factory.bean;

/**
 * 栏目标签
 */
public class TagBean {
    private String id;
    private String name;
    private String haveSecondColumn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHaveSecondColumn() {
        return haveSecondColumn;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }
}
