/*
 * Declares the two CAS calls as Retrofit methods returning Observables of ThirdStateResponse;
 * their paths have no leading slash, so Retrofit appends them to the path of the client's base
 * URL, and a null @Query argument is left out of the URL instead of being sent empty.
 */
package app.core.rx.api

import com.pelribex.operateplatform.bean.http.LoginCasRequest
import com.pelribex.operateplatform.bean.http.ThirdStateResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CasRequestService {

    /**
     * 根据 loginCas 登录
     */
    @POST("api/bp/sys/user/loginCas")
    fun loginCas(@Body loginCasRequest: LoginCasRequest?): Observable<ThirdStateResponse>

    /**
     * findTokenByProductId 根据产品id 获取 相关系统的token
     */
    @GET("api/bp/sys/user/findTokenByProductId")
    fun findTokenByProductId(@Query("username")username:String?,@Query("productId")productId:String?): Observable<ThirdStateResponse>

}
