/*
 * Room queries over the tcb_message table, each scoped to one phone number. The paged lists also
 * include rows whose phone is empty. The updates, the read call and the LiveData counts match only
 * rows with that exact phone.
 */
package com.pelribex.operateplatform.model.db.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query

import com.pelribex.operateplatform.bean.MessageBean
import com.pelribex.operateplatform.model.db.tables.DbMessage

@Dao
interface MessageDao: BaseDao<DbMessage> {
    @Query("SELECT * FROM tcb_message where phone=:phone or phone='' ORDER BY time")
    fun selectAll(phone: String): DataSource.Factory<Int, MessageBean>

    /**
     * Marks every row of this phone as read and no longer new, so unreadCount and newCount both
     * fall to zero for it.
     */
    @Query("update tcb_message set read=1 , newInfo=0 where phone=:phone" )
    fun readAll(phone: String)

    @Query("update tcb_message set newInfo=0 where phone=:phone" )
    fun clearNew(phone: String)

    /**
     * The parentheses keep the empty-phone rows subject to read=0. Without them the and would bind
     * first, and every empty-phone row would be listed.
     */
    @Query("SELECT * FROM tcb_message where read=0 and ( phone=:phone or phone='' )ORDER BY time")
    fun selectUnread(phone: String): DataSource.Factory<Int, MessageBean>

    @Query("update tcb_message set read=1 where id=:id and phone=:phone" )
    fun read(id: String, phone: String)

    @Query("delete from tcb_message")
    fun deleteAll()

    @Query("select count(id) from tcb_message where read=0 and phone=:phone")
    fun unreadCount(phone: String): LiveData<Int>

    @Query("select count(id) from tcb_message where newInfo=1 and phone=:phone")
    fun newCount(phone: String): LiveData<Int>
}
