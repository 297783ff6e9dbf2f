// Stands in for the Weibo SDK sign-in service (com.sina.weibo.sdk), which no registry serves; not rebuilt:
// authorize never grants a token, it reports the failure through the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo sign-in service is not available"));
    }

    /**
     * Ignores the result here; the SDK's handler passes it on to the listener.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
