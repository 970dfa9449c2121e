/*
 * Wraps the device's server calls in ApiService. The suspend methods pass each call to
 * BaseBuz.parseR with an identity mapping and return the unwrapped data. invokeTask instead
 * enqueues the call and reports back through ISerialDexNetListener, tagging each result with the
 * caller's pos so replies can be matched to requests. It builds a typed body for dtuResultUp2 and
 * otherwise finds the ApiService method by name through reflection; in both paths, a body code of
 * 1 means success.
 */
package com.syrafen.coldchainpad.buzz

import com.syrafen.coldchainpad.app.MApp
import com.syrafen.coldchainpad.app.getPadCode
import com.syrafen.coldchainpad.base.BaseBuz
import com.syrafen.coldchainpad.base.basehttp.ApiException
import com.syrafen.coldchainpad.base.basehttp.BaseResponse
import com.syrafen.coldchainpad.buzz.buzdelegate.ISerialDexNetListener
import com.syrafen.coldchainpad.http.ApiService
import com.syrafen.coldchainpad.model.po.DtuResult
import com.syrafen.coldchainpad.model.po.FireWarePo
import com.syrafen.coldchainpad.model.po.TaskGetPo
import com.syrafen.coldchainpad.model.vo.DtuResultUpParam
import com.syrafen.coldchainpad.model.vo.convertMapToProps
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeviceBuz @Inject constructor(private val apiService: ApiService) : BaseBuz() {


    /**获取任务列表*/
    suspend fun getTask():ArrayList<TaskGetPo>?{
        // Requests are scoped to this pad by the code from getPadCode.
        return parseR(apiService.getTask(getPadCode())){it}
    }
    /**获取固件下载地址*/
    suspend fun getFirewareUrl():FireWarePo?{
        return parseR(apiService.padFirewareDownloadUrl(getPadCode())){it}
    }
    /**上报检测数据动态参数*/
    suspend fun reportDtuResult(dtuResultUpParam: DtuResultUpParam): DtuResult?{
        return parseR(apiService.dtuResultUp(dtuResultUpParam)){it}
    }
    /** 上报数据*/
    fun invokeTask(methodName: String, params: HashMap<String?, String?>, pos: Int, listener: ISerialDexNetListener) {
        // This is written into the caller's map before branching, so both request paths carry the
        // app versionCode.
        params["Pad_Ver"] = MApp.app.packageManager.getPackageInfo(MApp.app.packageName, 0).versionCode.toString()
        if ("dtuResultUp2" == methodName) {
            val mac = params["MAC"] ?: ""
            // toBoolean is true only for "true" in any letter case, so "1" gives false; only a
            // missing key defaults to true.
            val checkResult = params["DTU_CHECK_RESULT"]?.toBoolean() ?: true
            val version = params["VERSION"] ?: ""
            val list=convertMapToProps(params)
            val taskId = params["TASK_ID"]
            // The three nulls leave those constructor fields unset; the call runs asynchronously,
            // and this method returns before any reply.
            apiService.dtuResultUp2(DtuResultUpParam(mac,checkResult,version,getPadCode(),list,null,null,null,taskId)).enqueue(object :Callback<BaseResponse<DtuResult?>> {
                override fun onResponse(
                    call: Call<BaseResponse<DtuResult?>>,
                    response: Response<BaseResponse<DtuResult?>>
                ) {
                    // A missing body leaves code null, so it goes to netError with an ApiException
                    // holding a null code and message.
                    if (response.body()?.code ==1) {
                        listener.netSuccess(response.body()?.data, pos)
                    } else {
                        listener.netError(ApiException(response.body()?.code,response.body()?.errorMsg), pos)
                    }
                }

                override fun onFailure(call: Call<BaseResponse<DtuResult?>>, t: Throwable) {
                    listener.netError(t, pos)
                }
            })
            return
        }
        // Other tasks name an ApiService method that takes the params map
        val declaredMethod = apiService.javaClass.getDeclaredMethod(methodName, HashMap::class.java)
        val invoke = declaredMethod.invoke(apiService, params)
        invoke as Call<BaseResponse<Any>>
        invoke.enqueue(object : Callback<BaseResponse<Any>> {
            override fun onResponse(
                call: Call<BaseResponse<Any>>,
                response: Response<BaseResponse<Any>>
            ) {
                if (response.body()?.code ==1) {
                    listener.netSuccess(response.body()?.data, pos)
                } else {
                    listener.netError(ApiException(response.body()?.code,response.body()?.errorMsg), pos)
                }
            }

            override fun onFailure(call: Call<BaseResponse<Any>>, t: Throwable) {
                listener.netError(t, pos)
            }
        })
    }

    /**校验点位*/
    suspend fun checkPoint(taskId:String?):ArrayList<String>?{
        return parseR(apiService.checkPoint(taskId)){it}
    }


}
