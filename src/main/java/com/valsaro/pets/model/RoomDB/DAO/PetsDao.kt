/*
 * Room access to the Pets table. A lookup by id yields a list that is empty when nothing matches,
 * inserts replace clashing rows, and deletes remove one pet or all of them.
 */
package com.valsaro.pets.model.RoomDB.DAO

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valsaro.pets.model.Pet

@Dao
interface PetsDao {

    @Query("select * from Pets where id = :id")
    fun retrievePet(id: Int): List<Pet>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun InsertPet(pet: Pet)

    @Query("delete from Pets")
    fun deletePetTable()

    @Delete()
    fun deletePet(pet: Pet)
}
