/*
 * Reads the active network from ConnectivityManager to tell whether the device is online and to
 * sort the connection into Wi-Fi, mobile net, mobile wap or 0 for none. It goes through the
 * application context, so any Context can be passed.
 */
package com.seldevo.stardream.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtil {

    // wifi
    public static final int NET_TYPE_WIFI = 1;
    // wap
    public static final int NET_TYPE_WAP = 2;
    // net
    public static final int NET_TYPE_NET = 3;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        // isConnectedOrConnecting also counts a network that is still being set up as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型，没网时为 0
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        if (networkInfo == null) {
            return 0;
        }
        // Starts at 0, so active network types other than mobile and Wi-Fi, such as Ethernet, also
        // return 0.
        int nType = 0;
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();

            // On mobile the extra info is the APN name: "cmnet" in any letter case gives
            // NET_TYPE_NET and any other non-empty name gives NET_TYPE_WAP. An empty or null name
            // leaves 0 even though a network is active.
            if (!TextUtils.isEmpty(extraInfo)) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    nType = NET_TYPE_NET;
                } else {
                    nType = NET_TYPE_WAP;
                }
            }
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            nType = NET_TYPE_WIFI;
        }
        return nType;
    }

}
