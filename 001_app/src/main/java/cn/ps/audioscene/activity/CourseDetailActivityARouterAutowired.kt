/*
 * Fills CourseDetailActivity.courseId from the launching intent's extras under the course id key.
 * It keeps the current value when there are no extras or the key is absent.
 */
package cn.ps.audioscene.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CourseDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as CourseDetailActivity
    substitute.courseId = substitute.intent.extras?.getString("/audioSceneParams/courseId", substitute.courseId) ?: substitute.courseId
  }
}
