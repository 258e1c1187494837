package com.valsaro.pr.androidcommon.obfuscation

/**
 * Interface used to flag classes processed by obfuscation.
 * Flagged classes should not have their fields obfuscated due to they are deserialized from JSON and
 * JSON does not support obfuscation.
 */
interface DontObfuscateFields
