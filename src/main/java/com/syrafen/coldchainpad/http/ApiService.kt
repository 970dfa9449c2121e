/*
 * Retrofit endpoints of the pad's server. The suspend functions return the BaseResponse envelope
 * directly, so callers check its code themselves, as BaseBuz does. dtuResultUp2 posts to the same
 * path as dtuResultUp but returns a Call, for callers outside coroutines that execute or enqueue
 * it. The two form endpoints send their parameters as form fields; the rest use query parameters
 * or a request body.
 */
package com.syrafen.coldchainpad.http

import com.syrafen.coldchainpad.base.basehttp.BaseResponse
import com.syrafen.coldchainpad.model.po.DtuResult
import com.syrafen.coldchainpad.model.po.FireWarePo
import com.syrafen.coldchainpad.model.po.LoginPo
import com.syrafen.coldchainpad.model.po.TaskGetPo
import com.syrafen.coldchainpad.model.po.UpdatePo
import com.syrafen.coldchainpad.model.vo.DtuResultUpParam
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @FormUrlEncoded
    @POST("pad/login")
    suspend fun loginPad(
        @Field("username") username: String?,
        @Field("password") pwd: String?,
        @Field("padCode") padCode: String?
    ): BaseResponse<LoginPo>

    @FormUrlEncoded
    @POST("pad/editPassword")
    suspend fun editPassword(@Field("oldPassword") pwd: String?, @Field("password") newPwd: String?): BaseResponse<Any?>

    @GET("pad/update")
    suspend fun padUpdateQuery(@Query("version") version: String?, @Query("padCode") padCode: String?): BaseResponse<UpdatePo>

    @GET("pad/task")
    suspend fun getTask(@Query("padCode") padCode: String?): BaseResponse<ArrayList<TaskGetPo>>

    @GET("pad/firmware")
    suspend fun padFirewareDownloadUrl(@Query("padCode") padCode: String?): BaseResponse<FireWarePo>

    @POST("pad/dtuResult")
    suspend fun dtuResultUp(@Body param: DtuResultUpParam): BaseResponse<DtuResult>

    @POST("pad/dtuResult")
    fun dtuResultUp2(@Body param: DtuResultUpParam): Call<BaseResponse<DtuResult?>>

    @GET("pad/checkPoint")
    suspend fun checkPoint(@Query("taskId") taskId: String?): BaseResponse<ArrayList<String>>
}
