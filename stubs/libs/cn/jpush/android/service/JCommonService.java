// Stand-in for the JPush SDK (cn.jpush.android.service), which Maven Central does not serve: the base of the
// app's push service. Nothing here receives pushes; the service only exists for the manifest entry.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
