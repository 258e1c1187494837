package com.valsaro.datsdk.jwt.decoder

/**
 * Interface used to flag classes processed by obfuscation.
 * Flagged classes should not have their fields obfuscated due to they are deserialized from JSON and
 * JSON does not support obfuscation.
 */
interface DontObfuscateFields
