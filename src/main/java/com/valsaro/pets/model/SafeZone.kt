/*
 * Declares an empty class with no fields, properties or behaviour.
 */
package com.valsaro.pets.model

class SafeZone {
}
