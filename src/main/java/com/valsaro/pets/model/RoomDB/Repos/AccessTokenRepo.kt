/*
 * Forwards token storage calls to the AccestokenDAO it is given, adding no logic of its own.
 * retriveToken returns at most one row because the DAO query uses limit 1.
 */
package com.valsaro.pets.model.RoomDB.Repos

import com.valsaro.pets.model.AccessTokens
import com.valsaro.pets.model.RoomDB.DAO.AccestokenDAO

class AccessTokenRepo(private  val AccessDAO: AccestokenDAO) {


    fun dropTable() {
        AccessDAO.DropTable()
    }

    fun DeleteToken(token: AccessTokens) {

        AccessDAO.removeToken(token)
    }


    fun insertToken(token: AccessTokens) {

        AccessDAO.insertToken(token)
    }

    fun retriveToken(): List<AccessTokens> {
        return AccessDAO.retireveToken()
    }

}
