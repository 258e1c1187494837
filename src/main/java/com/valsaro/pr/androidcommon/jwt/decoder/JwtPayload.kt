package com.valsaro.pr.androidcommon.jwt.decoder

import java.util.Date

/**
 *
 *
 * <pre>
 * {
 * "iss": "https://sso.example/auth/realms/realm",
 * "exp": 1516774365,
 * "iat": 1516774065,
 * "jti": "00000000-0000-0000-0000-000000000000",
 * "aud": [
 * "client"
 * ],
 * "sub": "user",
 * "typ": "Bearer",
 * "scope": "openid profile",
 * "device": {
 * "cnf": "<cnf>",
 * "msisdn": "<msisdn>",
 * "imei": "<imei>",
 * "imsi": "<imsi>"
 * },
 * "retry": 0
 * }
 * </pre>
 *
 *
 * all fields of the json are represented as JwtObjects whithin the tree data structure
 * in order to be traversable by any json library
 *
 *
 * The methods
 * that can be used as a shortcut for the most common reserved fields in the payload
 *
 *
 *  * <pre>
 * "iss": "https://sso.example/auth/realms/realm",
 * "exp": 1516774365,
 * "iat": 1516774365,
 * "jti": "00000000-0000-0000-0000-000000000000",
 * "aud": [
 * "client"
 * ],
 * "sub": "user",
</pre> *
 */
class JwtPayload(val iss: String?, val sub: String?, val exp: Date?, val nbf: Date?, val iat: Date?, val jti: String?, /**
 * Audiences as a list of strings.
 */
                 val aud: List<String>, private val tree: Map<String, JwtObject>) {


    /**
     * Get a JWT object by its top level name in the payload
     *
     * @param name
     * the name to look within the tree
     * @return the [JwtObject] if it was found, or null
     */
    fun jwtObjectForName(name: String?): JwtObject? {
        // The lookup is by exact top-level key. Nested values, such as the fields under "device",
        // are reached through asJsonObject or asArray on the result. An absent key returns null.
        return tree[name]

    }
}
