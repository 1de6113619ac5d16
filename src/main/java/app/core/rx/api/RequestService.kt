/*
 * Declares the app's proxy API for login, registration, SMS codes, third-party account binding,
 * logout and organisation data as a Retrofit interface. Every method returns an RxJava Observable;
 * under an RxJava2 call adapter no request is sent until subscription, and each subscription sends
 * a new one. Single results come wrapped in BaseResponseKt and list results in
 * BaseResponseListDataKt. The CAS login and product token calls at the end return
 * ThirdStateResponse and WxTokenResponse without that wrapper.
 */
package app.core.rx.api

import com.pelribex.operateplatform.bean.AuthLoginRequest
import com.pelribex.operateplatform.bean.GetAuthUserInfoRequest
import com.pelribex.operateplatform.bean.GetAuthUserInfoResponse
import com.pelribex.operateplatform.bean.GroupResponse
import com.pelribex.operateplatform.bean.IsRegisteredMobileRequest
import com.pelribex.operateplatform.bean.IsRegisteredMobileResponse
import com.pelribex.operateplatform.bean.LoginRequest
import com.pelribex.operateplatform.bean.LoginResponse
import com.pelribex.operateplatform.bean.PermissionRequest
import com.pelribex.operateplatform.bean.PermissionResponse
import com.pelribex.operateplatform.bean.http.BindingRequest
import com.pelribex.operateplatform.bean.http.ForgetPasswordRequest
import com.pelribex.operateplatform.bean.http.LoginCasRequest
import com.pelribex.operateplatform.bean.http.SendRequest
import com.pelribex.operateplatform.bean.http.SignUpRequest
import com.pelribex.operateplatform.bean.http.SmsLoginRequest
import com.pelribex.operateplatform.bean.http.ThirdStateResponse
import com.pelribex.operateplatform.bean.http.ValidateRequest
import com.pelribex.operateplatform.bean.http.WxTokenResponse
import com.pelribex.operateplatform.http.bean.response.BaseResponseKt
import com.pelribex.operateplatform.http.bean.response.BaseResponseListDataKt
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RequestService {

    /**
     * 登录请求参数
     */
    @POST("/proxy/app/user/login")
    fun login(@Body loginRequest: LoginRequest?): Observable<BaseResponseKt<LoginResponse>>


    /**
     * 获取用户权限
     */
    @POST("/proxy/app/user/menu/getMenuList")
    fun getMenuList(@Body permissionRequest: PermissionRequest?): Observable<BaseResponseListDataKt<PermissionResponse>>

    /**
     * 第三方认证登录
     */
    @POST("/proxy/app/user/auth/login")
    fun authLogin(@Body loginRequest: AuthLoginRequest?): Observable<BaseResponseKt<LoginResponse>>


    /**
     * 判断是否注册
     */
    @POST("/proxy/app/user/sys/isRegisteredMobile")
    fun isRegisteredMobile(@Body loginRequest: IsRegisteredMobileRequest?): Observable<BaseResponseKt<IsRegisteredMobileResponse>>

    /**
     * 注册请求参数
     */
    @POST("/proxy/app/user/sys/signup")
    fun signUp(@Body signUpRequest: SignUpRequest?): Observable<BaseResponseKt<Any>>

    /**
     * 发送短信验证码
     */
    @POST("/proxy/app/code/sms/send")
    fun sendSmsCode(@Body sendRequest: SendRequest?): Observable<BaseResponseKt<Any>>

    /**
     * 验证短信验证码
     */
    @POST("/proxy/app/code/sms/validate")
    fun validateSmsCode(@Body validateRequest: ValidateRequest?): Observable<BaseResponseKt<Any>>


    /**
     * 上传第三方授权信息，获取userinfo
     */
    @POST("/proxy/app/user/auth/getAuthUserInfo")
    fun getAuthUserInfo(@Body getAuthUserInfoRequest: GetAuthUserInfoRequest?): Observable<BaseResponseKt<GetAuthUserInfoResponse>>

    /**
     * 绑定第三方账号
     */
    @POST("/proxy/app/user/auth/binding")
    fun bindAuth(@Body request: BindingRequest?): Observable<BaseResponseKt<String>>

    /**
     * 解绑第三方账号
     */
    @POST("/proxy/app/user/auth/unBingding")
    fun unbindAuth(@Body request: BindingRequest?): Observable<BaseResponseKt<String>>

    /**
     * 短信验证码登录
     */
    @POST("/proxy/app/user/sms/login")
    fun smsLogin(@Body request: SmsLoginRequest?): Observable<BaseResponseKt<LoginResponse>>

    /**
     * 忘记密码
     */
    @POST("/proxy/app/user/sys/forgetPassword")
    fun forgetPassword(@Body request: ForgetPasswordRequest?): Observable<BaseResponseKt<Any>>

    /**
     * 退出登录
     */
    @POST("/proxy/app/user/logout")
    fun logout(): Observable<BaseResponseKt<Any>>

    /**
     * 组织信息列表
     */
    @POST("/proxy/app/user/org/getGroupList")
    fun getGroupList(): Observable<BaseResponseListDataKt<GroupResponse>>




    /**
     * 根据loginCas 登录
     */
    @POST("proxy/bp/sys/user/loginCas")
    fun loginCas(@Body loginCasRequest: LoginCasRequest?): Observable<ThirdStateResponse>

    /**
     * 根据产品id 获取token
     */
    @GET("proxy/bp/sys/user/findWuuxiangTokenByProductId")
    fun findWuuxiangTokenByProductId(@Query("username")username:String?,@Query("productId")productId:String?): Observable<WxTokenResponse>


}
