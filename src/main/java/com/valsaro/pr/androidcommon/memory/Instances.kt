package com.valsaro.pr.androidcommon.memory

import android.content.ComponentCallbacks2

import com.valsaro.pr.androidcommon.eventbus.RxBus
import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.string.Strings

import java.util.Collections
import java.util.HashMap

/**
 * Instances can be "saved" and "retrieved" so all objects can have access to them
 */
internal abstract class Instances {
    companion object {
        const val ID_EVENT_BUS: String = "EventBus"
        /**
         * Synchronized, so single get, put and remove calls are atomic from any thread. Iterating
         * its key set still needs a lock on the map itself.
         */
        private val map = Collections.synchronizedMap(HashMap<String, ManagedInstance>())

        /**
         * This puts an "instance" inside the map with the given [key] value.
         *
         * @param key The key to be used to store the given [instance].
         * @param instance The instance associated with the given [key].
         *
         * example usage where you want to get the eventbus client and put the instance into the [Instances]
         * ```kotlin
         * Instances.put(ID_EVENT_BUS, EventBus.getDefault())
         * ```
         */
        @JvmStatic
        fun put(key: String?, instance: ManagedInstance?) {
            // Null or empty keys and null instances are never stored; each logs a warning instead.
            // A new instance under an existing key replaces the old one.
            if (Strings.notNullOrEmpty(key)) {
                if (instance != null) {
                    map[key] = instance
                } else {
                    CommonSdkLog.w("Putting null into the Instance map is not supported!")
                }
            } else {
                CommonSdkLog.w("Invalid key. Instance not saved.")
            }
        }

        /**
         * This gets an "instance" from the instances map for the given [key] value.
         *
         * @param key The key value used to search for the associated instance.
         *
         * @return Nullable. If null, this key doesnt appear to be regeistered.
         *
         * example usage where you want to get the eventbus client.
         * ```kotlin
         * Instances.get(ID_EVENT_BUS)
         * ```
         */
        @JvmStatic
        fun get(key: String?): ManagedInstance? {
            // An invalid key logs a warning and returns null, the same result as a key that was
            // never stored.
            return when (Strings.notNullOrEmpty(key)) {
                true -> map[key]
                false -> {
                    CommonSdkLog.w("Invalid key")
                    null
                }
            }
        }

        /**
         * This removes an "instance" from the instances map for the given [key] value.
         *
         * @param key The key value used to search for the associated instance.
         *
         * @return Nullable. If null, this key doesnt appear to be regeistered.
         *
         * Example usage where you want to unregister and dispose of a cache instance.
         * ```kotlin
         *  onDestroy() {
         *      Instance.remove(ID_CACHE)
         *  }
         * ```
         */
        @JvmStatic
        fun remove(key: String): ManagedInstance? {
            // Returns the removed instance, or null when nothing was stored under the key or the
            // key is empty.
            return when (Strings.notNullOrEmpty(key)) {
                true -> {
                    CommonSdkLog.d("Removing instance with key: $key")
                    map.remove(key)
                }
                false -> {
                    CommonSdkLog.w("Invalid key.")
                    null
                }
            }
        }

        /**
         * Returns the shared [RxBus] stored under [ID_EVENT_BUS], creating and storing it on first use, so that
         * callers within the core common sdk do not have to provide the [ID_EVENT_BUS] value themselves.
         * example usage where you want to get the eventbus client.
         * ```kotlin
         * Instances.eventBus()
         * ```
         */
        @JvmStatic
        fun eventBus(): RxBus {
            // Whatever is stored under ID_EVENT_BUS must be an RxBus or this cast throws. The
            // first call stores a new bus, and later calls share it.
            return synchronized(map) {
                (map[ID_EVENT_BUS] ?: RxBus().also {
                    map[ID_EVENT_BUS] = it
                }) as RxBus
            }
        }

        /**
         * This method is called when the memory gets too low.
         */
        @JvmStatic
        fun onTrimMemory(level: Int) {
            // Every stored instance is told about the trim first. The release step after it acts
            // only at TRIM_MEMORY_RUNNING_CRITICAL.
            CommonSdkLog.d("The system is asking us to trim memory: $level")
            // ask each instance to take defensive action for whatever due to an expectation of the program to shutdown.
            invokeInstancesOnTrimMemory(level)
            // ours could do some self trimming as well for cleanliness
            destroyInstances(level)
        }

        /**
         * This method is called when the memory is to the hard cap, and the program must take immediate action.
         */
        @JvmStatic
        fun onLowMemory() {
            destroyInstances()
        }

        @JvmStatic
        private fun invokeInstancesOnTrimMemory(level: Int) {
            // The key set is a live view of the map. The loop holds the map's lock so a concurrent
            // put or remove cannot break the iteration.
            val keys = map.keys
            synchronized(map) {
                keys.forEach {
                    map[it]?.onTrimMemory(level)
                }
            }
        }

        @JvmStatic
        private fun destroyInstances(level: Int) {
            // Levels other than TRIM_MEMORY_RUNNING_CRITICAL are only logged here, because
            // instances have already received them through onTrimMemory.
            when (level) {
                ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                    destroyInstances()
                }
                else -> {
                    CommonSdkLog.d("Taking no action when trimming memory for level: $level")
                }
            }
        }

        @JvmStatic
        private fun destroyInstances() {
            //TODO: figure out what things to clean up with our current instances
            CommonSdkLog.i("Releasing all instances.")
        }
    }
}
