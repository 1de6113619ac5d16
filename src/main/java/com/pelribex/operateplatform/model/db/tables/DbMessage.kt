/*
 * Room entity for one row of tcb_message, keyed by id. A new row starts unread and flagged new, so
 * the DAO counts it until it is cleared.
 */
package com.pelribex.operateplatform.model.db.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tcb_message")
class DbMessage(@PrimaryKey
                var id: String,
                var phone: String,
                val time: Long = 0,
                var text: String,
                var delete: Boolean = false,
                var read: Boolean = false,
                var newInfo: Boolean = true)
