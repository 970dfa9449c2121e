/*
 * Checks the server for a newer app build and downloads it into the app's external Downloads
 * folder as app.apk. getAppInfo must run first, because it stores the update url only when the
 * server's versionCode is higher than the installed one. download then hands that url, the save
 * path and the saved login token to a SingleDownloader, whose callbacks reach the UI as progress
 * values, a one-shot finish event or an error through the inherited toastErrorLiveData.
 */
package com.syrafen.coldchainpad.utils.download

import android.content.Context
import android.os.Environment
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.base.BaseViewModel
import com.syrafen.coldchainpad.base.Event
import com.syrafen.coldchainpad.buzz.UserBuz
import com.syrafen.coldchainpad.model.po.LoginPo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class DownloadViewModel @Inject constructor(private val userBuz: UserBuz) :BaseViewModel(){
    val progressLiveData = MutableLiveData<Int>()
    val finishEventLiveData = MutableLiveData<Event<Unit>>()
    val appInfoResultEventLiveData = MutableLiveData<Event<Boolean>>()
    private lateinit var downloader: SingleDownloader
    val fileName = "app.apk"

    /**
     * Builds the same path that download writes to, so a caller can locate the finished file.
     */
    fun getFile(context:Context):File{
        return File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
    }

    var url: String?=null

    fun download(context:Context){
        val savePath= File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName).absolutePath
        // A null url becomes an empty string, which is what is passed if download is called before
        // getAppInfo stored an update url.
        downloader = SingleDownloader(url?:"",object :DownloaderListener{
            override  fun onFinish(){
                // The event is set on Main through viewModelScope because setting a LiveData value
                // needs the main thread; progress below uses postValue for the same reason.
                viewModelScope.launch(Dispatchers.Main) {
                    finishEventLiveData.value = Event(Unit)
                }
                Log.d("xx","onFinish")

            }

            override  fun onDownloading(progress:Int){
                progressLiveData.postValue(progress)
            }

            override fun onFail(e:Exception?){
                 viewModelScope.launch(Dispatchers.Main) {
                    toastErrorLiveData.value = Event(e?:Exception())
                }
                Log.d("xx","onFail")
            }

        },savePath,Hawk.get<LoginPo>("login_info").token)
        downloader.download()
    }

    fun getAppInfo(context:Context){
        launchWithErrorfunc({ toastErrorLiveData.value = Event(it) }) {
            val packageManager = context.packageManager
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            val version = packInfo.versionCode
            val appinfo = userBuz.padUpdate(version.toString())
            // Example: installed versionCode 5 with server versionCode 6 stores the url and emits
            // true, while server versionCode 5 or a null url emits false.
            if(appinfo?.url!=null){
                if(appinfo.versionCode>context.packageManager.getPackageInfo(context.packageName, 0).versionCode){
                    url =  appinfo.url
                    appInfoResultEventLiveData.value = Event(true)
                }else{
                    appInfoResultEventLiveData.value = Event(false)
                }
            }else{
                appInfoResultEventLiveData.value = Event(false)
            }

        }

    }

    override fun onCleared() {
        super.onCleared()
        // download may never have run, and reading an uninitialised lateinit would throw.
        if(::downloader.isInitialized)
        downloader.cancel()
    }
}
