/*
 * Copies the launching intent's extras, under their route-parameter keys, into the fields of
 * AudioSceneMainActivity. It runs when onCreateInit calls ARouter inject. Object extras are cast
 * from Serializable, and an absent one gives null. Int and boolean extras fall back to the field's
 * current value, so defaults such as index -1 and needData true survive when the extra is absent.
 */
package cn.belvelix.audioscene.activity

import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.SceneInfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AudioSceneMainActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast assumes the target is always that activity.
    val substitute = target as AudioSceneMainActivity
    substitute.courseInfo = substitute.intent.getSerializableExtra("/audioSceneParams/courseInfo") as CourseInfo?
    substitute.sceneInfo = substitute.intent.getSerializableExtra("/audioSceneParams/sceneInfo") as SceneInfo?
    substitute.courseChapterIndex = substitute.intent.getIntExtra("/audioSceneParams/courseChapterIndex", substitute.courseChapterIndex)
    substitute.needData = substitute.intent.getBooleanExtra("/audioSceneParams/needData", substitute.needData)
    // The key audioMainFrgIndex fills index, which selects the starting page.
    substitute.index = substitute.intent.getIntExtra("/audioSceneParams/audioMainFrgIndex", substitute.index)
    substitute.courseIsTry = substitute.intent.getBooleanExtra("/audioSceneParams/courseIsTry", substitute.courseIsTry)
  }
}
