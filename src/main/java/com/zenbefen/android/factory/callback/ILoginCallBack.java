package com.zenbefen.android.factory.callback;

/**
 * 登录回调
 */
public interface ILoginCallBack {
}
