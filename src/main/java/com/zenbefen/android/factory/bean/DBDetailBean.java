package com.zenbefen.android.factory.bean;

/**
 * 详情数据缓存（FinalDb实体），字段同DBListBean，存在自己的表里
 */
public class DBDetailBean extends DBListBean {
}
