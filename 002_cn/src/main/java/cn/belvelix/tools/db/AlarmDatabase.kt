/*
 * Room database holding only the AlarmEntity table at schema version 1, with its DAO reached
 * through getAlarmItemDao.
 */
package cn.belvelix.tools.db

import androidx.room.Database
import androidx.room.RoomDatabase
import cn.belvelix.tools.db.dao.AlarmEntityDao
import cn.belvelix.tools.db.entity.AlarmEntity

@Database(entities = [AlarmEntity::class], version = 1)
abstract class AlarmDatabase : RoomDatabase() {
    abstract fun getAlarmItemDao(): AlarmEntityDao
}
