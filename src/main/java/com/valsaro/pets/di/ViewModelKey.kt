package com.valsaro.pets.di

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

/*
 MapKey marks this as a custom Map key annotation.
 When you use multibinding and request a Map, dagger will create an entry for that type in the map.
 The ViewModel class given here is used as the key of the Map entry.
 */
@MapKey
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
