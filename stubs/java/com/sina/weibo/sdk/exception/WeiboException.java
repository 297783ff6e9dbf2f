// Stands in for the Weibo SDK sign-in service (com.sina.weibo.sdk), which no registry serves; not rebuilt.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
