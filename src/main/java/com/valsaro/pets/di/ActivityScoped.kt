package com.valsaro.pets.di

import javax.inject.Scope

/**
 * This is a scope annotation that marks a type as a per-Activity singleton.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScoped
