/*
 * Holds one edge of the machine: the start state, the event name that triggers it, an optional
 * acceptor that can veto the event, the actions to run in order, and the state entered afterwards.
 * Every shorter constructor funnels into the five-argument one, filling in a null acceptor or an
 * empty action list.
 */
package com.valsaro.pr.androidcommon.statemachine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Transition<TContext extends StateMachineContext, TEventAcceptor extends EventAcceptor<TContext>, TAction extends Action<TContext>, TState extends State<TContext, TAction>>
{
    private final TState initialState;
    private final String eventName;
    private final TEventAcceptor eventAcceptor;
    private final List<TAction> actions;
    private final TState finalState;

    public Transition(
            final TState initialState,
            final String eventName,
            final TEventAcceptor eventAcceptor,
            final List<TAction> actions,
            final TState finalState)
    {
        this.initialState = initialState;
        this.eventName = eventName;
        this.eventAcceptor = eventAcceptor;
        // The list is stored as given, not copied, so later changes the caller makes to it show up
        // in getActions.
        this.actions = actions;
        this.finalState = finalState;
    }

    public Transition(
            final TState initialState,
            final String eventName,
            final List<TAction> actions,
            final TState finalState)
    {
        // A null acceptor makes StateMachine accept every event for this transition.
        this(initialState, eventName, null, actions, finalState);
    }

    public Transition(
            final TState initialState,
            final String eventName,
            final TEventAcceptor eventAcceptor,
            final TAction action,
            final TState finalState)
    {
        // A null action becomes an empty modifiable list; a non-null one becomes a read-only
        // single-element list.
        this(
                initialState,
                eventName,
                eventAcceptor,
                action == null ? new ArrayList<TAction>() : Collections.unmodifiableList(Collections.singletonList(action)),
                finalState);
    }

    public Transition(
            final TState initialState,
            final String eventName,
            final TAction action,
            final TState finalState)
    {
        this(initialState, eventName, null, action, finalState);
    }

    public Transition(final TState initialState, final String eventName, final TEventAcceptor eventAcceptor, final TState finalState)
    {
        this(initialState, eventName, eventAcceptor, new ArrayList<TAction>(), finalState);
    }

    public Transition(final TState initialState, final String eventName, final TState finalState)
    {
        this(initialState, eventName, new ArrayList<TAction>(), finalState);
    }

    /**
     * Form "from:event:to", e.g. "Idle:START:Busy". StateMachineDefinition uses it to detect exact
     * duplicates, while the "from:event" key detects two transitions competing for one event.
     */
    public String getName()
    {
        return getInitialState().getName() + ":" + getEventName() + ":" + getFinalState().getName();
    }

    public TState getInitialState()
    {
        return initialState;
    }

    public String getEventName()
    {
        return eventName;
    }

    public TEventAcceptor getEventAcceptor()
    {
        return eventAcceptor;
    }

    public List<TAction> getActions()
    {
        return actions;
    }

    public TState getFinalState()
    {
        return finalState;
    }

    /**
     * Example output: "Idle -> START -> actions -> Busy", where the actions part is left out when
     * the list is empty. It uses the states' own toString, not getName.
     */
    public String toString()
    {
        final StringBuilder s = new StringBuilder();
        s.append(getInitialState().toString());
        s.append(" -> ");
        s.append(getEventName());
        List<TAction> actions = getActions();
        if (!actions.isEmpty())
        {
            s.append(" -> ");
            s.append(Action.toString(actions));
        }
        s.append(" -> ");
        s.append(getFinalState().toString());

        return s.toString();
    }
}
