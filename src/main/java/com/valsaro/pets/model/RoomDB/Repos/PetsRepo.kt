/*
 * A thin pass-through over PetsDao. Adding, looking up by id, deleting one pet and clearing the
 * table each forward to a single DAO call.
 */
package com.valsaro.pets.model.RoomDB.Repos

import com.valsaro.pets.model.Pet
import com.valsaro.pets.model.RoomDB.DAO.PetsDao

class PetsRepo(private var petsDao: PetsDao) {


    fun addPet(pet: Pet) {
        petsDao.InsertPet(pet)
    }

    fun retirvePet(id: Int): List<Pet> {
        return petsDao.retrievePet(id)
    }

    fun delete(pet: Pet) {
        petsDao.deletePet(pet)
    }

    fun dropTable() {
        petsDao.deletePetTable()
    }

}
