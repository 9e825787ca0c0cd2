/*
 * Ignores the posted string. Kind 0 pauses CourseService playback, and every other kind resumes
 * it.
 */
package app.playback.callbacks

import androidx.lifecycle.Observer
import cn.ps.audioscene.service.CourseService

class CourseEventObserver(
    private val courseService: CourseService,
    private val kind: Int
) : Observer<String> {

    override fun onChanged(value: String) {
        when (kind) {
            0 -> {
                courseService.pausePlayback()
            }
            else -> {
                courseService.resumePlayback()
            }
        }
    }
}
