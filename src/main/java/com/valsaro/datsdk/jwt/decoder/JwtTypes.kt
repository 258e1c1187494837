package com.valsaro.datsdk.jwt.decoder

/*
 * The payload, claim and error types of this decoder are the same as pr.androidcommon's.
 */
typealias JwtPayload = com.valsaro.pr.androidcommon.jwt.decoder.JwtPayload
typealias JwtObject = com.valsaro.pr.androidcommon.jwt.decoder.JwtObject
typealias DecodeException = com.valsaro.pr.androidcommon.jwt.decoder.DecodeException
