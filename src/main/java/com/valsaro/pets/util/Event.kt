package com.valsaro.pets.util

/**
 * Wraps a value sent through LiveData that must be acted on once, such as a navigation command:
 * getContentIfNotHandled returns it to the first reader only.
 */
open class Event<out T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
