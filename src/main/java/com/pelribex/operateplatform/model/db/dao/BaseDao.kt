/*
 * Generic insert methods that Room implements for each DAO extending this interface.
 */
package com.pelribex.operateplatform.model.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Inserts shared by the DAOs: a row with an existing key replaces it.
 */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: T)

    /**
     * Each item in the list is inserted under the same replace rule.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<T>)
}
