/*
 * Distinguishes two content kinds: HEALTH_JOURNAL and TIMELINE_PHOTO.
 */
package com.valsaro.pets.enums

enum class ContentType {
    HEALTH_JOURNAL, TIMELINE_PHOTO
}
