package com.valsaro.datsdk;

/**
 * What getDatToken does next: return the stored token, call for a new one, or register first.
 */
enum DatStatus {
    EXIST,
    DAT_CALL,
    DAT_REGISTER
}
