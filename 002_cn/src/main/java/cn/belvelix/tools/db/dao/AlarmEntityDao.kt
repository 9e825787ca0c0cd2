package cn.belvelix.tools.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import cn.belvelix.tools.db.entity.AlarmEntity

/**
 * 闹钟数据库的增删改查
 */
@Dao
interface AlarmEntityDao {

    // 添加一个闹钟
    @Insert
    fun insertAlarmItem(vararg alarmEntity: AlarmEntity)

    // 删除一个闹钟
    @Delete
    fun deleteAlarmItem(alarm: AlarmEntity)

    // 获取所有数据
    @Query("select * from AlarmDatabase")
    fun getAll(): MutableList<AlarmEntity>
}
