/*
 * Room access to the Users table: it reads the first stored profile, clears the table, or inserts
 * a profile that replaces any row with a clashing key.
 */
package com.valsaro.pets.model.RoomDB.DAO

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valsaro.pets.model.UserProfile

@Dao
interface UserDao {

    @Query("select * from Users limit 1")
    fun retrieveUser(id: Int): UserProfile

    @Query("delete from Users")
    fun deleteTable()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser( userProfile: UserProfile)

}
