// Stand-in for the float-window library's keep-alive service that the float ball runs beside.
package com.yhao.floatwindow.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FloatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
