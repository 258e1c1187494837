/*
 * Room access to the AccessTokens table: it reads at most one token row, clears the table, deletes
 * a given row, or inserts a row that replaces any row with a clashing key.
 */
package com.valsaro.pets.model.RoomDB.DAO

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valsaro.pets.model.AccessTokens

@Dao
interface AccestokenDAO {

    @Query("select * from AccessTokens  limit 1")
    fun retireveToken(): List<AccessTokens>

    @Query("delete from AccessTokens")
    fun DropTable()

    @Delete()
    fun removeToken(token: AccessTokens)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertToken(tokens: AccessTokens)

}
