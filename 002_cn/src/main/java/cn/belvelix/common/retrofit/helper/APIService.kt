/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Maybe that
 * RetrofitManager's call adapter builds from the HTTP call and Gson fills from the response body.
 * Relative paths resolve against the base URL that RetrofitManager was built with, while the @Url
 * methods take a full address of their own. Paged list calls share one convention: limit and
 * offset query parameters that default to 10 and 0. Several endpoints are reached through more
 * than one method, and those methods differ only in the bean Gson parses the same response into.
 */
package cn.belvelix.common.retrofit.helper

import cn.belvelix.common.bean.AliOrderInfo
import cn.belvelix.common.bean.AllImageListResponse
import cn.belvelix.common.bean.AudioListResponse
import cn.belvelix.common.bean.AudioResponse
import cn.belvelix.common.bean.BindPhoneRequest
import cn.belvelix.common.bean.BindThirdAccountRequest
import cn.belvelix.common.bean.CategoryInfo
import cn.belvelix.common.bean.CollectRequest
import cn.belvelix.common.bean.CourseCategoryInfo
import cn.belvelix.common.bean.CourseInfoResponse
import cn.belvelix.common.bean.CourseListResponse
import cn.belvelix.common.bean.DataSceneInfo
import cn.belvelix.common.bean.DeleteThirdAccountRequest
import cn.belvelix.common.bean.ExploreResponse
import cn.belvelix.common.bean.H5PaymentInfo
import cn.belvelix.common.bean.HomeResponse
import cn.belvelix.common.bean.ImageListResponse
import cn.belvelix.common.bean.LoginResponse
import cn.belvelix.common.bean.LoginSmsRequest
import cn.belvelix.common.bean.MetaInfo
import cn.belvelix.common.bean.MsgResponse
import cn.belvelix.common.bean.MyResponse
import cn.belvelix.common.bean.PutUserInfoRequest
import cn.belvelix.common.bean.SceneCategoryInfo
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.SceneListResponse
import cn.belvelix.common.bean.ServerAddressInfo
import cn.belvelix.common.bean.SmsCodeRequest
import cn.belvelix.common.bean.Stats
import cn.belvelix.common.bean.StatsByTagResponse
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.bean.TagListWithScenes
import cn.belvelix.common.bean.ThirdLoginRequest
import cn.belvelix.common.bean.UpdateVersion
import cn.belvelix.common.bean.WxOrderInfo
import cn.belvelix.common.retrofit.helper.utils.RetrofitConst
import cn.ps.common.bean.PayMetaBean
import cn.ps.common.bean.PayRespBean
import cn.ps.common.bean.PayResultBean
import cn.ps.common.bean.WxPayBean
import com.google.gson.JsonObject

import io.reactivex.Maybe

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface APIService {

    // ==================== 认证相关 ====================

    @POST("auth/sms")
    fun sendSmsCode(@Body sms: SmsCodeRequest): Maybe<Any>

    /**
     * Returns the same LoginResponse type as visitorLogin and thirdLogin, so callers handle all
     * three login routes with one response type.
     */
    @POST("auth/login/sms")
    fun loginByPhoneSms(@Body loginSms: LoginSmsRequest): Maybe<LoginResponse>

    /**
     * A POST with no body; only the request line and headers are sent.
     */
    @POST("auth/activation")
    fun visitorLogin(): Maybe<LoginResponse>

    @POST("auth/login/third")
    fun thirdLogin(@Body body: ThirdLoginRequest): Maybe<LoginResponse>

    /**
     * Account cancellation is a DELETE with no body, and the answer is parsed as a MsgResponse.
     */
    @DELETE("auth/cancellation")
    fun deleteAccount(): Maybe<MsgResponse>

    // ==================== 用户相关 ====================

    @PUT("user/info")
    fun putUserInfo(@Body userInfo: PutUserInfoRequest): Maybe<MsgResponse>

    @POST("user/phone")
    fun bindPhone(@Body request: BindPhoneRequest): Maybe<MsgResponse>

    @DELETE("user/phone")
    fun unbindPhone(): Maybe<MsgResponse>

    @POST("user/bind")
    fun bindThirdAccount(@Body request: BindThirdAccountRequest): Maybe<MsgResponse>

    @HTTP(method = "DELETE", path = "user/bind", hasBody = true)
    fun deleteThirdAccount(@Body request: DeleteThirdAccountRequest): Maybe<MsgResponse>

    @GET("user/stats")
    fun getUserStatistics(): Maybe<Stats.Response>

    /**
     * Same path as getUserStatistics but with POST; Maybe<Any> lets Gson parse whatever comes back
     * without a dedicated bean.
     */
    @POST("user/stats")
    fun postUserStatistics(@Body statsData: Stats.Request): Maybe<Any>

    /**
     * Retrofit URL-encodes type into the path segment, so "audio" requests user/stats/audio.
     */
    @GET("user/stats/{type}")
    fun getUserStatsByType(@Path("type") type: String): Maybe<StatsByTagResponse>

    /**
     * Offset counts items, not pages: with the default limit of 10, the third page is offset 20.
     */
    @GET("user/scene")
    fun getMySceneList(@Query("limit") limit: Int = 10, @Query("offset") offset: Int = 0): Maybe<SceneListResponse>

    // ==================== 标签相关 ====================

    @GET("tag")
    fun getTagList(@Query("type") type: String): Maybe<TagListResponse>

    @GET("scene/tag")
    fun getSceneTagList(@Query("limit") limit: Int = 10, @Query("offset") offset: Int = 0): Maybe<TagListWithScenes>

    @GET("tag/{tagRefid}/audio")
    fun getAudioListByTag(
        @Path("tagRefid") audioTagRefId: String,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0
    ): Maybe<AudioListResponse>

    @GET("tag/{tagRefid}/audio")
    fun getImageListByTag(
        @Path("tagRefid") audioTagRefId: String,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0
    ): Maybe<ImageListResponse>

    @GET("tag/{tagRefid}/scene")
    fun getSceneListByTag(
        @Path("tagRefid") refId: String,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0
    ): Maybe<SceneListResponse>

    // ==================== 视图相关 ====================

    @GET("meta?category=view")
    fun getMetaInfo(): Maybe<MetaInfo>

    @GET("view/home")
    fun getHomeData(): Maybe<HomeResponse>

    @GET("view/explore")
    fun getExploreData(): Maybe<ExploreResponse>

    @GET("image/tag")
    fun getAllImageByTags(): Maybe<AllImageListResponse>

    @GET("view/my")
    fun getMyData(): Maybe<MyResponse>

    @GET("view/update-version")
    fun getUpdateVersion(): Maybe<UpdateVersion>

    // ==================== 分类/探索相关 ====================

    @GET("category/{refId}")
    fun getCategoryInfo(@Path("refId") refId: String): Maybe<CategoryInfo>

    @GET("category/{categoryRefid}/scene")
    fun exploreCategorySceneList(
        @Path("categoryRefid") refId: String,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0
    ): Maybe<SceneListResponse>

    @GET("category/{categoryRefid}/course")
    fun exploreCategoryCourseList(
        @Path("categoryRefid") refId: String,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = 0
    ): Maybe<CourseListResponse>

    /**
     * Hits the same category/{refId} endpoint as getCategoryInfo, and only the bean Gson maps the
     * body into differs; Gson skips JSON fields that CourseCategoryInfo does not declare.
     */
    @GET("category/{refId}")
    fun exploreCourseCategory(@Path("refId") refId: String): Maybe<CourseCategoryInfo>

    /**
     * The same request again, parsed as SceneCategoryInfo.
     */
    @GET("category/{refId}")
    fun exploreSceneCategory(@Path("refId") refId: String): Maybe<SceneCategoryInfo>

    // ==================== 课程相关 ====================

    @GET("course/{id}")
    fun getCourseDetail(@Path("id") id: String): Maybe<CourseInfoResponse>

    // ==================== 音频相关 ====================

    @GET("audio/{id}")
    fun getAudioByRefId(@Path("id") id: String): Maybe<AudioResponse>

    // ==================== 服务地址相关 ====================

    @GET
    fun getServerAddress(@Url url: String = RetrofitConst.CONFIG_URL): Maybe<ServerAddressInfo>

    // ==================== 收藏相关 ====================

    @POST("collect")
    fun collect(@Body collectRequest: CollectRequest): Maybe<Any>

    // ==================== 场景相关 ====================

    @GET("scene/{id}")
    fun getSceneById(@Path("id") id: String): Maybe<DataSceneInfo>

    /**
     * Like the other list calls, it returns the first 10 items when called without arguments.
     */
    @GET("scene/")
    fun getSceneList(@Query("limit") limit: Int = 10, @Query("offset") offset: Int = 0): Maybe<SceneListResponse>

    // ==================== 支付下单 ====================

    @POST("order")
    fun createWxOrder(@Body paymentInfo: H5PaymentInfo): Maybe<WxOrderInfo>

    /**
     * Posts the same H5PaymentInfo to the same order endpoint as createWxOrder; only the response
     * type changes, here to AliOrderInfo.
     */
    @POST("order")
    fun createAliOrder(@Body paymentInfo: H5PaymentInfo): Maybe<AliOrderInfo>

    // 001's native VIP page (PayActivity): its SKUs, its orders and their status

    @GET("json/payMeta.json")
    fun getPayMeta(): Maybe<PayMetaBean>

    /**
     * Gson serializes the raw JsonObject as it is, so the caller chooses the field names the order
     * endpoint receives, not a bean.
     */
    @POST("order/wechat")
    fun createPayOrder(@Body body: JsonObject): Maybe<WxPayBean>

    /**
     * The Alipay counterpart of createPayOrder, answered with a PayRespBean instead of a
     * WxPayBean.
     */
    @POST("order/alipay")
    fun createPayOrderAlt(@Body body: JsonObject): Maybe<PayRespBean>

    /**
     * A status query sent as a POST with a JSON body rather than query parameters; the result is
     * parsed as a PayResultBean.
     */
    @POST("order/status")
    fun queryOrder(@Body body: JsonObject): Maybe<PayResultBean>

    // ==================== 文件下载 ====================

    @GET
    @Streaming
    fun downloadFile(@Url url: String): Maybe<ResponseBody>

    // ==================== 场景保存 ====================

    @PUT("scene/{id}")
    fun saveCoverScene(@Path("id") id: String, @Body sceneInfo: SceneInfo): Maybe<DataSceneInfo>

    /**
     * Creates a scene with POST, while saveCoverScene replaces one by id with PUT; both parse the
     * answer as DataSceneInfo.
     */
    @POST("scene/")
    fun saveNewScene(@Body sceneInfo: SceneInfo): Maybe<DataSceneInfo>

    // ==================== 静态常量 ====================

    companion object {
        // Tag type strings. getTagList sends its type argument unchanged as the type query
        // parameter, so TAG_TYPE_AUDIO yields tag?type=audio.
        const val TAG_TYPE_SCENE = "scene"
        const val TAG_TYPE_COURSE = "course"
        const val TAG_TYPE_AUDIO = "audio"
        const val TAG_TYPE_IMAGE = "image"
    }
}
