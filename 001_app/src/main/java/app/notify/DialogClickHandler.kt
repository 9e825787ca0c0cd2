/*
 * Handles clicks in two dialogs, with the mode set by which public constructor was used: 0 for the
 * app-update dialog, 1 for the scene-name input. In mode 0 the payload is the UpdateVersion and
 * callback is the ObjectHolder whose panelC button starts the apk download. In mode 1 the payload
 * is the DialogBinding holding both text fields, and callback is the lambda that receives the
 * names. The download path disables the button and reuses a file already on disk; otherwise it
 * streams the apk through TaskObserver, with DownloadErrorCallback handling failure.
 */
package app.notify

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.common.CommonUtilsKt
import app.common.md5
import app.config.ApiConfig
import app.dialog.DialogBinding
import app.dialog.DialogCallback
import app.dialog.DialogPlus
import app.dispatch2.DispatchHolder
import app.handler.ApiHolder
import app.ui.ObjectHolder
import app.context.CashierUtils
import cn.ps.common.bean.UpdateVersion
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Click handler for the update dialog (mode 0) and the scene name dialog (mode 1).
 */
class DialogClickHandler private constructor(
    private val mode: Int,
    private val payload: Any,
    private val context: Context,
    private val callback: Any
) : DialogCallback {

    constructor(update: UpdateVersion, holder: ObjectHolder, context: Context) :
        this(0, update, context, holder)

    constructor(binding: DialogBinding, context: Context, block: (String, String) -> Unit) :
        this(1, binding, context, block)

    override fun onDialogShow(dialog: DialogPlus, view: View) {
        when (mode) {
            0 -> {
                // download the apk of the new version
                if (view.id == R.id.panel_c_text) {
                    val update = payload as UpdateVersion
                    // With no apk URL the click returns before the button is disabled, so it stays
                    // clickable.
                    val apkUrl = update.apkUrl ?: return
                    // The panelC button is disabled before any request so repeated taps start no
                    // second download; DownloadErrorCallback re-enables it only for forced
                    // updates.
                    val holder = callback as ObjectHolder
                    (holder.binding.panelC as TextView).isClickable = false

                    val baseDir = File(ApiConfig.getDirPath(CashierUtils.getApp(), "update"))
                    // Naming the file by the MD5 of the URL gives each URL one fixed file, so an
                    // apk already downloaded is found again.
                    val saveFile = File(baseDir, apkUrl.md5() + ".apk")

                    val observer = DispatchHolder(1, holder, saveFile)

                    // An existing file reports progress 100 at once and no request is made.
                    if (saveFile.exists()) {
                        observer.onProgress(100)
                        return
                    }

                    saveFile.createNewFile()

                    val observer2 = TaskObserver(saveFile, 0,
                        observer,
                        DownloadErrorCallback(update, context, holder, dialog))

                    // When no base URL is configured, a fixed one is assigned before the download
                    // request is built.
                    val baseUrl = ApiConfig.baseUrl
                    if (baseUrl == null || baseUrl.isBlank()) {
                        CommonUtilsKt.getSharedPrefString(
                            "SP_NAME_COMMON",
                            Context.MODE_PRIVATE,
                            "SP_KEY_HOST",
                            ""
                        )?.length
                        ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                    }

                    // Subscription and observation both use the IO scheduler, so TaskObserver's
                    // callbacks run off the main thread.
                    ApiHolder.instance.api.download(apkUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(observer2)
                }
            }
            1 -> {
                // scene name input
                when (view.id) {
                    R.id.panel_b_text -> {
                        dialog.dismiss2()
                    }
                    R.id.txt_b_text -> {
                        val payload2 = payload as DialogBinding
                        val etCustomName = payload2.etCustomName as EditText
                        val etSceneName = payload2.etSceneName as EditText
                        val customName = etCustomName.text
                        val sceneName = etSceneName.text
                        // A null or blank custom name shows a toast and leaves the dialog open;
                        // the scene name is not checked and may be empty.
                        if (customName == null || customName.isBlank()) {
                            Toast.makeText(context, "请输入新声场名称", Toast.LENGTH_LONG).show()
                        } else {
                            // Both names are trimmed before the block receives them, and the
                            // dialog is dismissed only after the block returns.
                            val custom = customName.toString().trim()
                            val scene = sceneName.toString().trim()
                            (callback as (String, String) -> Unit).invoke(custom, scene)
                            dialog.dismiss2()
                        }
                    }
                }
            }
        }
    }
}
