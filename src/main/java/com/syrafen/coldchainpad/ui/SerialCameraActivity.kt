/*
 * Shows a serial-camera test screen driven by both broadcasts and view-model output. The launching
 * intent's extras are merged with this pad's id into one map and handed to SerialCameraVM. Its
 * message events are appended to the rcvDtu0 list, and its status events recolor that list and
 * show a pass or fail badge. Separately, a local broadcast receiver reloads the captured image
 * from internal storage and flips the connection label on heartbeat results. The receiver is
 * registered in onCreate and removed in onDestroy, where the coroutine scope is also cancelled.
 */
package com.syrafen.coldchainpad.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.UniqueId
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivitySerialCameraBinding
import com.syrafen.coldchainpad.ui.vm.SerialCameraVM
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseActivity::class)
class SerialCameraActivity : Hilt_SerialCameraActivity(), CoroutineScope by MainScope() {


    /**
     * These extra keys are reused as map keys in startObserve, so the same names reach the view
     * model.
     */
    companion object {
        const val DTU_TYPE = "DTU_TYPE"
        const val TASK_ID = "TASK_ID"
        const val PAD_ID = "PAD_ID"
        const val DTU_KEY_VALUES = "DTU_KEY_VALUES"
        const val BAUND = "BAUND"
        const val KEY_COUNT = "KEY_COUNT"
        fun open(
            context: Context,
            dtuType: String?,
            taskId: String,
            dtuKeyValues: HashMap<String, String>?,
            band: String?
        ) {

            // PAD_ID is not put here because startObserve fills it from UniqueId. A null
            // dtuKeyValues is stored as a null extra and skipped later.
            val intent = Intent(context, SerialCameraActivity::class.java)
            intent.putExtra(DTU_TYPE, dtuType)
            intent.putExtra(TASK_ID, taskId)
            intent.putExtra(DTU_KEY_VALUES, dtuKeyValues)
            intent.putExtra(BAUND, band)
            context.startActivity(intent)
        }
    }


    /**
     * The layout is inflated only when first touched, which is setContentView in onCreate.
     */
    private val mBinding: ActivitySerialCameraBinding by lazy {
        ActivitySerialCameraBinding.inflate(layoutInflater)
    }

    private val vm: SerialCameraVM by viewModels()

    /**
     * 接收拍照显示和心跳连接状态的广播
     */
    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {


                // One broadcast may carry both PicShow and HeartBeat. Each check runs on its own,
                // so neither excludes the other.
                if (intent.getBooleanExtra("PicShow", false)) {

                    //拍照显示，如果不显示，应该异常
                    this@SerialCameraActivity.launch(CoroutineExceptionHandler { _, throwable ->
                        throwable.printStackTrace()
                    }) {
                        try {

                            // The launch runs on MainScope's main dispatcher, and only the file
                            // read and decode move to IO before the bitmap is set back on main. If
                            // a.png is missing or cannot be decoded, decodeFile yields null and
                            // the image is cleared.
                            var bmp = withContext(Dispatchers.IO) {
                                var filePath = getImgPath(this@SerialCameraActivity, "a.png")
                                BitmapFactory.decodeFile(filePath)
                            }
                            //更新UI
                            mBinding.img.setImageBitmap(bmp)//放到主线程


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                }



                val bundle = intent.extras
                // containsKey is needed because getBooleanExtra defaults to false, which would
                // otherwise read as a lost heartbeat on picture-only broadcasts.
                if (bundle != null&&bundle.containsKey("HeartBeat")) {
                    var heatbeatResult = intent.getBooleanExtra("HeartBeat", false)
                    // The label text itself acts as state, so the UI changes only on a transition.
                    // A true heartbeat while 未连接 is shown switches to 已连接, and another true while
                    // 已连接 is shown does nothing. Any other label text blocks both branches.
                    if(heatbeatResult&&mBinding.isConnect.text.toString()=="未连接"){
                        mBinding.isConnect.text="已连接"
                        mBinding.linkState.setBackgroundResource(R.drawable.photo_layout)
                        mBinding.isConnect.setTextColor(ContextCompat.getColor(this@SerialCameraActivity,R.color.green))
                    }else if(!heatbeatResult&&mBinding.isConnect.text.toString()=="已连接"){
                        mBinding.isConnect.text="未连接"
                        mBinding.linkState.setBackgroundResource(R.drawable.photo_layout_no)
                        mBinding.isConnect.setTextColor(ContextCompat.getColor(this@SerialCameraActivity,R.color.red))
                    }

                }


            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // The receiver is registered before startObserve, so broadcasts that arrive during setup
        // are already handled. It matches only this action string.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(receiver, IntentFilter("com.syrafen.serialcamera"))


        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.ivBackDtu.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds the path filesDir/33images/<fileName>. It creates the directory if absent but not the
     * file, so the path may point to nothing yet.
     */
    fun getImgPath(context: Context, fileName: String): String {
        // 使用 getFilesDir() 获取内部存储路径
        val parentDir = context.filesDir

        // 在内部存储中创建目录
        val dir = File(parentDir, "33images")
        if (!dir.exists()) {
            dir.mkdirs() // 创建目录
        }

        // 创建文件并获取其路径
        val file = File(dir, fileName)
        return file.absolutePath // 返回文件路径
    }

    private fun startObserve() {
        val valueMap = HashMap<String, String?>()
        // The fixed keys go in first, and putAll below overwrites any of them that dtuKeyValues
        // also holds. For example, a TASK_ID entry in that map replaces the intent's task id.
        valueMap[PAD_ID] = UniqueId.getInstance().id
        valueMap[DTU_TYPE] = intent.getStringExtra(DTU_TYPE)
        valueMap[TASK_ID] = intent.getStringExtra(TASK_ID)
        valueMap[BAUND] = intent.getStringExtra(BAUND)
        val dtuKeyValues =
            intent.getSerializableExtra(DTU_KEY_VALUES) as HashMap<String, String>?
        if(dtuKeyValues!=null){
            valueMap.putAll(dtuKeyValues)
        }
        // Values reach the view model before any observer is attached.
        vm.valuesToVM(valueMap)
        // EventObserver unwraps each emission, and its content is appended to the list.
        vm.msgLiveData.observe(this, EventObserver {
            mBinding.rcvDtu0.addData(it)
        })

        vm.statusLiveData.observe(this, EventObserver {
            changeUI(it)
        })
    }


    /**
     * RED and BLUE both hide the DTU icon and show the badge. They differ only in list color,
     * badge image, text (失败 or 成功) and text color. CLEAR also drops the shown photo and hides the
     * badge, and any other status leaves the UI unchanged.
     */
    private fun changeUI(colorStatus: DtuUiStatus) {

        when (colorStatus) {
            DtuUiStatus.RED -> {
                hideDtuIcon(true)
                mBinding.rcvDtu0.changeToRed()

                //合格结果
                mBinding.ivIspass.setVisibility(View.VISIBLE)
                mBinding.tvIspass.setVisibility(View.VISIBLE)
                mBinding.ivIspass.setImageResource(R.mipmap.device_no_pass)
                mBinding.tvIspass.text="失败"
                mBinding.tvIspass.setTextColor(ContextCompat.getColor(this@SerialCameraActivity,R.color.red))

            }
            DtuUiStatus.BLUE -> {
                hideDtuIcon(true)
                mBinding.rcvDtu0.changeToBlue()

                //合格结果
                mBinding.ivIspass.setVisibility(View.VISIBLE)
                mBinding.tvIspass.setVisibility(View.VISIBLE)
                mBinding.ivIspass.setImageResource(R.mipmap.device_pass)
                mBinding.tvIspass.text="成功"
                mBinding.tvIspass.setTextColor(ContextCompat.getColor(this@SerialCameraActivity,R.color.green))
            }
            DtuUiStatus.CLEAR -> {

                //满足条件清除
                mBinding.img.setImageBitmap(null)
                hideDtuIcon(true)
                //合格结果
                //满足条件清除
                mBinding.ivIspass.setVisibility(View.GONE)
                mBinding.tvIspass.setVisibility(View.GONE)

                mBinding.rcvDtu0.changeToTrans()
            }
            else -> {

            }

        }

    }


    /**
     * The else-if repeats the negation, so exactly one branch runs for each value.
     */
    private fun hideDtuIcon(isHide: Boolean) {
        if (isHide) {
            mBinding.iv0Dtu.visibility = View.GONE
            mBinding.tv0Dtu.visibility = View.GONE
        } else if (!isHide) {
            mBinding.iv0Dtu.visibility = View.VISIBLE
            mBinding.tv0Dtu.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope keeps pending image decodes from touching views after destruction.
        // The receiver is unregistered to match its registration in onCreate.
        cancel()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}
