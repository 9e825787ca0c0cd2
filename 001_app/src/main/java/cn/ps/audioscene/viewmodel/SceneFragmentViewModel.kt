/*
 * Keeps the scene screen's LiveData and offers static calls that save or remove a scene on the
 * server. Both calls first make sure ApiConfig.host is set, then build the request from ApiHolder.
 * Each request is wrapped with CommonUtils.applySchedulers and subscribed with a SceneSaveCallback
 * around the caller's listener. Save passes the tag 0 and remove passes 1, so a single callback
 * type serves both calls.
 */
package cn.ps.audioscene.viewmodel

import app.handler.ApiHolder

import config.ApiConfig

import android.app.Application

import androidx.lifecycle.MutableLiveData

import util.CommonUtils

import app.audio.SceneListener

import app.callback2.SceneSaveCallback

import cn.ps.common.base.BaseViewModel
import cn.ps.common.bean.SceneInfo

import java.math.BigInteger
import java.util.LinkedHashMap

class SceneFragmentViewModel(app: Application) : BaseViewModel(app) {

    val sceneLiveData = MutableLiveData<Any>()
    /**
     * Starts as an empty, insertion-ordered map, so observers never see null before the first
     * selection.
     */
    val selectedScenesData = MutableLiveData<LinkedHashMap<Any, Any>>(linkedMapOf())
    val sceneStatusData = MutableLiveData<Any>()



    companion object{

        @JvmStatic
        fun saveScene(sceneInfo: SceneInfo, listener: SceneListener){
            val host = ApiConfig.host
            // Only a null or blank host is replaced; a host that is already set is kept.
            if(host == null || host.isBlank()){
                // the stored host is read but the fixed server address is always used
                val savedHost = CommonUtils.getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                savedHost?.length
                ApiConfig.host = "http://203.0.113.10:81/asmr/"
            }
            // A scene without an id is sent with -1 as its id, while the whole SceneInfo still
            // goes as the body.
            CommonUtils.applySchedulers(ApiHolder.instance.api.saveSceneRequest(sceneInfo.id?:BigInteger.valueOf(-1L), sceneInfo)).subscribe(
                SceneSaveCallback(listener, 0)
            )
        }

        @JvmStatic
        fun removeScene(sceneInfo: SceneInfo, listener: SceneListener){
            val host = ApiConfig.host
            if(host == null || host.isBlank()){
                // the stored host is read but the fixed server address is always used
                val savedHost = CommonUtils.getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                savedHost?.length
                ApiConfig.host = "http://203.0.113.10:81/asmr/"
            }
            // Unlike save, remove sends only the SceneInfo and needs no separate id.
            CommonUtils.applySchedulers(ApiHolder.instance.api.removeSceneRequest(sceneInfo)).subscribe(SceneSaveCallback(listener, 1))
        }
    }

}
