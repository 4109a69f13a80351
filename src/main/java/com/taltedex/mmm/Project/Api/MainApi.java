/*
 * Declares the app's HTTP endpoints for Retrofit: login and codes, image upload, designs, home and
 * search, favorites and classes, account deletion, payment, day signs, equity, the hot calendar
 * and red covers. Paths starting with / resolve against the base URL the service was created with,
 * while full https URLs override it and go to a second host. Most replies are wrapped in
 * GeneralEntity, but several second-host calls and uploadH5Image parse the reply straight into
 * their own bean. downloadFile alone returns a Call instead of a Flowable.
 */
package com.taltedex.mmm.Project.Api;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.AuthorPic.view.bean.AuthorPicBean;
import com.taltedex.mmm.Project.Convert.view.bean.ConverBean;
import com.taltedex.mmm.Project.Equity.view.Bean.EquityBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.Main.MainActivity.view.ActivityStatusBean;
import com.taltedex.mmm.Project.Main.MainActivity.view.bean.GetCardVipBean;
import com.taltedex.mmm.Project.Main.MainActivity.view.bean.PrivacyTimeBean;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyBean;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.SubjectBean;
import com.taltedex.mmm.Project.Main.designPage.view.bean.DesignBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.BannerBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeRecommendBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HotDayBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;
import com.taltedex.mmm.Project.Main.minePage.bean.CheckBean;
import com.taltedex.mmm.Project.Main.signIn.view.bean.DaySignInBean;
import com.taltedex.mmm.Project.MyCard.view.CardBean;
import com.taltedex.mmm.Project.MyCollect.view.bean.MyCollectBean;
import com.taltedex.mmm.Project.PublicApi.Bean.AppInfoBean;
import com.taltedex.mmm.Project.PublicApi.Bean.H5PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.TokenBean;
import com.taltedex.mmm.Project.PublicApi.Bean.UpPicTokenBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SignInBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoCardBean;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoInfoBean;
import com.taltedex.mmm.Project.festivalList.View.Adapter.FestivalPicListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MainApi {

//登录***********************************************************************************************************************************************************************************
    //获取用户信息
    @GET("/v2/user")
    Flowable<GeneralEntity<UserBean>> getUserInfo();

    //手机号登录
    @GET("/v2/login-phone")
    Flowable<GeneralEntity<UserBean>> phoneLogin(@Query("phone") String phone,
                                                 @Query("code") String code);
    //发送验证码
    @GET("/v2/send-code")
    Flowable<GeneralEntity<String>> sendCode(@Query("phone") String phone);

    //微信登录
    @GET("/v2/mobile-app/login-wechat")
    Flowable<GeneralEntity<UserBean>> wxLogin(@Query("code") String code);

//上传图片*******************************************************************************************************************************************************************************
    //问题反馈上传图片 获取OSS TOKEN
    @GET("/v2/user-feedback/policy-token")
    Flowable<GeneralEntity<UpPicTokenBean>> upPicToken(@Query("filename") String fileName);
    //H5上传图片 获取OSS TOKEN
    @GET("/v2/upload-asset")
    Flowable<GeneralEntity<UpPicTokenBean>> upH5PicToken(@Query("filename") String fileName);

    //问题反馈上传图片到OSS
    @Multipart
    @POST
    Flowable<GeneralEntity<PicBean>> uploadImage(@Url String apiPath,
                                                 @PartMap Map<String, RequestBody> params,
                                                 @Part MultipartBody.Part file);
    //H5上传图片到OSS
    @Multipart
    @POST
    Flowable<H5PicBean> uploadH5Image(@Url String apiPath,
                                      @PartMap Map<String, RequestBody> params,
                                      @Part MultipartBody.Part file);

    //上传问题反馈表单
    @FormUrlEncoded
    @POST("/v2/user-feedback/data")
    Flowable<GeneralEntity<String>> pushProblem(@FieldMap Map<String, String> map);

    //检查应用更新
    @GET("/v2/check-update/android")
    Flowable<GeneralEntity<AppInfoBean>> getAppInfo();

//设计****************************************************************************************************************************************************************************************
    //获取用户我的设计列表
    @GET("/v2/user/template")
    Flowable<GeneralEntity<DesignBean>> getDesign( @Query("page") int page,
                                                    @Query("page_size") String page_size);

//H5地址*************************************************************************************************************************************************************************************
    //删除接口	/v2/user/template/delete
    @FormUrlEncoded
    @POST("/v2/user/template/delete")
    Flowable<GeneralEntity<String>> deleteDesign(@FieldMap Map<String,String> map);

    //复制接口	/v2/user/template/copy
    @FormUrlEncoded
    @POST("/v2/user/template/copy")
    Flowable<GeneralEntity<String>> copyDesign(@FieldMap Map<String,String> map);

//首页***************************************************************************************************************************************************************************************
    //获取banner
    @GET("/v2/banner")
    Flowable<GeneralEntity<List<BannerBean>>> getBanner();
    //获取一级分类 全部模板
    @GET("/v2/template/class-tree?pid=1")
    Flowable<GeneralEntity<List<HomeTabBean>>> getHomeTab(
            @Query("with_all") int with_all);
    //首页推荐
    @GET("/v2/home-recommend")
    Flowable<GeneralEntity<List<HomeRecommendBean>>> getHomeRecommend();

    //获取活动状态
    @GET("/v2/activity/status")
    Flowable<GeneralEntity<ActivityStatusBean>> getActivityStatus();

    /**
     * The reply's data is a plain list of strings, with no bean around each entry, and the call
     * takes no parameters.
     */
    @GET("/v2/search-suggest")//搜索热词
    Flowable<GeneralEntity<List<String>>> getSearchHot();

    @GET("/v2/tmpl-list?ratio=-1")//搜索
    Flowable<GeneralEntity<SearchBean>> getSearchData(@Query("page") int page,
                                                      @Query("page_size") String page_size,
                                                      @Query("keyword") String keyword,
                                                      @Query("class_id") String class_id,
                                                      @Query("sort_type") String sort);

//分类***************************************************************************************************************************************************************************************
    //分类
    @GET("/v2/template/class-recommend")
    Flowable<GeneralEntity<List<ClassifyBean>>> getClassify();
    //我的收藏
    @GET("/v2/user/fav-tmpl")
    Flowable<GeneralEntity<MyCollectBean>> getMyCollect(@Query("page") int page,
                                                        @Query("page_size") String page_size);

    //取消收藏
    @DELETE("/v2/user/fav-tmpl/{id}")
    Flowable<GeneralEntity<String>> deleteFavTmpl(@Path("id") int id);

//我的***************************************************************************************************************************************************************************************
    //获取我的好友卡记录
    @FormUrlEncoded
    @POST("https://www.service.example/friends-card/get-my-friend-card-record")
    Flowable<GeneralEntity<CardBean>> getMyCard(@FieldMap Map<String,String> map);

    //检查好友卡可领取的会员
    @FormUrlEncoded
    @POST("https://www.service.example/friends-card/check-receive-member-ship")
    Flowable<GetCardVipBean> getCardVip(@FieldMap Map<String,String> map);
    //打卡排行榜
    @GET("https://www.service.example/activity-score/summary")
    Flowable<SummaryBean> getSummary(@Query("token")String token);

    /**
     * The absolute URL sends this request to the second host, whatever base URL the service was
     * created with. token and task_id are both query strings, and a null task_id is left out of
     * the URL. The reply is read directly as ConverBean, not through GeneralEntity.
     */
    @GET("https://www.service.example/activity-score/take")
    Flowable<ConverBean> takeGift(@Query("token")String token,
                                  @Query("task_id")String task_id);
    /**
     * Like takeGift, the token travels in the query; here it is the only parameter, and the reply
     * is read directly as SignInBean.
     */
    @GET("https://www.service.example/activity-score/sign-in")
    Flowable<SignInBean> signIn(@Query("token") String token);

//注销***************************************************************************************************************************************************************************************
    @GET("https://www.service.example/del-account/check")//检查是否可以注销
    Flowable<GeneralEntity<CheckBean>> check(@Query("token")String token);
    /**
     * These account-deletion calls take the token as an explicit query parameter and, unlike
     * getSummary, takeGift and signIn, wrap their reply in GeneralEntity; send_code differs from
     * sendCode, which takes a phone number on a relative path.
     */
    @GET("https://www.service.example/del-account/send-code")//发送验证码
    Flowable<GeneralEntity<String>> send_code(@Query("token")String token);
    /**
     * token, code and txt go out as three query parameters of a GET, and the reply data is a
     * String inside GeneralEntity.
     */
    @GET(" https://www.service.example/del-account/del")//注销账号
    Flowable<GeneralEntity<String>> del_account(@Query("token") String token,
                                                @Query("code") String code,
                                                @Query("txt") String txt);

//通用***************************************************************************************************************************************************************************************
    //下载
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String apiPath);

    //获取隐私协议时间戳
    @GET("/terms/privacy/v")
    Flowable<GeneralEntity<PrivacyTimeBean>> getPrivacyTime();

    //获取支付信息
    @GET("/v2/mobile-app/pay")
    Flowable<GeneralEntity<String>> getPayInfo(@Query("vip_id") String vip_id,
                                               @Query("pay_type") int pay_type);
    //获取支付信息 带参与活动
    @GET("/v2/mobile-app/pay")
    Flowable<GeneralEntity<String>> getPayInfo(@Query("vip_id") String vip_id,
                                               @Query("pay_type") int pay_type,
                                               @Query("activity_id") String activity_id);
    //兑换卡券
    @FormUrlEncoded
    @POST("/v2/redeem-code")
    Flowable<GeneralEntity<String>> getTicket(@FieldMap Map<String,String> map);
    //上传H5统计
    @GET("/v2/summary-pv")
    Flowable<GeneralEntity<String>> sendSummaryPv(@Query("type") String type);
    //服务器换取Token
    @POST("/v2/token")
    Flowable<GeneralEntity<TokenBean>> getToken(@QueryMap Map<String,String> map);

//分类 收藏 标签*******************************************************************************************************************************************************************************
    //收藏模板
    @FormUrlEncoded
    @POST("/v2/user/fav-tmpl")
    Flowable<GeneralEntity<String>> favTmpl(@FieldMap Map<String,String> map);
    //专题
    @GET("/v2/template/subject")
    Flowable<GeneralEntity<List<SubjectBean>>> getSubject();
    //全部分类与我的常用分类
    @GET("/v2/user/fav-class")
    Flowable<GeneralEntity<MyFavClassifyBean>> getMineClassify();
    //保存我的常用分类 ids用逗号分隔
    @FormUrlEncoded
    @POST("/v2/user/fav-class")
    Flowable<GeneralEntity<String>> addMyFavTag(@Field("ids") String ids);
    //模板分类标签
    @GET("/v2/template/class-tabs")
    Flowable<GeneralEntity<List<RecommendTabBean>>> getClassifyTemplate();

//每日一签*************************************************************************************************************************************************************************************
    //我收藏的日签
    @GET("/v2/day-sign/fav")
    Flowable<GeneralEntity<DaySignInBean>> getCollectSignDay(@Query("page") int page,
                                                             @Query("page_size") String page_size);
    //日签列表 tag_id为0时不按标签筛选
    @GET("/v2/day-sign")
    Flowable<GeneralEntity<DaySignInBean>> getSignDay(@Query("page") int page,
                                                      @Query("page_size") String page_size,
                                                      @Query("tag_id") int tag_id);
    //收藏日签 成功时data为"true"
    @POST("/v2/day-sign/fav/{id}")
    Flowable<GeneralEntity<String>> addFavSignDay(@Path("id") int id);
    //取消收藏日签
    @DELETE("/v2/day-sign/fav/{id}")
    Flowable<GeneralEntity<String>> delFavSignDay(@Path("id") int id);

//权益 作者图片 渠道***************************************************************************************************************************************************************************
    //权益列表
    @GET("/v2/equity")
    Flowable<GeneralEntity<List<EquityBean>>> getEquityList();
    //领取权益 type为权益编号或all
    @GET("/v2/equity/take")
    Flowable<GeneralEntity<String>> addEquity(@Query("type") String type);
    //作者图片详情
    @GET("/v2/user-pic")
    Flowable<GeneralEntity<AuthorPicBean>> getUserPicInfo(@Query("pic_id") String pic_id);
    //上报安装渠道
    @GET("/v2/source-type")
    Flowable<String> sourceType(@Query("source_type") String source_type);

//热点日历 红包封面*****************************************************************************************************************************************************************************
    /**
     * The reply is read directly as CalendarBean. CalendarActivity passes the user id ("" when
     * logged out), so the query is named uid.
     */
    @GET("https://www.service.example/hot-calendar/month")
    Flowable<CalendarBean> getCalendar(@Query("uid") String uid);
    //订阅热点日历
    @GET("/v2/hot-calendar/subscribe")
    Flowable<GeneralEntity<String>> addHot(@Query("uid") int uid);
    //取消订阅热点日历
    @GET("/v2/hot-calendar/unsubscribe")
    Flowable<GeneralEntity<String>> delHot(@Query("uid") int uid);
    //近期节日
    @GET("https://www.service.example/hot-calendar/festivals")
    Flowable<HotDayBean> getFestivalSubject();
    //节日素材
    @GET("https://www.service.example/hot-calendar/festival")
    Flowable<FestivalPicListBean> getFestivalList(@Query("festival_id") String festival_id);
    //红包封面信息
    @FormUrlEncoded
    @POST("https://www.service.example/red-cover/info")
    Flowable<RedBaoInfoBean> getRedBaoInfo(@FieldMap Map<String,String> map);
    //领取红包封面序列号
    @FormUrlEncoded
    @POST("https://www.service.example/red-cover/take")
    Flowable<RedBaoCardBean> getRedBao(@FieldMap Map<String,String> map);

}
