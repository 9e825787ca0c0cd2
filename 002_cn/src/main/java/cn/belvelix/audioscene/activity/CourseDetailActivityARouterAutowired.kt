/*
 * Copies the "/audioSceneParams/courseId" string extra from the activity's intent into courseId
 * when ARouter injects the activity. The cast accepts only a CourseDetailActivity, and a missing
 * extra leaves courseId null.
 */
package cn.belvelix.audioscene.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter 按类名查找此注入类，为 courseId 赋值
class `CourseDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as CourseDetailActivity
        substitute.courseId = substitute.intent.getStringExtra("/audioSceneParams/courseId")
    }
}
