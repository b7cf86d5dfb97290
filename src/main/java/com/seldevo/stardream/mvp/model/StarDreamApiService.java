/*
 * Holds the absolute endpoint URLs that callers pass to the request model, each made by appending
 * a path to the shared base address, plus two other constant values. Interface fields are
 * implicitly public, static and final. Because these are compile-time constants, Java copies their
 * values into the classes that use them, so a change here needs those callers recompiled. The
 * constants carry no HTTP method or parameter shape; the caller chooses post, postParams,
 * postForm, postContainFile or get on the model. RetrofitManager can redirect the scheme, host and
 * port through its server property, so the host written here need not be the one contacted.
 */
package com.seldevo.stardream.mvp.model;

/**
 * Some names share a path. PERSON_VOTE_INFO and MINE_VOTE both end in
 * /appMan/appCommon/getVoteInfo, and MINE_ENROLL and USER_CAMPAIGN_DATA both end in
 * /appMan/appUser/getRunForInfo, so a server change to one of these paths affects both names.
 * PHOTO_BASE holds the same text as BASE but is a separate constant, so editing BASE does not move
 * it. Every other address is built from BASE at compile time.
 */
public interface StarDreamApiService {

    //基本地址
    String BASE = "http://api.app.example";
    //图片基本地址
    String PHOTO_BASE = "http://api.app.example";
    //登录
    String LOGIN =BASE+"/appMan/appRegister/login";
    //首页
    String HOME =BASE+"/appMan/proColumMan/getReleaFilmAll";
    //中间表详情
    String BRIDGE_SECTION =BASE+"/appMan/proColumMan/getPlot";
    //电影详情
    String MOVIES_DETAIL =BASE+"/appMan/proColumMan/getFilmByIdDetails";
    //收藏的明星列表
    String VOTE_LIST =BASE+"/appMan/appUser/votePerson";
    //投钻石
    String SEND_GIFT =BASE+"/appMan/appCommon/vote";
    //投票屏
    String VOTE_SCREEN =BASE+"/appMan/appCommon/getTypeAndSpec";
    //投票记录
    String PERSON_VOTE_INFO =BASE+"/appMan/appCommon/getVoteInfo";
    //人气之星
    String MORE_POPULAR_STAR =BASE+"/appMan/proColumMan/getHotStarList";
    //明日之星
    String  MORE_TOMORROW_STAR =BASE+"/appMan/proColumMan/getNextDayStarList";
    //角色排行榜
    String ROLE_RANKING_LIST =BASE+"/appMan/appCommon/plotTop";
    //礼物列表
    String GIFT_LIST =BASE+"/appMan/appCommon/getGiftListOne";
    //查询我的动态
    String QUERY_MINE_DYNAMIC =BASE+"/appMan/Comment/getByIdDynamic";
    //获取验证码接口
    String GET_CODE =BASE+"/appMan/appRegister/sendCode";
    //注册接口
    String REGISTER =BASE+"/appMan/appRegister/register";
    //忘记密码接口
    String FOR_GET_PASSWORD =BASE+"/appMan/appRegister/forgetPassword";
    //我的信息接口
    String MINE_INFO =BASE+"/appMan/appUser/getByIdUserInfo";
    //修改我的信息接口
    String MODIFY_USER_INFO =BASE+"/appMan/appUser/updateUserInfo";
    //我的竞选接口
    String USER_PAGES_INFO =BASE+"/appMan/appUser/getElectInfo";
    //我的作品列表接口
    String FILM_WORKS_LIST =BASE+"/appMan/appUser/getByIdTvProduc";
    //修改作品信息接口
    String MODIFY_FILM_WORKS =BASE+"/appMan/appUser/updateTvProdu";
    //删除作品列表项
    String FILM_DELETE_WORKS_ITEM =BASE+"/appMan/appUser/deleteTvProduc";
    //上传作品接口
    String CREATE_FILM_WORKS =BASE+"/appMan/appUser/savePhoto";
    //更新我的标签接口
    String UPDATE_LABEL =BASE+"/appMan/appUser/updateLabel";
    //我的钱包接口
    String MINE_WALLET_STAR_CURRENCY_NUMBER =BASE+"/appMan/appCommon/wallet";
    //充值选项
    String RECHARGE_SPECIFICATIONS =BASE+"/appMan/appCommon/getPayListInfo";
    //用户所关注的用户动态信息接口
    String ALL_DYNAMIC =BASE+"/appMan/Comment/getAll";
    //用户动态点赞
    String GIVE_DYNAMIC_COMMENT =BASE+"/appMan/Comment/like";
    //用户动态详情
    String DYNAMIC_DETAIL =BASE+"/appMan/Comment/getByIdComment";
    //发布动态
    String RELEASE_DYNAMIC =BASE+"/appMan/Comment/OutDynamic";
    //获取消息
    String ALL_NEWS =BASE+"/appMan/appUser/getNews";
    //明星老师接口
    String STAR_TEACHER =BASE+"/appMan/proColumMan/teacher/info";
    //明星老师列表
    String STAR_TEACHER_LIST =BASE+"/appMan/proColumMan/teacher/page";
    //关注人接口
    String MINE_FOLLOW =BASE+"/appMan/Comment/getConcern";
    //粉丝接口
    String MINE_FANS =BASE+"/appMan/Comment/getFans";
    //屏蔽用户接口
    String SHIELD_USER =BASE+"/appMan/Comment/shieldUserDynamic";
    //取消关注接口
    String CLEAN_FOLLOW_USER =BASE+"/appMan/Comment/concern";
    //我的投票接口
    String MINE_VOTE =BASE+"/appMan/appCommon/getVoteInfo";
    //举报动态接口
    String REPORT_DYNAMIC =BASE+"/appMan/Comment/reportDynamic";
    //举报动态评论接口
    String REPORT_DYNAMIC_COMMENT =BASE+"/appMan/Comment/reportDyanComment";
    //动态详情发表评论接口
    String DYNAMIC_DETAIL_PUBLISH_COMMENT =BASE+"/appMan/Comment/saveComment";
    //举报用户接口
    String REPORT_USER =BASE+"/appMan/Comment/reportUser";
    //实名认证接口
    String REAL_NAME =BASE+"/appMan/appUser/userCertification";
    //授权书接口
    String PROTOCOLS =BASE+"/appMan/appUser/getProtocols";
    //我的竞选接口
    String MINE_ENROLL =BASE+"/appMan/appUser/getRunForInfo";
    //上传背景图
    String UPLOAD_BACKGROUND_PHOTO =BASE+"/appMan/appUser/uploadBackPict";
    //举报视频
    String REPORT_VIDEO =BASE+"/appMan/Comment/reportElectVideo";
    //提交投稿信息
    String SUBMIT_VIDEO_COMMENT =BASE+"/appMan/appUser/saveEelectCommInfo";
    //举报视频评论
    String REPORT_VIDEO_COMMENT =BASE+"/appMan/Comment/reportElectComment";
    //提交入选申请
    String SUBMIT_JOIN_ELECTION =BASE+"/appMan/proColumMan/saveElection";
    //微信登录
    String WX_LOGIN =BASE+"/appMan/appRegister/weixinLogin";
    //绑定手机号接口
    String BINDING_PHONE_WX_LOGIN =BASE+"/appMan/appRegister/bindingMbile";
    //微信appId
    String WX_APP_ID ="WX_APP_ID_PLACEHOLDER";
    //用户竞选信息
    String USER_CAMPAIGN_DATA =BASE+"/appMan/appUser/getRunForInfo";
    //参演作品接口
    String JOIN_PERFORM_WORKS =BASE+"/appMan/appUser/getPartiInfo";
    //作品播放接口
    String WORKS_PLAY =BASE+"/appMan/appUser/getVotePersonInfo";
    //充值明星币预下单接口
    String RECHARGER_STAR_MONEY_PRE_PAY_ORDER =BASE+"/appMan/payCon/pay";
    //用户得票信息
    String PERSON_GET_VOTE =BASE+"/appMan/appCommon/getVotesNumInfo";

    //token
     String TOKEN ="TOKEN_PLACEHOLDER";
}
