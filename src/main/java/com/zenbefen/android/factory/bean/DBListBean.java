/*
 * Holds one cached response, stored as text together with its url and save time. id has no setter
 * here.
 */
package com.zenbefen.android.factory.bean;

/**
 * 列表数据缓存（FinalDb实体）：每个请求url一行，save_time为保存时的毫秒数文本
 */
public class DBListBean {
    private int id;
    private String url;
    private String data;
    /**
     * Because this is text, an age check must parse it to a long first; a null value cannot be
     * parsed.
     */
    private String save_time;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
