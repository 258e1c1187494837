package com.valsaro.pr.androidcommon.eventbus

/**
 * Object that is passed through the bus inside [RxBus]
 *
 *
 * Contains the event name in the [name] field
 * And may contain any [BusEventData], which are local to the creator of them, and any
 * ones that care of that type of event can cast it to their corresponding type of [BusEventData]
 *
 *
 * To consume this message the call is the same than using [RxBus]
 */
class BusEvent {

    // the data can be null
    private val data: BusEventData?

    // name of the event
    val name: String

    // readonly on creation
    constructor(name: String) {
        this.name = name
        this.data = null
    }

    // readonly on creation
    constructor(name: String, data: BusEventData?) {
        this.name = name
        this.data = data
    }


    /**
     * Verifies that the provided [eventName] is the same of this subscribed event object
     *
     * @param eventName the name of the event
     * @return true if both have the same names
     */
    fun isEvent(eventName: String): Boolean {
        // The match is exact and case-sensitive.
        return name == eventName
    }

    /**
     * Return the data as the provided [tClass] [BusEventData] data object
     */
    fun <T : BusEventData> getData(tClass: Class<T>): T {
        // Class.cast throws ClassCastException when the stored data is not a tClass instance, so a
        // listener must match the event name to the data type it expects. Check hasData first when
        // the event may carry none.
        return tClass.cast(data)
    }


    /**
     * returns true if contains a [BusEventData] data
     */
    fun hasData(): Boolean {
        return data != null
    }


    override fun toString(): String {
        // RxBus.broadcast logs this text, so the data's own toString ends up in the debug log.
        return if (hasData()) {
            "$name: $data"
        } else {
            name
        }
    }

}
