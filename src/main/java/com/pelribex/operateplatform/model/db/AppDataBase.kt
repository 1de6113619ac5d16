/*
 * Opens one Room database per process. It is built on first use from the application instance and
 * holds the message entity and its DAO.
 */
package com.pelribex.operateplatform.model.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelribex.operateplatform.MyApplication
import com.pelribex.operateplatform.model.db.dao.MessageDao
import com.pelribex.operateplatform.model.db.tables.DbMessage

/**
 * The app's database: the push messages (table tcb_message). Its callers run on the main thread.
 */
@Database(entities = [DbMessage::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {
    abstract fun messageDao(): MessageDao

    companion object {
        @Volatile
        private var instance: AppDataBase? = null

        @JvmStatic
        fun getInstance(): AppDataBase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(MyApplication.instance, AppDataBase::class.java, "operate_platform.db")
                .allowMainThreadQueries()
                .build().also { instance = it }
        }
    }
}
