package com.seldevo.stardream.service;

import cn.jpush.android.service.JCommonService;

/**
 * 继承 JCommonService 实现自己后台定义主类
 */
public class StarDreamJPushService extends JCommonService {
}
