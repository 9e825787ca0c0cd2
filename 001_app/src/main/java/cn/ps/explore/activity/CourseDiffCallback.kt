/*
 * Lets the adapter's diffing treat two courses as the same item when they are equal, and never
 * report their contents as changed.
 */
package cn.ps.explore.activity

import androidx.recyclerview.widget.DiffUtil

import cn.ps.common.bean.CourseInfo

class CourseDiffCallback : DiffUtil.ItemCallback<CourseInfo>() {
    override fun areItemsTheSame(oldItem: CourseInfo, newItem: CourseInfo): Boolean {
        return (oldItem == newItem)
    }

    override fun areContentsTheSame(oldItem: CourseInfo, newItem: CourseInfo): Boolean {
        return true
    }
}
