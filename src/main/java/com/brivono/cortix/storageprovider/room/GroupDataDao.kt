package com.brivono.cortix.storageprovider.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivono.cortix.databasemodels.GroupData

@Dao
interface GroupDataDao {

    /**
     * Without ORDER BY, LIMIT 1 returns an arbitrary row if several are stored, and null if none is.
     */
    @Query("SELECT * FROM GroupData LIMIT 1")
    fun getGroupData() : GroupData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(groupData: GroupData)

    @Query("DELETE FROM GroupData")
    fun deleteGroup()
}
