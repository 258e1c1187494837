/*
 * Wraps java.lang.reflect lookups and calls in static companion functions, annotated so Java
 * callers see them as static methods with declared checked exceptions. The lookup functions return
 * a reflective handle, which invokeMethod or newInstance then uses. Nothing is cached, so each
 * lookup walks the class again. Errors propagate, and the caller either logs them with
 * logReflectionFailure or wraps them with rethrowRuntimeException.
 */
package com.valsaro.pr.androidcommon.system.reflection

import com.valsaro.pr.androidcommon.log.CommonSdkLog

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

import kotlin.jvm.JvmStatic

/**
 * Reflection helpers shared by the Tmo*Reflection objects. Failures are thrown to the caller,
 * which logs them with [logReflectionFailure].
 */
abstract class TmoBaseReflection {
    companion object {
        @JvmStatic
        @Throws(ClassNotFoundException::class)
        fun findClassByName(className: String): Class<*> = Class.forName(className)

        /** A public or declared method of the class or of one of its superclasses. */
        @JvmStatic
        @Throws(NoSuchMethodException::class)
        fun findMethod(clazz: Class<*>?, methodName: String, vararg parameterTypes: Class<*>?): Method {
            // Climbs from the given class toward Object and returns the first declared match, so a
            // private method of a superclass is found too; a null class skips the loop.
            var current = clazz
            while (current != null) {
                try {
                    // The method is returned as found, so setAccessible must be called on it
                    // before a non-public method can be invoked.
                    return current.getDeclaredMethod(methodName, *parameterTypes)
                } catch (e: NoSuchMethodException) {
                    current = current.superclass
                }
            }
            // Reached only when no class in the chain declares the method. getMethod also searches
            // public interface methods, such as a default method. A null class ends in
            // NoSuchMethodException carrying the name.
            return clazz?.getMethod(methodName, *parameterTypes)
                ?: throw NoSuchMethodException(methodName)
        }

        @JvmStatic
        fun findClassByObject(obj: Any): Class<*> = obj.javaClass

        /** The methods of that name declared by the class itself (any parameters). */
        @JvmStatic
        @Throws(NoSuchMethodException::class)
        fun getAllDeclaredMethodsWithSameName(clazz: Class<*>, methodName: String): List<Method> =
            clazz.declaredMethods.filter { it.name == methodName }
                .ifEmpty { throw NoSuchMethodException("${clazz.name}.$methodName") }

        /** A declared field of the class, made accessible. */
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun findField(clazz: Class<*>?, fieldName: String): Field =
            (clazz ?: throw NoSuchFieldException(fieldName)).getDeclaredField(fieldName).also { it.isAccessible = true }

        @JvmStatic
        @Throws(NoSuchMethodException::class)
        fun getConstructor(clazz: Class<*>, vararg parameterTypes: Class<*>): Constructor<*> =
            clazz.getConstructor(*parameterTypes)

        @JvmStatic
        fun newInstance(constructor: Constructor<*>, vararg args: Any?): Any = constructor.newInstance(*args)

        @JvmStatic
        fun setAccessible(method: Method) {
            method.isAccessible = true
        }

        @JvmStatic
        @Throws(IllegalAccessException::class)
        fun invokeMethod(method: Method, receiver: Any?, vararg args: Any?): Any? = method.invoke(receiver, *args)

        @JvmStatic
        fun logReflectionFailure(methodName: String, e: Throwable) {
            CommonSdkLog.e("Reflection failed in $methodName: $e")
        }

        @JvmStatic
        fun rethrowRuntimeException(e: Exception) {
            throw RuntimeException(e)
        }
    }
}
