package com.valsaro.pets.model.enums

enum class Status {
    ACTIVE,
    INACTIVE,
    DELETED;


    companion object {
        /**
         * Returns [ACTIVE] instead of throwing when [value] is null
         */
        @SuppressWarnings("NullCheck")
        fun nullSafeValueOf(value: String?): Status {
            if (value == null)
                return ACTIVE
            // valueOf throws IllegalArgumentException for unknown or differently-cased names. Only
            // null maps to ACTIVE.
            return Status.valueOf(value)
        }
    }
}
