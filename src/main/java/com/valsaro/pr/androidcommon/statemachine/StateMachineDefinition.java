/*
 * Immutable description of a state machine, built from a set of transitions. The states and event
 * names are collected from those transitions, and the external and sticky event name sets are
 * checked against them. Optional checks reject duplicate state names, duplicate transitions and
 * states unreachable from the initial state. A failed check throws InvalidStateMachineException
 * from the constructor, so no definition object exists for an invalid machine. The lookup map from
 * "state:event" keys to transitions is built last and copied by StateMachine, and a PlantUML
 * diagram can be logged as the final step.
 */
package com.valsaro.pr.androidcommon.statemachine;

import com.valsaro.pr.androidcommon.log.CommonSdkLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class StateMachineDefinition<TContext extends StateMachineContext, TEventAcceptor extends EventAcceptor<TContext>, TAction extends Action<TContext>, TState extends State<TContext, TAction>, TTransition extends Transition<TContext, TEventAcceptor, TAction, TState>>
{

    public final String name;
    /**
     * Collected only from transition endpoints, so a state that appears in no transition is left
     * out, even the initial state.
     */
    public final Set<TState> states;
    final Set<TTransition> transitions;
    /**
     * Package-private, like transitions and restoreBundleType, so only code in this package reads
     * them directly.
     */
    final Map<String, TTransition> transitionMap;
    public final Set<String> eventNames;
    public final TContext stateMachineContext;
    public final TState initialState;
    public final Set<String> wantedExternalEventNames;
    public final Set<String> stickyEventNames;
    final Type restoreBundleType;

    StateMachineDefinition(
            final String name,
            final Set<TTransition> transitions,
            final TContext stateMachineContext,
            final TState initialState,
            final Set<String> wantedExternalEventNames,
            final Set<String> stickyEventNames,
            final Type restoreBundleType,
            final boolean validateStateMachine,
            final boolean logPlantUml
    )
    {
        this.name = name;
        // Read-only view of the caller's set; the states, event names and map below are all
        // derived from it.
        this.transitions = Collections.unmodifiableSet(transitions);
        this.stateMachineContext = stateMachineContext;
        this.initialState = initialState;
        // A null name set becomes an empty set, so the checks and StateMachine never see null. A
        // non-null set is wrapped read-only, and the caller's set still backs the wrapper.
        this.wantedExternalEventNames = wantedExternalEventNames == null ? new HashSet<String>()
        {
        } : Collections.unmodifiableSet(wantedExternalEventNames);
        this.stickyEventNames = stickyEventNames == null ? new HashSet<String>() : Collections.unmodifiableSet(stickyEventNames);
        this.restoreBundleType = restoreBundleType;

        // Must run before the validations, which read states and eventNames.
        this.states = buildStateSet();
        this.eventNames = buildEventNameSet();

        // Validate the external events before calling validateStateMachine() because the external events uses eventNames(). If that check is
        // successful then call validateStateMachine() which looks at transitions. The order here is important.
        validateWantedExternalEventNames();
        validateStickyEventNames();

        // With validation off, nothing rejects two transitions with the same key, and
        // buildTransitionMap keeps whichever of them the set yields last.
        if (validateStateMachine)
        {
            validateStateMachine();
        }

        this.transitionMap = buildTransitionMap();

        if (logPlantUml)
        {
            CommonSdkLog.d(toPlantUml());
        }
    }

    private Set<TState> buildStateSet()
    {
        Set<TState> stateMap = new HashSet<TState>();
        for (final TTransition transition : transitions)
        {
            stateMap.add(transition.getInitialState());
            stateMap.add(transition.getFinalState());
        }

        return stateMap;
    }

    private Set<String> buildEventNameSet()
    {
        Set<String> eventNameMap = new HashSet<String>();
        for (final TTransition transition : transitions)
        {
            eventNameMap.add(transition.getEventName());
        }

        return eventNameMap;
    }


    /**
     * Computes wanted names minus transition event names. Example: wanted {A, B} with transition
     * events {A} throws "Unknown external events: B". The constructor declares no checked
     * exceptions, so InvalidStateMachineException must be unchecked.
     */
    private void validateWantedExternalEventNames() throws InvalidStateMachineException
    {
        // start with a list of "wanted" events
        final Set<String> eventList = new HashSet<String>(wantedExternalEventNames);

        /* Remove the known events from it. If more than 0 events remains then they are unknown events and the state machine is configured with
        invalid external event names. */
        eventList.removeAll(eventNames);

        if (!eventList.isEmpty())
        {
            final StringBuilder badEventsString = new StringBuilder("Unknown external events: ");
            boolean first = true;
            for (String name : eventList)
            {
                if (first)
                {
                    first = false;
                }
                else
                {
                    badEventsString.append(", ");
                }
                badEventsString.append(name);
            }

            throw new InvalidStateMachineException(badEventsString.toString());
        }
    }

    /**
     * The same set-difference check as for external names, with the message prefix "Unknown sticky
     * events: ".
     */
    private void validateStickyEventNames() throws InvalidStateMachineException
    {
        // start with a list of "wanted" events
        final Set<String> eventList = new HashSet<String>(stickyEventNames);

        /* Remove the known events from it. If more than 0 events remains then they are unknown events and the state machine is configured with
        invalid sticky event names. */
        eventList.removeAll(eventNames);

        if (!eventList.isEmpty())
        {
            final StringBuilder badEventsString = new StringBuilder("Unknown sticky events: ");
            boolean first = true;
            for (String name : eventList)
            {
                if (first)
                {
                    first = false;
                }
                else
                {
                    badEventsString.append(", ");
                }
                badEventsString.append(name);
            }

            throw new InvalidStateMachineException(badEventsString.toString());
        }
    }

    /**
     * Keys come from StateMachine.buildTransitionKey, e.g. "Idle:START"; put replaces the entry on
     * a repeated key.
     */
    private Map<String, TTransition> buildTransitionMap()
    {
        Map<String, TTransition> transitionMap = new HashMap<String, TTransition>();
        for (final TTransition stateTransition : transitions)
        {
            transitionMap.put(StateMachine.buildTransitionKey(stateTransition), stateTransition);
        }

        return transitionMap;
    }

    private void validateStateMachine() throws InvalidStateMachineException
    {
        checkForDuplicateStateNames();
        checkForDuplicateTransitions();
        checkForUnreachableStates();
    }

    /**
     * Catches distinct entries of states that share a name, e.g. two state objects both named
     * "Idle".
     */
    private void checkForDuplicateStateNames() throws InvalidStateMachineException
    {
        final Set<String> stateMachineStates = new HashSet<String>();
        for (final TState state : states)
        {
            final String stateName = state.getName();
            if (!stateMachineStates.add(stateName))
            {
                throw new InvalidStateMachineException("Duplicate state: " + stateName);
            }
        }
    }

    /**
     * Names have the form "from:event:to", so the name check catches transitions that repeat all
     * three parts; the key check catches transitions sharing a start state and event.
     */
    private void checkForDuplicateTransitions() throws InvalidStateMachineException
    {
        final Set<String> stateMachineTransitions = new HashSet<String>();
        final Set<String> transitionKeys = new HashSet<String>();
        for (final TTransition transition : transitions)
        {
            final String transitionName = transition.getName();
            if (!stateMachineTransitions.add(transitionName))
            {
                throw new InvalidStateMachineException("Duplicate transition: " + transitionName);
            }
            // Example: Idle:START:Busy and Idle:START:Done have different names but the same key
            // "Idle:START", so the second one reached throws.
            if (!transitionKeys.add(StateMachine.buildTransitionKey(transition)))
            {
                throw new InvalidStateMachineException("Duplicate transition: " + transitionName);
            }
        }
    }

    /**
     * Starts from a copy of all states, removes each state the walk reaches from initialState, and
     * reports what is left. Example: with A->B, B->A and C->A and initial A, only C is left, and
     * the message is "Unreachable states: " plus C's toString().
     */
    private void checkForUnreachableStates() throws InvalidStateMachineException
    {
        final Collection<TState> externStates = new ArrayList<TState>(states);
        walkGraphAndConsumeState(initialState, externStates, transitions);

        if (!externStates.isEmpty())
        {
            final StringBuilder unreachableStateString = new StringBuilder("Unreachable states: ");
            boolean first = true;
            for (final State state : externStates)
            {
                if (first)
                {
                    first = false;
                }
                else
                {
                    unreachableStateString.append(", ");
                }
                unreachableStateString.append(state.toString());
            }

            throw new InvalidStateMachineException(unreachableStateString.toString());
        }
    }

    /**
     * Depth-first walk that removes each reached state from externStates. Each level hands down
     * only the transitions that do not end in the state it is visiting, so deeper calls never
     * follow an edge back into that state, and the recursion ends even when the graph has cycles.
     */
    private void walkGraphAndConsumeState(
            final TState currentState,
            final Collection<TState> externStates,
            final Collection<TTransition> transitionsLeft)
    {
        // The list came from a set, so it holds one entry per state and a single remove is enough.
        externStates.remove(currentState);

        final Collection<TTransition> availableTransitions = new ArrayList<TTransition>();
        for (final TTransition graphTransition : transitionsLeft)
        {
            if (graphTransition.getFinalState() == currentState)
            {
                continue;
            }
            availableTransitions.add(graphTransition);
        }

        for (final TTransition transition : transitionsLeft)
        {
            if (transition.getInitialState() != currentState)
            {
                continue;
            }

            walkGraphAndConsumeState(transition.getFinalState(), externStates, availableTransitions);
        }
    }

    /**
     * Groups event names by source and destination state so each pair gets one arrow, with its
     * events sorted and each followed by a literal \n, PlantUML's line break in labels. Example:
     * Idle to Busy on START and RETRY gives "Idle --> Busy : RETRY\nSTART\n". Arrow order follows
     * HashMap iteration.
     */
    private String toPlantUml()
    {
        // Formatted for PlantUML
        final StringBuffer uml = new StringBuffer();
        uml.append("\n").append("@startuml").append("\n")
                .append("title ").append("State machine diagram: ").append(name).append("\n");
        {
            uml.append("[*] --> ").append(initialState.getName()).append("\n");
        }

        final HashMap<String, ArrayList<String>> xlateMap = new HashMap<String, ArrayList<String>>();

        for (final TTransition ts : transitions)
        {
            // Self-referencing transitions are left out of the diagram.
            final String stateName = ts.getInitialState().getName();
            final String destStateName = ts.getFinalState().getName();

            // ":::" joins the two names so the loop below can split them back apart.
            final String key = stateName + ":::" + destStateName;

            // Names are compared ignoring case, so a transition between states named "idle" and
            // "Idle" is also left out.
            if (!stateName.equalsIgnoreCase(destStateName))
            {
                ArrayList<String> actions = xlateMap.get(key);
                if (actions == null)
                {
                    actions = new ArrayList<String>();
                    xlateMap.put(key, actions);
                }

                actions.add(ts.getEventName());

                Collections.sort(actions);
            }
        }

        for (String mapKey : xlateMap.keySet())
        {
            String[] stateNames = mapKey.split(":::");
            uml.append(stateNames[0]).append(" --> ").append(stateNames[1]).append(" : ");

            for (String action : xlateMap.get(mapKey))
            {
                uml.append(action).append("\\n");
            }

            uml.append("\n");
        }

        uml.append("@enduml\n");

        return uml.toString();
    }
}
