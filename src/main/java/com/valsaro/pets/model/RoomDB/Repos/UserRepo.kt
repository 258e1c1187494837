/*
 * Forwards user profile reads, inserts and table clears to UserDao unchanged; retirveUser passes
 * its id straight through to the DAO.
 */
package com.valsaro.pets.model.RoomDB.Repos

import com.valsaro.pets.model.RoomDB.DAO.UserDao
import com.valsaro.pets.model.UserProfile

class UserRepo( private val userDao: UserDao) {

    fun retirveUser( id: Int): UserProfile {
        return userDao.retrieveUser(id)
    }

    fun insertUser(userProfile: UserProfile) {
        userDao.insertUser(userProfile)
    }

    fun deleteTable() {
        userDao.deleteTable()
    }

}
