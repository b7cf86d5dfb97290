/*
 * Declares the view and presenter interfaces for each screen, paired by name as an IView and an
 * IPresenter. A presenter method takes the endpoint URL and, for most calls, a map of request
 * parameters. The answer comes back to the matching view method as one raw String, so any parsing
 * is left to the view. Every view interface extends IView, and no presenter interface extends
 * anything. Most maps hold String values, but seven methods take okhttp RequestBody values that
 * the caller has already built.
 */
package com.seldevo.stardream.mvp;

import com.seldevo.stardream.base.IView;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Only a namespace: interfaces nested in an interface are implicitly public and static, so callers
 * name them as Contract.LoginIView and so on.
 */
public interface Contract {

    interface LoginIView extends IView{
        void loginResult(String result);
    }

    interface LoginIPresenter{
        void login(String realUrl, Map<String,String> parameters);
    }

    /**
     * The verification-code request is codeGet on the presenter, but its answer arrives at
     * sendCodeResult; there is no codeGetResult method.
     */
    interface RegisterIView extends IView{
        void registerResult(String result);

        void sendCodeResult(String result);
    }

    interface RegisterIPresenter{
        void register(String realUrl,Map<String,String> parameters);

        void codeGet(String realUrl, Map<String, String> parameters);
    }

    /**
     * Same two-step shape as registration: forGetPassword reports to forGetPasswordResult, and
     * codeGet reports to sendCodeResult.
     */
    interface ForGetPasswordIView extends IView{
        void forGetPasswordResult(String result);

        void sendCodeResult(String result);
    }

    interface ForGetPasswordIPresenter{
        void forGetPassword(String realUrl,Map<String,String> parameters);

        void codeGet(String realUrl, Map<String, String> parameters);
    }

    interface HomeIView extends IView{
        void showHomeResult(String result);
    }

    interface HomeIPresenter{
        void home(String realUrl, Map<String, String> parameter);
    }

    interface ProjectDetailIView extends IView{
        void showProjectDetailResult(String result);
    }

    interface ProjectDetailIPresenter{
        void projectDetail(String realUrl, Map<String, String> parameter);
    }
    /**
     * One view method per presenter call, with matching stems except cleanFollowUser, whose answer
     * arrives at cleanFollowResult.
     */
    interface UserPagesInfoIView extends IView{
        void userPagesInfoResult(String result);
        void userDynamicResult(String result);
        void followUserResult(String result);
        void cleanFollowResult(String result);
    }
    interface UserPagesInfoIPresenter{
        void userPagesInfo(String realUrl, Map<String, String> parameter);
        void userDynamic(String realUrl, Map<String, String> parameter);
        void followUser(String realUrl, Map<String, String> parameter);
        void cleanFollowUser(String realUrl, Map<String, String> parameter);
    }
    interface VoteIView extends IView{
        void voteListResult(String result);
        void voteScreenResult(String result);
    }
    /**
     * voteScreen sends no parameter map, only the URL, while voteList takes parameters like most
     * calls.
     */
    interface VoteIPresenter{
        void voteList(String realUrl, Map<String, String> parameter);
        void voteScreen(String realUrl);
    }

    /**
     * dynamicCommentGive reports to dynamicCommentResult. dynamicDetailPublishComment uses the
     * same name on both presenter and view, without the Result suffix that the other view methods
     * carry.
     */
    interface DynamicDetailIView extends IView{
        void dynamicDetailResult(String result);
        void dynamicCommentResult(String result);
        void dynamicGiveResult(String result);
        void shieldUserResult(String result);
        void dynamicDetailPublishComment(String result);
    }

    interface DynamicDetailIPresenter{
        void dynamicDetail(String realUrl, Map<String, String> parameter);
        void dynamicCommentGive(String realUrl, Map<String, String> parameter);
        void dynamicGive(String realUrl, Map<String, String> parameter);
        void shieldUser(String realUrl, Map<String, String> parameter);
        void dynamicDetailPublishComment(String realUrl, Map<String, String> parameter);
    }

    interface BridgeSectionIView extends IView{
        void bridgeSectionResult(String result);
    }
    interface BridgeSectionIPresenter{
        void bridgeSection(String realUrl, Map<String, String> parameter);
    }

    interface JoinElectionBridgeSectionIView extends IView{
        void joinElectionBridgeSectionResult(String result);
        void submitJoinElectionResult(String result);
    }
    /**
     * submitJoinElection is the only call here that takes RequestBody values, so the caller
     * encodes each part before passing the map in.
     */
    interface JoinElectionBridgeSectionIPresenter{
        void joinElectionBridgeSection(String realUrl, Map<String, String> parameter);
        void submitJoinElection(String realUrl, Map<String, RequestBody> parameter);
    }

    interface MineVoteIView extends IView{
        void mineVoteResult(String result);
    }
    interface MineVoteIPresenter{
        void mineVote(String realUrl, Map<String,String> parameters);
    }

    interface MineEnrollIView extends IView{
        void mineEnrollResult(String result);
    }
    interface MineEnrollIPresenter{
        void mineEnroll(String realUrl,Map<String,String> parameters );
    }

    interface MineFanFollowIView extends IView{
        void mineFanFollowResult(String result);
        void addCleanFollowResult(String result);
    }
    /**
     * Both calls take plain string maps; mineFanFollow reports to mineFanFollowResult and
     * addCleanFollow to addCleanFollowResult.
     */
    interface MineFanFollowIPresenter{
        void mineFanFollow(String realUrl,Map<String,String> parameters );
        void addCleanFollow(String realUrl,Map<String,String> parameters );
    }

    interface WorksPlayIView extends IView{
        void worksPlayCommentResult(String result);
        void worksPlayCommentGiveResult(String result);
        void getGiftListResult(String result);
        void sendGiftResult(String result);
        void worksPlaySubmitCommentResult(String result);
        void followAndCleanFollowResult(String result);
    }
    /**
     * The six presenter calls map one to one onto the six view methods in the same order.
     * workPlayCommentGive reports to worksPlayCommentGiveResult, and getGiftList sends only the
     * URL.
     */
    interface WorksPlayIPresenter{
        void worksPlayComment(String realUrl,Map<String,String> parameters);
        void workPlayCommentGive(String realUrl,Map<String,String> parameters);
        void getGiftList(String realUrl);
        void sendGift(String realUrl,Map<String,String> parameters);
        void worksPlaySubmitComment(String realUrl,Map<String,String> parameters);
        void followAndCleanFollow(String realUrl,Map<String,String> parameters);
    }

    /**
     * MineInfoIVew pairs with MineInfoIPresenter below. The background photo upload takes
     * RequestBody values, while the info request takes strings.
     */
    interface MineInfoIVew extends IView{
        void mineInfoResult(String result);
        void uploadMineBackgroundPhotoResult(String result);
    }
    interface MineInfoIPresenter{
        void mineInfo(String realUrl,Map<String,String> parameters);
        void uploadMineBackgroundPhoto(String realUrl,Map<String, RequestBody> parameters);
    }

    interface MineModifyPersonalIView extends IView{
        void mineModifyPersonalResult(String result);
    }
    /**
     * MineModifyPersonIIPresenter is the presenter for MineModifyPersonalIView; the two names
     * differ, so search for both when tracing the pair.
     */
    interface MineModifyPersonIIPresenter{
        void mineModifyPersonal(String realUrl, Map<String,RequestBody> parameters);
    }
    interface ReleaseDynamicIView extends IView{
        void releaseDynamicResult(String result);
    }
    /**
     * releaseDynamic takes RequestBody values, so the caller builds each request part before this
     * call.
     */
    interface ReleaseDynamicIPresenter{
        void releaseDynamic(String realUrl, Map<String,RequestBody> parameters);
    }
    /**
     * dynamicGiveResult and shieldUserResult repeat the signatures in DynamicDetailIView, so one
     * class implementing both views satisfies each pair with a single method.
     */
    interface NewsDynamicIView extends IView{
        void newsDynamicResult(String result);
        void dynamicGiveResult(String result);
        void shieldUserResult(String result);
    }
    interface NewsDynamicIPresenter{
        void newsDynamic(String realUrl, Map<String,String> parameters);
        void dynamicGive(String realUrl, Map<String,String> parameters);
        void shieldUser(String realUrl,Map<String,String> parameters);
    }

    interface NewsNewsIView extends IView{
        void newsNewsResult(String result);
    }
    interface NewsNewsIPresenter{
        void newsNews(String realUrl,Map<String,String> parameters);
    }

    interface JoinPerformWorksIView extends IView{
        void joinPerformWorksResult(String result);
    }
    interface JoinPerformWorksIPresenter{
        void joinPerformWorks(String realUrl,Map<String,String> parameters);
    }

    interface CampaignForWorksIView extends IView{
        void campaignForWorksResult(String result);
    }
    interface CampaignForWorksIPresenter{
        void campaignForWorks(String realUrl,Map<String,String> parameters);
    }

    interface UserInfoDynamicIView extends IView{
        void userInfoDynamicResult(String result);
    }
    interface UserInfoDynamicIPresenter{
        void userInfoDynamic(String realUrl,Map<String,String> parameters);
    }

    interface RechargerStarMoneyIView extends IView{
        void rechargeSpecificationsResult(String result);
        void rechargerStarMoneyResult(String result);
        void walletStarNumberResult(String result);
    }
    /**
     * Three separate calls, each reporting to the view method with the same stem. The middle one
     * is spelled rechargerStarMoney on both sides.
     */
    interface RechargerStarMoneyIPresenter{
        void rechargeSpecifications(String realUrl,Map<String,String> parameters);
        void rechargerStarMoney(String realUrl,Map<String,String> parameters);
        void walletStarNumber(String realUrl,Map<String,String> parameters);
    }

    interface FilmWorksIView extends IView{
        void filmWorksListResult(String result);
        void filmWorksDeleteItemResult(String result);
    }
    /**
     * filmWorksDeleteItem takes the item to remove through the parameter map. The outcome reaches
     * filmWorksDeleteItemResult as raw text, separate from the list result.
     */
    interface FilmWorksIPresenter{
        void filmWorksList(String realUrl,Map<String,String> parameters);
        void filmWorksDeleteItem(String realUrl,Map<String,String> parameters);
    }

    interface CreateModifyFilmWorksIView extends IView{
        void createFilmWorksResult(String result);
        void modifyFilmWorksResult(String result);
    }
    /**
     * Create and modify both take RequestBody maps but report to separate view methods, so a
     * single screen can serve both modes and still tell the answers apart.
     */
    interface CreateModifyFilmWorksIPresenter{
        void createFilmWorks(String realUrl,Map<String,RequestBody> parameters);
        void modifyFilmWorks(String realUrl,Map<String,RequestBody> parameters);
    }

    interface RoleRankingListIView extends IView{
        void roleRankingListResult(String result);
    }
    interface RoleRankingListIPresenter{
        void roleRankingList(String realUrl,Map<String,String> parameters);
    }

    interface PersonGetVoteIView extends IView{
        void personGetVoteResult(String result);
    }
    interface PersonGetVoteIPresenter{
        void personGetVote(String realUrl, Map<String,String> parameters);
    }

    interface WebViewUrlIView extends IView{
        void webViewUrlResult(String result);
    }
    interface WebViewUrlIPresenter{
        void webViewUrl(String realUrl,Map<String,String> parameters);
    }

    interface ReportIView extends IView{
        void reportResult(String result);
    }
    interface ReportIPresenter{
        void report(String realUrl,Map<String,String> parameters);
    }

    interface WXLoginBindingPhoneIView extends IView{
        void wxLoginBindingPhoneResult(String result);
        void wxLoginSendYanResult(String result);
    }
    /**
     * wxLoginSendYan reports to wxLoginSendYanResult, separate from the binding result, so the
     * view gets two distinct callbacks.
     */
    interface WXLoginBindingPhoneIPresenter{
        void wxLoginBindingPhone(String realUrl,Map<String,String> parameters);
        void wxLoginSendYan(String realUrl,Map<String,String> parameters);
    }

    interface PopularStarIView extends IView{
        void popularStarResult(String result);
    }
    interface PopularStarIPresenter{
        void popularStar(String realUrl, Map<String,String> parameters);
    }

    interface TomorrowStarIView extends IView{
        void tomorrowStarResult(String result);
    }
    interface TomorrowStarIPresenter{
        void tomorrowStar(String realUrl, Map<String,String> parameters);
    }

    interface RealNameIView extends IView{
        void realNameResult(String result);
    }
    /**
     * realName is one of the seven presenter methods in this contract that take RequestBody values
     * instead of strings.
     */
    interface RealNameIPresenter{
        void realName(String realUrl, Map<String,RequestBody> parameters);
    }

    interface StarTeacherIView extends IView{
        void starTeacherResult(String result);
    }
    interface StarTeacherIPresenter{
        void starTeacher(String realUrl, Map<String,String> parameters);
    }

    interface SearchVoteIView extends IView {
        void searchVoteResult(String result);
    }

    /**
     * searchVote reports to searchVoteResult on SearchVoteIView.
     */
    interface SearchVoteIPresenter {
        void searchVote(String realUrl, Map<String, String> parameters);
    }
}
