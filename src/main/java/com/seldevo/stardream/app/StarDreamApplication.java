package com.seldevo.stardream.app;

import android.app.Application;

import com.seldevo.stardream.mvp.model.StarDreamApiService;
import com.seldevo.stardream.utils.SPUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class StarDreamApplication extends Application {

    //微信登录使用的api
    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.init(this);
        iwxapi = WXAPIFactory.createWXAPI(this, StarDreamApiService.WX_APP_ID, true);
        iwxapi.registerApp(StarDreamApiService.WX_APP_ID);

        // The code names many image hosts (Glide loads by absolute URL). When the backend stand-in is
        // set, every http connection goes to it as an HTTP proxy; it routes on the path alone.
        String server = System.getProperty("stardream.server");
        if (server != null) {
            URI uri = URI.create(server);
            final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(uri.getHost(), uri.getPort()));
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI target) {
                    return Collections.singletonList("http".equalsIgnoreCase(target.getScheme()) ? proxy : Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI target, SocketAddress address, IOException e) {
                }
            });
        }
    }
}
