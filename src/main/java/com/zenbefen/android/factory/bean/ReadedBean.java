/*
 * Records one read item as a module id and item id pair, so the same item id in two modules counts
 * as two separate records.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已读记录（FinalDb实体）
 */
public class ReadedBean {
    private int id;
    private String module_id;
    private String item_id;

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
