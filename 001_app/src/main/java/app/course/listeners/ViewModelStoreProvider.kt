/*
 * Acts as a zero-argument action returning the activity's ViewModelStore for kind 0 and, for any
 * other kind, its default ViewModel creation extras.
 */
package app.course.listeners

import app.util.NoArgAction

import cn.ps.audioscene.activity.CoursePlayActivity

class ViewModelStoreProvider(val activity: CoursePlayActivity, val kind: Int):NoArgAction {
    override fun invoke(): Any {
        return when(kind){
            0->{
                activity.viewModelStore
            }else->{
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
