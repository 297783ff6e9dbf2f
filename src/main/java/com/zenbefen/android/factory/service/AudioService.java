/*
 * Live audio service holding a static playing flag that is cleared on destroy.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 直播音频播放服务。playing 表示是否正在播放，列表用它决定是否显示播放动画；Util.stopService 退出时停止它。
 */
public class AudioService extends Service {

    public static boolean playing = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        playing = false;
        super.onDestroy();
    }
}
