/*
 * Shows an update offer as a bottom sheet and, when the user taps the update button, downloads the
 * APK and starts the install. showDialog fills the card from UpdateVersion and builds the
 * DialogPlus. Its click handler calls downloadApk and reacts to the callbacks: it shows progress
 * on the button, launches the installer at 100, and on failure either offers a retry or closes the
 * dialog. The shared binding field is set in showDialog, so showDialog must run before any
 * callback uses it.
 */
package cn.belvelix.common.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import cn.belvelix.common.R
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.UpdateVersion
import cn.belvelix.common.databinding.CommonDialogNewVersionBinding
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.utils.FileUtil
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.checkWifiOnConnected
import cn.belvelix.common.utils.encodeMD5
import cn.belvelix.common.utils.setVisible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.yanzhenjie.permission.AndPermission
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.ResponseBody

class UpdateDialog {
    /**
     * Reassigned on every showDialog call, so callbacks from an earlier dialog would update the
     * newest card.
     */
    lateinit var binding: CommonDialogNewVersionBinding

    companion object {
        private const val TAG = "UpdateDialog"
    }

    // 显示升级弹窗
    fun showDialog(
        context: Context,
        updateInfo: UpdateVersion,
        onCancel: () -> Unit
    ): DialogPlus {
        // 初始化卡片
        binding = CommonDialogNewVersionBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            tvVersionName.text = updateInfo.version
            // forceUpdate is nullable, so null counts as not forced here, in the cancelable flag
            // and in the failure branch.
            tvForceWarning.setVisible(updateInfo.forceUpdate == true)
            tvPackageSizeNum.text = updateInfo.apkSize
            tvTitle.text = updateInfo.title
            tvVersionDescContent.text = updateInfo.desc
            networkWarning.setVisible(!checkWifiOnConnected(context))
        }

        // 弹窗实例
        val dialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setContentHolder(ViewHolder(binding.root))
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setCancelable(updateInfo.forceUpdate != true)
            .setOnCancelListener {
                // Reached only when the dialog was built cancelable, that is when forceUpdate is
                // not true.
                it.dismiss()
                onCancel()
            }
            .setOnClickListener { plus, view ->
                when (view.id) {
                    R.id.tv_update_immediately -> {
                        // A null apkUrl makes the tap do nothing. Otherwise the button is locked
                        // so repeated taps cannot start parallel downloads, and only the
                        // forced-failure path unlocks it.
                        updateInfo.apkUrl?.let { url ->
                            binding.tvUpdateImmediately.isClickable = false
                            val updateDir = File(
                                FileUtil.getUpdateFileDir(
                                    BaseApplication.mApp
                                )
                            )
                            // Hashing the URL gives each URL one fixed file name, so a later tap
                            // for the same URL finds the finished file and goes straight to 100.
                            val apkFile = File(updateDir, "${encodeMD5(url)}.apk")
                            downloadApk(url, apkFile, object : FileUtil.DownloadProgressCallBack {
                                override fun onProgress(progress: Int) {
                                    when (progress) {
                                        // downloadApk also reports 100 at once when the file
                                        // already exists, so the install starts without any
                                        // network call.
                                        100 -> {
                                            binding.tvUpdateImmediately.text = "等待安装"
                                            AndPermission.with(context)
                                                .install()
                                                .file(apkFile)
                                                .start()
                                        }
                                        else -> {
                                            binding.tvUpdateImmediately.text = "正在下载 $progress%"
                                        }
                                    }
                                }
                            }) {
                                // A forced update keeps the dialog open and offers a retry, while
                                // any other update just closes the dialog on failure.
                                when (updateInfo.forceUpdate) {
                                    true -> {
                                        Toast.makeText(context, "下载失败，请检查您的网络", Toast.LENGTH_LONG)
                                            .show()
                                        binding.tvUpdateImmediately.text = "重新下载"
                                        binding.tvUpdateImmediately.isClickable = true
                                    }
                                    else -> {
                                        plus.dismiss()
                                    }
                                }
                                LogUtil.e(TAG, "download error")
                            }
                        }
                    }
                }
            }
            .create()
        dialog.show()
        LogUtil.i(TAG, "showDialog")
        return dialog
    }

    // 下载APK
    @SuppressLint("CheckResult")
    private fun downloadApk(
        url: String,
        targetFile: File,
        progressCallBack: FileUtil.DownloadProgressCallBack,
        onFailure: () -> Unit,
    ) {
        // Any file at this path counts as a finished download, which is why both failure paths
        // delete it.
        if (targetFile.exists()) {
            progressCallBack.onProgress(100)
            return
        }

        targetFile.createNewFile()
        // Both observer callbacks run on the IO scheduler, so failures are posted here to reach
        // the main thread, where onFailure changes views.
        val mainHandler = Handler(Looper.getMainLooper())
        val downloadFileMaybeObs = object :
            BaseMaybeObserver<ResponseBody>() {
            override fun onMaybeSuccess(response: ResponseBody) {
                try {
                    LogUtil.w(TAG, "开始下载")
                    val inputStream = response.byteStream()
                    FileUtil.saveFileFromStreamWithProgress(
                        inputStream,
                        targetFile,
                        response.contentLength(),
                        progressCallBack
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Deleting the partial file stops the existence check above from treating it
                    // as complete next time.
                    targetFile.delete()
                    mainHandler.post { onFailure() }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                e.printStackTrace()
                targetFile.delete()
                mainHandler.post { onFailure() }
            }
        }
        // Observing on IO as well keeps the whole stream-to-file write in onMaybeSuccess off the
        // main thread.
        RetrofitManager.get().apiService().downloadFile(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(downloadFileMaybeObs)
    }

}
