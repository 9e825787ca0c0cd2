/*
 * Starts the stereo player and course services when the application is initialised, then loads the
 * audio converter library. The load runs with a callback and only logs whether it succeeded or
 * failed.
 */
package cn.belvelix.audioscene

import android.content.Intent

import cafe.adriel.androidaudioconverter.AndroidAudioConverter
import cafe.adriel.androidaudioconverter.callback.ILoadCallback

import cn.belvelix.audioscene.service.CourseService
import cn.belvelix.audioscene.service.StereoPlayerService
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.LogUtil

class AudioSceneApplication : BaseApplication() {
    companion object {
        private const val TAG = "AudioSceneApplication"
    }

    override fun init() {
        val intent = Intent(mApp, StereoPlayerService::class.java)
        // Both services are started before the converter load is requested, so they begin
        // independently of whether that load later succeeds.
        mApp.startService(intent)

        val courseIntent = Intent(mApp, CourseService::class.java)
        mApp.startService(courseIntent)

        //其他的初始化操作
        AndroidAudioConverter.load(mApp, object : ILoadCallback {
            override fun onSuccess() {
                LogUtil.i(TAG, "转码库初始化成功")
            }

            // A failed load is only logged here, and start-up goes on either way.
            override fun onFailure(error: java.lang.Exception) {
                LogUtil.e(TAG, "转码库初始化失败")
            }
        })
    }
}
