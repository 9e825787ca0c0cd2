/*
 * Lets the adapter's diffing treat two scenes as the same item when they are equal, and never
 * report their contents as changed.
 */
package cn.ps.explore.activity

import androidx.recyclerview.widget.DiffUtil

import cn.ps.common.bean.SceneInfo

class SceneDiffCallback : DiffUtil.ItemCallback<SceneInfo>() {
    override fun areItemsTheSame(oldItem: SceneInfo, newItem: SceneInfo): Boolean {
        return (oldItem == newItem)
    }

    override fun areContentsTheSame(oldItem: SceneInfo, newItem: SceneInfo): Boolean {
        return true
    }
}
