/*
 * Shows the signed-in user's task list as a three-column grid, with an empty-state placeholder
 * when there are no tasks, and opens a device screen for the tapped task. MainVM supplies the
 * tasks, loading events and refresh events. DownloadViewModel handles the update check, download
 * and install that start from the overflow menu. The adapter is bound to the list that
 * taskGetVoLiveData holds on first access, so MainVM must set that LiveData to a non-null value
 * before initView runs.
 */
package com.syrafen.coldchainpad.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.orhanobut.logger.Logger
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.adapter.MainAdapter
import com.syrafen.coldchainpad.app.handleError
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityMainBinding
import com.syrafen.coldchainpad.ui.vm.MainVM
import com.syrafen.coldchainpad.utils.download.DownloadViewModel
import com.syrafen.coldchainpad.utils.download.installNormal
import com.syrafen.coldchainpad.widget.ConfirmDialog
import com.syrafen.coldchainpad.widget.GridItemDecoration
import com.syrafen.coldchainpad.widget.ListShowDialog
import dagger.hilt.android.AndroidEntryPoint

@SuppressLint("SetTextI18n")
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val mBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    private val vm: MainVM by viewModels()

    internal val downloadVM: DownloadViewModel by viewModels()

    /**
     * Created on first access in initView, and it throws if the LiveData is still null then. The
     * adapter gets this list only once, and later updates only call notifyDataSetChanged, never
     * passing a new list.
     */
    private val adapter: MainAdapter by lazy { MainAdapter(vm.taskGetVoLiveData.value!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    /**
     * Setup order matters: the adapter is attached and the empty state shown before the first
     * getTask call, so results arriving later only need to toggle visibility.
     */
    private fun initView() {
        mBinding.srlMain.setEnableLoadMore(false)
        // The true flag marks this as a pull-to-refresh load, and refreshEventLiveData later ends
        // the spinner.
        mBinding.srlMain.setOnRefreshListener { vm.getTask(true) }
        mBinding.ivMoreMain.setOnClickListener {
            showMoreDialog()
        }

        // Prefixes the installed versionName with V, so versionName 1.2.0 shows as V1.2.0.
        mBinding.tvVersion.text = "V" + packageManager.getPackageInfo(packageName, 0).versionName

        mBinding.rcvMain.adapter = adapter
        mBinding.rcvMain.addItemDecoration(GridItemDecoration(this, R.dimen.dp_20))
        // Three columns, so tasks 0 to 2 fill the first row and task 3 starts the second.
        mBinding.rcvMain.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        adapter.mainAdapterListener = (object : MainAdapter.MainAdapterListener {
            override fun clicked(pos: Int) {
                // The same map instance is passed to the screen that opens, so the baud rate put
                // below goes with it.
                val map = adapter.data[pos].getTaskDtuKeyValueMap()
                if (adapter.data[pos].getBandRate() != null) {
                    // The rate is converted to an integer and stored as text under BAUNDRATE. When
                    // the map is null, the safe call skips the put.
                    val bandRate = adapter.data[pos].getBandRate()!!.toInt()

                    map?.put("BAUNDRATE", bandRate.toString())
                }

                // Routing depends only on the DTU type string. Both types in this branch open
                // IntelligentToolingActivity with the full serial settings: baud, stop bit, parity
                // and data bit.
                if ((adapter.data[pos].getDtuType() == "智能工装协议") || (adapter.data[pos].getDtuType() == "智能工装协议蓝牙打印")) {
                    IntelligentToolingActivity.open(
                        this@MainActivity,
                        adapter.data.get(pos).getDtuType(),
                        adapter.data.get(pos).getId(),
                        map,
                        adapter.data.get(pos).getBaund(),
                        adapter.data.get(pos).getStopBit(),
                        adapter.data.get(pos).getParity(),
                        adapter.data.get(pos).getDataBit(),
                        needMajorMinor = adapter.data.get(pos).getNeedMajorMinor()
                    )
                } else if (adapter.data[pos].getDtuType() == "不联网智能工装") {
                    // Opens the same screen with the same arguments as the first branch, only for
                    // a different type string.
                    IntelligentToolingActivity.open(
                        this@MainActivity,
                        adapter.data.get(pos).getDtuType(),
                        adapter.data.get(pos).getId(),
                        map,
                        adapter.data.get(pos).getBaund(),
                        adapter.data.get(pos).getStopBit(),
                        adapter.data.get(pos).getParity(),
                        adapter.data.get(pos).getDataBit(),
                        needMajorMinor = adapter.data.get(pos).getNeedMajorMinor()
                    )
                } else if (adapter.data[pos].getDtuType() == "扫码智能工装") {
                    ScanIntelligentToolingActivity.open(
                        this@MainActivity,
                        adapter.data.get(pos).getDtuType(),
                        adapter.data.get(pos).getId(),
                        map,
                        adapter.data.get(pos).getBaund(),
                        adapter.data.get(pos).getStopBit(),
                        adapter.data.get(pos).getParity(),
                        adapter.data.get(pos).getDataBit(),
                        needMajorMinor = adapter.data.get(pos).getNeedMajorMinor()
                    )
                } else if (adapter.data[pos].getDtuType() == "智能澳柯玛") {
                    AcumaIntelligentToolingActivity.open(
                        this@MainActivity,
                        adapter.data.get(pos).getDtuType(),
                        adapter.data.get(pos).getId(),
                        map,
                        adapter.data.get(pos).getBaund(),
                        adapter.data.get(pos).getStopBit(),
                        adapter.data.get(pos).getParity(),
                        adapter.data.get(pos).getDataBit(),
                        needMajorMinor = adapter.data.get(pos).getNeedMajorMinor()
                    )
                } else {
                    // These camera types open SerialCameraActivity with only the baud value and
                    // without needMajorMinor.
                    if (adapter.data[pos].getDtuType() == "KSFCAM" || adapter.data[pos].getDtuType() == "JMLCAM" || adapter.data[pos].getDtuType() == "KSFCAMSJ" || adapter.data[pos].getDtuType() == "JMLCAML") {
                        SerialCameraActivity.open(
                            this@MainActivity, adapter.data.get(pos)
                                .getDtuType(), adapter.data.get(pos).getId(), map, adapter.data.get(pos).getBaund()
                        )
                    } else {

                        // Any type not matched above falls back to DtuActivity, which gets no
                        // serial-port settings.
                        DtuActivity.open(
                            this@MainActivity, adapter.data.get(pos)
                                .getDtuType(), adapter.data.get(pos).getId(), map, needMajorMinor = adapter.data.get(pos).getNeedMajorMinor()
                        )
                    }
                }

            }
        })
        mBinding.tvNameTitle.text = vm.getUserName()
        // Shows the empty placeholder until the first result arrives, then the observer switches
        // views based on list size.
        showTaskList(false)
        // The first load uses getTask's default argument, not the refresh flag.
        vm.getTask()
    }

    private fun startObserve() {
        // Loading events drive the shared progress dialog, so each true event should be followed
        // by a false one.
        vm.loadingLiveData.observe(this, EventObserver { if (it) showDialog() else dismissDialog() })
        vm.taskGetVoLiveData.observe(this) {
            // A zero-size list shows the placeholder, and any other size shows the grid.
            showTaskList(it.size != 0)
            adapter.notifyDataSetChanged()
        }
        vm.refreshEventLiveData.observe(this, EventObserver { mBinding.srlMain.finishRefresh() })
        // The update check ends the dialog opened in showMoreDialog. A true result asks the user
        // before downloading, and a false result only shows a toast.
        downloadVM.appInfoResultEventLiveData.observe(this, EventObserver {
            dismissDialog()
            if (it) {
                ConfirmDialog(this).apply {
                    leftContent = getString(R.string.cancel)
                    rightContent = getString(R.string.confirm)
                    titleContent = "有新版本可以下载，是否前往下载"
                    confirmListener = (object : ConfirmDialog.ConfirmListener {
                        override fun clicked(isLeft: Boolean) {
                            if (!isLeft) {
                                // Only the right button starts the download. The dialog opened
                                // here stays up until finishEventLiveData or toastErrorLiveData
                                // dismisses it.
                                downloadVM.download(this@MainActivity)
                                showDialog()
                            }
                        }
                    })
                }.show()
            } else {
                toastUtils.show("暂无最新版本")
            }
        })
        downloadVM.toastErrorLiveData.observe(this, EventObserver {
            handleError(it, toastUtils)
            dismissDialog()
        })
        // Download progress is only logged and never shown in the UI.
        downloadVM.progressLiveData.observe(this) { Logger.d(it) }
        downloadVM.finishEventLiveData.observe(this, EventObserver {
            dismissDialog()
            // Installs the file that DownloadViewModel resolves for this context once the download
            // has finished.
            installNormal(this, downloadVM.getFile(this))
        })
    }

    private fun showMoreDialog() {
        val personDialog = ListShowDialog(this)
        personDialog.listShowDialogListener = (object : ListShowDialog.ListShowDialogListener {
            override fun clicked(pos: Int) {
                // The menu has one entry, so only position 0 is handled, and it starts the update
                // check behind the progress dialog.
                when (pos) {
                    0 -> {
                        showDialog()
                        downloadVM.getAppInfo(this@MainActivity)
                    }
                }
            }
        })
        personDialog.positionView = mBinding.ivMoreMain
        // Clearing first stops repeated opens from adding duplicate entries.
        personDialog.data.clear()
        personDialog.data.add(ListShowDialog.ListShowData("更新版本", R.mipmap.personal_icon_password))
        personDialog.show()
    }

    /**
     * The placeholder image, its text and the refresh hint are always shown opposite the title,
     * icon and grid, so exactly one group is visible.
     */
    private fun showTaskList(isShowTaskList: Boolean) {
        if (isShowTaskList) {
            mBinding.ivNotaskMain.visibility = View.GONE
            mBinding.tvNotaskMain.visibility = View.GONE
            mBinding.tvRefreshhintMain.visibility = View.GONE
            mBinding.tvTitleMain.visibility = View.VISIBLE
            mBinding.ivIconMain.visibility = View.VISIBLE
            mBinding.rcvMain.visibility = View.VISIBLE
        } else {
            mBinding.ivNotaskMain.visibility = View.VISIBLE
            mBinding.tvNotaskMain.visibility = View.VISIBLE
            mBinding.tvRefreshhintMain.visibility = View.VISIBLE
            mBinding.ivIconMain.visibility = View.GONE
            mBinding.tvTitleMain.visibility = View.GONE
            mBinding.rcvMain.visibility = View.GONE
        }
    }

}
