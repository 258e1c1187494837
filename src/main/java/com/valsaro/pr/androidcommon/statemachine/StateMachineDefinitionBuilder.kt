/*
 * Collects the settings for a StateMachineDefinition through chained setters, then passes them to
 * its constructor in build. Each setter stores one value and returns this same builder, so calls
 * can come in any order, and calling a setter again overwrites the earlier value. Name,
 * transitions and initial state are required because build applies !! to them. Context, event name
 * sets and restore type may stay null.
 */
package com.valsaro.pr.androidcommon.statemachine

import java.lang.reflect.Type

/**
 * The bounds make acceptors, actions, states and transitions all use the same TContext, so a built
 * definition cannot mix context types.
 */
class StateMachineDefinitionBuilder<
        TContext : StateMachineContext,
        TEventAcceptor : EventAcceptor<TContext>,
        TAction : Action<TContext>,
        TState : State<TContext, TAction>,
        TTransition : Transition<TContext, TEventAcceptor, TAction, TState>
        > {
    private var name: String? = null
    private var transitions: Set<TTransition>? = null
    private var stateMachineContext: TContext? = null
    private var initialState: TState? = null
    private var wantedExternalEventNames: Set<String>? = null
    private var stickyEventNames: Set<String>? = null
    private var restoreBundleType: Type? = null
    /**
     * Validation is on unless a caller turns it off, and PlantUML logging is off unless a caller
     * turns it on.
     */
    private var shouldValidate: Boolean = true
    private var shouldLogPlantUml: Boolean = false

    fun setName(name: String?): StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> {
        this.name = name
        return this
    }

    /**
     * Null is accepted here, but build throws a NullPointerException if transitions is still null.
     */
    fun setTransitions(transitions: Set<TTransition>?): StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> {
        this.transitions = transitions
        return this
    }

    /**
     * The parameter is non-null, yet build does not apply !! to the context, so if this is never
     * called the definition receives null.
     */
    fun setStateMachineContext(stateMachineContext: TContext): StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> {
        this.stateMachineContext = stateMachineContext
        return this
    }

    fun setInitialState(initialState: TState): StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> {
        this.initialState = initialState
        return this
    }

    fun setWantedExternalEventNames(wantedExternalEventNames: Set<String>?): StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> {
        this.wantedExternalEventNames = wantedExternalEventNames
        return this
    }

    fun setStickyEventNames(stickyEventNames: Set<String>?): StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> {
        this.stickyEventNames = stickyEventNames
        return this
    }

    fun setRestoreBundleType(restoreBundleType: Type?): StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> {
        this.restoreBundleType = restoreBundleType
        return this
    }

    fun setShouldValidate(shouldValidate: Boolean): StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> {
        this.shouldValidate = shouldValidate
        return this
    }

    fun setShouldLogPlantUml(shouldLogPlantUml: Boolean): StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> {
        this.shouldLogPlantUml = shouldLogPlantUml
        return this
    }

    /**
     * For example, a builder given only a name, transitions and an initial state builds with null
     * context, event sets and restore type, validation true and PlantUML false. A builder missing
     * the name throws before the constructor runs.
     */
    fun build(): StateMachineDefinition<TContext, TEventAcceptor, TAction, TState, TTransition> = StateMachineDefinition(
        name!!,
        transitions!!,
        stateMachineContext,
        initialState!!,
        wantedExternalEventNames,
        stickyEventNames,
        restoreBundleType,
        shouldValidate,
        shouldLogPlantUml
    )
}
