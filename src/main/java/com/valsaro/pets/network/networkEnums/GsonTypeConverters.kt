/*
 * Declares an enum of six constants that has no fields, constructors or methods.
 */
package com.valsaro.pets.network.networkEnums

enum class GsonTypeConverters{ Normal, AddPet, EditPet, BleBeacon, Photo, TmoId }
