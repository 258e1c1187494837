package com.valsaro.pets.util

/**
 * A value that may be absent, for streams that cannot carry null (RxJava 2 subjects).
 */
class Optional<out T> private constructor(val value: T?) {
    companion object {
        fun <T> of(value: T): Optional<T> = Optional(value)

        fun <T> empty(): Optional<T> = Optional(null)
    }
}
