package cn.belvelix.tools.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id 自增数
 * refId 参考id
 * notifyTime 触发时间 存为时间戳
 * repeat 重复模式
 * soundId 对应音乐库音源
 */
@Entity(tableName = "AlarmDatabase")
data class AlarmEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    val refId: Int? = null,
    val notifyTime: Long,
    val repeat: String,
    val soundId: Int
)
