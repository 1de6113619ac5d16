/*
 * Declares two form-encoded POST calls, each sending its payload as a single data field. The
 * update call also sends a sign field, and the config result arrives wrapped in BaseResponse,
 * which ResponseMapper can unwrap.
 */
package app.core.rx.api;

import com.pelribex.operateplatform.bean.UpdateResponse;
import com.pelribex.operateplatform.bean.wx.BaseResponse;
import com.pelribex.operateplatform.bean.wx.GetConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {



    // 获取configApp 相关信息
    @FormUrlEncoded
    @POST("tcsl/third/getConfig.htm")
    Observable<BaseResponse<GetConfig>> getConfig(@Field("data") String data);

    @FormUrlEncoded
    @POST("tcsl/GetAppUpdateInfo.htm")
    Observable<UpdateResponse> getAppUpdateInfo(@Field("data") String data, @Field("sign") String sign);

}
