/*
 * Runs one annotated state machine by sending each bus event to a handler found from the current
 * state and the event name. For each event that has a handler, the transition is logged and added
 * to the event history, then the handler method is called on the AnnotatedStateMachine instance.
 * The state then moves to one the handler set itself or to the handler's declared next state, and
 * a changed state runs that state's entry method. The setters must supply the name, state and maps
 * before events arrive; shutdown ends the subscription and clears them.
 */
package com.valsaro.pr.androidcommon.statemachine.annotated;

import android.util.ArrayMap;

import com.valsaro.pr.androidcommon.eventbus.BusEvent;
import com.valsaro.pr.androidcommon.eventbus.RxBus;
import com.valsaro.pr.androidcommon.log.CommonSdkLog;
import com.valsaro.pr.androidcommon.memory.Instances;
import com.valsaro.pr.androidcommon.statemachine.BusEventsStateMachine;
import com.valsaro.pr.androidcommon.statemachine.annotated.builder.StateMachineBuilder;
import com.valsaro.pr.androidcommon.statemachine.annotated.builder.StateMachineEventHandler;
import com.valsaro.pr.androidcommon.statemachine.annotated.history.StateMachineEventHistory;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Instance of a state machine.
 * 
 * @see AnnotatedStateMachine
 */

public final class StateMachine {

    /**
     * Set by shutdown so handleBusEvent can detect a handler that shut the machine down during its
     * own call and skip the transition, since the fields it would use are then null.
     */
    private boolean isShutdown = false;
    private String name;
    private String currentState;
    private AnnotatedStateMachine instance;
    /**
     * Keys come from StateMachineBuilder.buildTransitionKey(state, eventName), so an event with no
     * entry for the current state is ignored.
     */
    private ArrayMap<String, StateMachineEventHandler> eventHandlerArrayMap;
    private ArrayMap<String, Method> entryMethods;
    private Disposable disposable;

    public Object getInstance() {
        return instance;
    }

    public void setInstance(AnnotatedStateMachine instance) {
        this.instance = instance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public ArrayMap<String, StateMachineEventHandler> getEventHandlerArrayMap() {
        return eventHandlerArrayMap;
    }

    public void setEventHandlerArrayMap(ArrayMap<String, StateMachineEventHandler> eventHandlerArrayMap) {
        this.eventHandlerArrayMap = eventHandlerArrayMap;
    }

    public ArrayMap<String, Method> getEntryMethods() {
        return entryMethods;
    }

    public void setEntryMethods(ArrayMap<String, Method> entryMethods) {
        this.entryMethods = entryMethods;
    }

    public void shutdown() {
        // The flag is set before anything is cleared, so a handleBusEvent call whose handler
        // invoked this stops before touching the nulled fields.
        isShutdown = true;
        removeEventBusListener();
        instance = null;
        name = null;
        currentState = null;
        if (eventHandlerArrayMap != null) {
            eventHandlerArrayMap.clear();
        }
        eventHandlerArrayMap = null;
    }

    /**
     * Add to event bus so that events raised on the event bus will invoke the event handler methods.
     * 
     * @param eventBus
     *            An instance of a reactive event bus. Event bus handlers are called from scheduler.
     */
    public void addToEventBus(RxBus eventBus, Scheduler scheduler) {
        // Disposes any earlier subscription first, so calling this twice never leaves two
        // listeners each handling the same event.
        if (disposable != null) {
            removeEventBusListener();
        }
        disposable = eventBus.observeOn(event -> handleBusEvent(event), scheduler);
        CommonSdkLog.d("<StateMachine> Added to event bus: " + name);
    }

    /**
     * Remove the listener from event bus.
     */
    private void removeEventBusListener() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
            CommonSdkLog.d("<StateMachine> Removed from event bus: " + name);
        }
    }

    private void handleBusEvent(BusEvent event) {
        if (event != null && eventHandlerArrayMap != null) {
            String transitionKey = StateMachineBuilder.buildTransitionKey(currentState, event.getName());
            StateMachineEventHandler handler = eventHandlerArrayMap.get(transitionKey);
            if (handler != null) {
                // Saved before the handler runs so that a setCurrentState call made inside the
                // handler can be detected afterwards.
                String previousState = currentState;
                CommonSdkLog.d("<StateMachine> " + currentState + " -> " + event.getName() + " -> " + handler.getMethodName() + " -> " + handler.getNextState());
                // History is appended before the handler is invoked, so a handler that throws
                // still leaves its transition recorded.
                StateMachineEventHistory.append(name, currentState, event.getName(), handler.getMethodName(), handler.getNextState());
                handler.invoke(instance, event);
                if (!isShutdown) {
                    // A state set by the handler wins over the declared next state: in IDLE with
                    // declared next state RUNNING, a handler that calls setCurrentState("ERROR")
                    // leaves the machine in ERROR and runs ERROR's entry method. currentState must
                    // be non-null here.
                    if (isStateChangedByEventHandler(previousState)) {
                        onStateChanged(currentState);
                    } else {
                        nextState(handler.getNextState());
                    }
                } else {
                    CommonSdkLog.e("<StateMachine> State machine was shutdown.");
                }
            }
        } else {
        	CommonSdkLog.d("<StateMachine> Ignoring null event received on event bus");
        }
    }

    /**
     * Check if the instance's state has changed by event handler method.
     */
    private boolean isStateChangedByEventHandler(String previousState) {
        return !currentState.equals(previousState);
    }

    private void nextState(String nextState) {
        // This sentinel as next state keeps the current state and runs no entry method.
        if ("ANNOTATED_NO_STATE_CHANGE".equals(nextState)) {
            return;
        }
        // The entry method runs only on a real change: from IDLE, a next state of RUNNING sets
        // RUNNING and calls its entry method, while a next state of IDLE calls nothing.
        boolean stateChanged = !currentState.equals(nextState);
        currentState = nextState;
        if (stateChanged) {
            onStateChanged(nextState);
        }
    }

    /**
     * Called when the state of the state machine has changed. Finds and invokes the entry method of the new state.
     */
    private void onStateChanged(String nextState) {
        if (entryMethods != null) {
            Method entryMethod = entryMethods.get(nextState);
            if (entryMethod != null) {
                try {
                    CommonSdkLog.d("<StateMachine> State entry method: " + entryMethod.getName());
                    // Exceptions thrown by the entry method arrive wrapped in
                    // InvocationTargetException and are logged, not rethrown, so the machine stays
                    // in the new state.
                    entryMethod.invoke(instance);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    CommonSdkLog.e(CommonSdkLog.TAG_STATE_MACHINE, e);
                }
            }
        }
    }

    /**
     * Notify listeners that the state machine is initialized.
     */
    public void broadcastInitialized() {
        BusEventsStateMachine.Initialized info = new BusEventsStateMachine.Initialized();
        info.name = getName();
        // Broadcasts on the shared bus from Instances.eventBus(), which need not be the bus given
        // to addToEventBus.
        Instances.eventBus().broadcast(new BusEvent(BusEventsStateMachine.INITIALIZED, info));
    }

}
