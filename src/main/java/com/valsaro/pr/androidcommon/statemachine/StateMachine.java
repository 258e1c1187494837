/*
 * Runs a generic event-driven state machine on a thread from a pool shared by all instances.
 * Events reach reportEvent either directly or from the global event bus and are queued. A looping
 * task then services them one at a time: it looks up the transition for the current state and
 * event name, runs its acceptor and actions, then enters the final state. Sticky events are kept
 * until some state can take them, while a regular event is discarded once dequeued if no
 * transition matches. The constructor reads the subclass definition, starts the loop, picks a
 * fresh or restored start state, and broadcasts an initialized event; state can be saved as JSON
 * through overridable hooks.
 */
package com.valsaro.pr.androidcommon.statemachine;

import com.google.gson.Gson;
import com.valsaro.pr.androidcommon.concurrency.TMobileThreadFactoryBuilder;
import com.valsaro.pr.androidcommon.eventbus.BusEvent;
import com.valsaro.pr.androidcommon.log.CommonSdkLog;
import com.valsaro.pr.androidcommon.memory.Instances;
import com.valsaro.pr.androidcommon.obfuscation.DontObfuscateFields;
import com.valsaro.pr.androidcommon.statemachine.annotated.history.StateMachineEventHistory;
import com.valsaro.pr.androidcommon.statemachine.thread.ThreadTask;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StateMachine<TContext extends StateMachineContext, TEventAcceptor extends EventAcceptor<TContext>, TAction extends Action<TContext>, TState extends State<TContext, TAction>, TTransition extends Transition<TContext, TEventAcceptor, TAction, TState>>
        implements InteractiveStateMachine
{
    /**
     * Shared by every machine in the process. Threads get a running number in their name and
     * normal priority, and the cached pool makes a new thread whenever all existing ones are busy,
     * so each running machine's loop holds one thread while it runs.
     */
    private static final ThreadFactory threadFactory = new TMobileThreadFactoryBuilder().setNameFormat("StateMachine-%d").setPriority(Thread.NORM_PRIORITY).build();
    private static final ExecutorService stateMachineExecutorService = Executors.newCachedThreadPool(threadFactory);
    /**
     * Passed to the event bus subscription in onStart, and backed by the same shared pool.
     */
    private static Scheduler scheduler = Schedulers.from(stateMachineExecutorService);

    private final String name;
    private final Set<TTransition> transitions;
    private final TState initialState;
    private final Set<TState> states;
    private final Set<String> eventNames;
    /**
     * Keyed by buildTransitionKey, e.g. "Idle:START", so it holds at most one transition per start
     * state and event name; a lookup with the current state and the event name picks the
     * transition.
     */
    private final Map<String, TTransition> transitionMap;
    /**
     * Names forwarded from the global event bus by the onStart subscription; the definition checks
     * that each is also a transition event.
     */
    private final Set<String> wantedExternalEvents;
    /**
     * Events named here go to stickyEventQueue instead of eventQueue.
     */
    private final Set<String> stickyEventNames;
    private final Type restoreBundleType;
    private final boolean shouldSaveState;

    /**
     * Bus subscription made in onStart; it stays null if onStart never ran, which onStop checks.
     */
    private Disposable disposable;

    /**
     * Written by the constructor and after each transition on the loop; read by canTransition and
     * transition to build lookup keys.
     */
    protected TState currentState;
    protected final TContext stateMachineContext;
    /**
     * Both queues are guarded by synchronizing on the queue itself, because reportEvent can be
     * called from any thread while the loop drains them.
     */
    private final Queue<BusEvent> eventQueue = new LinkedList<BusEvent>();
    private final Queue<BusEvent> stickyEventQueue = new LinkedList<BusEvent>();
    /**
     * Only ever set to true, so once the first state is entered the gate stays open for the
     * machine's lifetime.
     */
    private final AtomicBoolean isStateSet = new AtomicBoolean(false);

    public static <TContext extends StateMachineContext, TEventAcceptor extends EventAcceptor<TContext>, TAction extends Action<TContext>, TState extends State<TContext, TAction>, TTransition extends Transition<TContext, TEventAcceptor, TAction, TState>>
    String buildTransitionKey(TTransition transition)
    {
        return buildTransitionKey(transition.getInitialState(), transition.getEventName());
    }

    public static <TContext extends StateMachineContext, TAction extends Action<TContext>, TState extends State<TContext, TAction>>
    String buildTransitionKey(TState state, String eventName)
    {
        // Example: a state named "Idle" and event "START" give "Idle:START".
        // StateMachineDefinition builds its map with this same method, so lookups and the map
        // always agree.
        return state.getName() + ":" + eventName;
    }

    /**
     * Called from the superclass constructor, before the subclass's own field initializers run, so
     * it must not depend on subclass instance fields.
     */
    protected abstract StateMachineDefinition<TContext, TEventAcceptor, TAction, TState, TTransition> definition();

    protected void onStart()
    {
        // Reached through the task's onStart hook. Only bus events whose name is in
        // wantedExternalEvents are passed to reportEvent; the rest are ignored here.
        disposable = Instances.eventBus().observeOn(
                busEvent -> {
                    if (wantedExternalEvents.contains(busEvent.getName())) {
                        reportEvent(busEvent);
                    }
                }
                , scheduler

        );
    }

    @Override
    public void stop()
    {
        // Only asks the loop task to stop; the STOPPED broadcast and unsubscribing happen in
        // onStop, which the task reaches through its hook. waitForStop and isStopped also delegate
        // to the task.
        eventLoopTask.stop();
    }

    protected void onStop()
    {
        // STOPPED is broadcast with this machine's name before the subscription is dropped.
        BusEventsStateMachine.Stopped stopped = new BusEventsStateMachine.Stopped();
        stopped.name = getName();
        Instances.eventBus().broadcast(new BusEvent(BusEventsStateMachine.STOPPED, stopped));

        if (disposable != null)
        {
            CommonSdkLog.d("StateMachine " + getName() + " stopped. Removing from event bus");
            disposable.dispose();
        }

    }

    public void waitForStop()
    {
        eventLoopTask.waitForStop();
    }

    public boolean isStopped()
    {
        return eventLoopTask.isStopped();
    }

    /**
     * Each call returns a new, empty builder.
     */
    protected StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition> getDefinitionBuilder()
    {
        return new StateMachineDefinitionBuilder<TContext, TEventAcceptor, TAction, TState, TTransition>();
    }

    public StateMachine(
            com.valsaro.pr.androidcommon.statemachine.ContextInitializerDelegate<TContext> contextInitializer,
            boolean restoreState,
            boolean shouldSaveState)
    {
        // Assigned first because enterState, called further down, reads it to decide whether to
        // save.
        this.shouldSaveState = shouldSaveState;
        final StateMachineDefinition<TContext, TEventAcceptor, TAction, TState, TTransition> definition = definition();
        name = definition.name;
        transitions = definition.transitions;
        initialState = definition.initialState;
        states = definition.states;
        eventNames = definition.eventNames;
        transitionMap = definition.transitionMap;
        wantedExternalEvents = definition.wantedExternalEventNames;
        stickyEventNames = definition.stickyEventNames;
        restoreBundleType = definition.restoreBundleType;

        // Starts this machine's loop on the shared pool. The loop may already be running while the
        // rest of the constructor executes, but it services nothing until enterState sets
        // isStateSet.
        stateMachineExecutorService.execute(eventLoopTask);
        eventLoopTask.waitForStart();  // prevent broadcastInitialized from being called before onStart().

        // The definition's context is passed to loadJson even when a restored context later
        // replaces it.
        final TContext parsedContext = definition.stateMachineContext;

        if (contextInitializer != null)
        {
            // contextInitializer is null for the no-argument and boolean-only constructors.
            contextInitializer.initialize(parsedContext);
        }

        // Saving off gives the initial state; saving on without restore gives the initial state;
        // saving on with restore gives the saved state and context if loadState returns a bundle,
        // otherwise the initial state. Each branch assigns the final stateMachineContext exactly
        // once before enterState, which needs it.
        if (shouldSaveState)
        {
            if (restoreState)
            {
                RestoreBundle<TContext, TState> restoreBundle = loadState(parsedContext);

                if (restoreBundle == null)
                {
                    CommonSdkLog.d("<StateMachine> Starting fresh.");
                    this.stateMachineContext = parsedContext;
                    enterState(initialState);
                }
                else
                {
                    CommonSdkLog.d("<StateMachine> Restoring state.");
                    this.stateMachineContext = restoreBundle.stateMachineContext;

                    if (contextInitializer != null)
                    {
                        // The restored context is a new object built by Gson, so the initializer
                        // runs again on it; the earlier call only touched the parsed context,
                        // which this branch discards.
                        contextInitializer.initialize(stateMachineContext);
                    }

                    TState lastState = restoreBundle.state;
                    enterState(lastState);
                }
            }
            else
            {
                this.stateMachineContext = parsedContext;
                enterState(initialState);
            }
        }
        else
        {
            this.stateMachineContext = parsedContext;
            enterState(initialState);
        }

        // By now onStart has run, because of waitForStart above, and the first entry action has
        // completed.
        broadcastInitialized();
    }

    public StateMachine(com.valsaro.pr.androidcommon.statemachine.ContextInitializerDelegate<TContext> contextInitializer, boolean restoreState)
    {
        // Restoring needs saved data, so this variant turns saving on.
        this(contextInitializer, restoreState, true);
    }

    public StateMachine(com.valsaro.pr.androidcommon.statemachine.ContextInitializerDelegate<TContext> contextInitializer)
    {
        // Neither restores nor saves state.
        this(contextInitializer, false, false);
    }

    public StateMachine(boolean restoreState)
    {
        // Saves state, restores it only when restoreState is true, and uses no context
        // initializer.
        this(null, restoreState, true);
    }

    public StateMachine()
    {
        // Neither restores nor saves state, and uses no context initializer.
        this(null, false, false);
    }

    public String getName()
    {
        return name;
    }

    /**
     * An instance field initializer, so it runs before any constructor body and the task is ready
     * when the constructor hands it to the pool. Its hooks forward to the enclosing machine.
     */
    private final ThreadTask eventLoopTask = new ThreadTask()
    {
        @Override
        protected String getThreadName()
        {
            return StateMachine.this.getName();
        }

        @Override
        public boolean action()
        {
            /*
               The priority of a sticky event is higher than a regular event. Service them first. A service is performed only if a transition is
               possible. Once a serviceable sticky event is found, it should be serviced first. Only if no candidate sticky events are found in the
               scanning process, should a regular event be serviced. Once serviced, it will enable another machine transition which may enable another
               sticky event waiting in the queue.

               Loop here until neither a sticky nor regular events are serviceable.
               Returning true results in re-looping immediately, as opposed to going to sleep waiting for a new event.
             */

            return serviceStickyEvent() || serviceEvent();
        }

        private boolean serviceStickyEvent()
        {
            BusEvent event;

            // Scans sticky events oldest first and takes the first one the current state has a
            // transition for; the others stay queued in order. The removal inside the for-each is
            // followed at once by break, so the iterator is not used again.
            synchronized (stickyEventQueue)
            {
                event = null;
                for (BusEvent busEvent : stickyEventQueue)
                {
                    if (canTransition(busEvent))
                    {
                        stickyEventQueue.remove(busEvent);
                        event = busEvent;
                        break;
                    }
                }
            }

            if (event == null)
            {
                return false;
            }

            // Runs outside the lock so reportEvent can keep queueing sticky events while actions
            // run. If the acceptor rejects the event, it has already been removed and is dropped.
            transition(event);
            return true;
        }

        private boolean serviceEvent()
        {
            BusEvent event;
            // Regular events wait until the first state is entered; sticky ones are held back by
            // canTransition for the same reason.
            if (!isStateSet.get())
            {
                return false;
            }
            synchronized (eventQueue)
            {
                event = eventQueue.poll();
            }

            if (event == null)
            {
                return false;
            }

            // A regular event with no transition from the current state is dequeued and discarded
            // without a log, and true is still returned so the loop keeps draining. Example: in
            // state Idle with only Idle:START defined, a queued STOP is dropped.
            if (canTransition(event))
            {
                final boolean transitioned = transition(event);

                // After canTransition succeeds, transition fails only when the event acceptor
                // rejects the event.
                if (!transitioned)
                {
                    CommonSdkLog.d(
                            "<"
                                    + getName()
                                    + "> in state ["
                                    + (currentState == null ? "NOT_SET" : currentState.getName())
                                    + "] ignoring event: "
                                    + event.getName()
                    );
                }
            }

            return true;
        }

        @Override
        protected void onStart()
        {
            StateMachine.this.onStart();
        }

        @Override
        protected void onStop()
        {
            StateMachine.this.onStop();
        }

        @Override
        protected void handleUncaughtException(final RuntimeException e)
        {
            StateMachine.this.handleUncaughtException(e);
        }
    };

    /**
     * Callable from any thread. Events whose name no transition uses are logged and dropped; the
     * rest are queued by kind and the loop is woken. Queueing does not look at the current state;
     * that check happens when the loop services the event.
     */
    public void reportEvent(final BusEvent event)
    {
        if (eventNames.contains(event.getName()))
        {
            if (stickyEventNames.contains(event.getName()))
            {
                synchronized (stickyEventQueue)
                {
                    CommonSdkLog.d(String.format("<%s> queueing sticky event: %s to state: %s", getName(), event.toString(), (currentState == null ? "NOT_SET" : currentState.getName())));
                    stickyEventQueue.offer(event);
                }
            }
            else
            {
                synchronized (eventQueue)
                {
                    CommonSdkLog.d(String.format("<%s> queueing event: %s to state: %s", getName(), event.toString(), (currentState == null ? "NOT_SET" : currentState.getName())));
                    if (!eventQueue.offer(event))
                    {
                        CommonSdkLog.e(String.format("<%s> queueing event: %s to state: %s, NOT QUEUED!", getName(), event.toString(), (currentState == null ? "NOT_SET" : currentState.getName())));
                    }
                }
            }

            // Wakes the loop so it services the new event instead of sleeping.
            eventLoopTask.raiseEvent();
        }
        else
        {
            CommonSdkLog.d("Unknown event: " + event.getName());
        }
    }

    @Override
    public void broadcastEvent(BusEvent busEvent)
    {
        // Sends to the global bus; if this machine lists the event as wanted, it comes back in
        // through the onStart subscription.
        Instances.eventBus().broadcast(busEvent);
    }

    /**
     * Stays false until the constructor has entered the first state and run its entry action.
     * Until then, sticky and regular events wait in their queues.
     */
    private boolean canTransition(final BusEvent event)
    {
        if (!isStateSet.get())
        {
            return false;
        }

        // check for transition existence
        final String transitionKey = buildTransitionKey(currentState, event.getName());
        return transitionMap.containsKey(transitionKey);
    }

    private boolean transition(final BusEvent event)
    {
        // Steps run in a fixed order: the acceptor check, then every action in list order while
        // the old state is still current, then the history entry, then the state change, save and
        // entry action. An exception from an action leaves currentState unchanged, because
        // enterState is never reached.
        final String transitionKey = buildTransitionKey(currentState, event.getName());
        final TTransition transition = transitionMap.get(transitionKey);
        if (transition == null)
        {
            return false;
        }

        CommonSdkLog.d("<" + getName() + "> event triggered: " + event.toString());

        // Evaluate the event against the EventAcceptor
        final EventAcceptor eventAcceptor = transition.getEventAcceptor();
        // A null acceptor accepts every event. A rejection is recorded in the event history with
        // the acceptor's class name, and the machine stays in its current state.
        if (eventAcceptor != null && !eventAcceptor.shouldAccept(stateMachineContext, event))
        {
            CommonSdkLog.d("<" + getName() + "> event rejected by acceptor: " + event.getName());

            StateMachineEventHistory.appendEventRejected(
                    name,
                    currentState.getName(),
                    event.getName(),
                    event.toString(),
                    eventAcceptor.getClass().getSimpleName()
            );

            return false;
        }

        CommonSdkLog.d("<" + getName() + "> transitioning: " + transition.toString());

        // if the transition is valid, iterate through the actions of the transition and run them.
        List<String> actionNames = new ArrayList<String>();
        for (Object action : transition.getActions())
        {
            CommonSdkLog.d("<" + getName() + "> performing action: " + ((Action) action).getName());
            ((Action<TContext>) action).action(this, stateMachineContext);
            actionNames.add(((Action) action).getName());
        }

        StateMachineEventHistory.appendWithActions(
                name,
                event,
                transition.getInitialState().getName(),
                transition.getFinalState().getName(),
                actionNames
        );

        // Passing both states lets enterState skip the entry action for a self-transition such as
        // Idle:REFRESH:Idle.
        enterState(transition.getInitialState(), transition.getFinalState());

        return true;
    }

    /**
     * States are compared by reference. The state is saved before the entry action runs, so
     * context changes made by the entry action reach saveJson only on a later state change.
     */
    private void enterState(final TState initialState, final TState finalState)
    {
        if (initialState != finalState)
        {
            CommonSdkLog.d("<"
                    + getName()
                    + "> entering state: "
                    + finalState.getName()
            );
        }
        else
        {
            CommonSdkLog.d("<"
                    + getName()
                    + "> staying in state: "
                    + finalState.getName()
            );
        }

        currentState = finalState;

        if (shouldSaveState)
        {
            saveState();
        }

        isStateSet.set(true);

        // don't call the entry action if it's the same state
        if (initialState != finalState)
        {
            currentState.performEntryAction(this, stateMachineContext);
        }
    }

    // This is the version of enterState() called from the constructor.
    private void enterState(final TState state)
    {
        CommonSdkLog.d("<"
                + getName()
                + "> entering state: "
                + state.getName()
        );

        currentState = state;

        if (shouldSaveState)
        {
            saveState();
        }

        // The entry action runs before isStateSet is set, so events reported meanwhile stay queued
        // until it finishes; raiseEvent then wakes the loop to service anything queued during
        // construction.
        currentState.performEntryAction(this, stateMachineContext);

        isStateSet.set(true);
        eventLoopTask.raiseEvent();
    }

    /**
     * Receives runtime exceptions forwarded from the loop task.
     */
    protected abstract void handleUncaughtException(RuntimeException e);

    /**
     * Used by loadState when the saved state name matches no state; returning null makes the
     * machine start fresh.
     */
    protected TState chooseStateForUnknownStateName(String name)
    {
        return null;
    }

    /**
     * Returning null makes a restore start fresh; the default does this every time.
     */
    protected String loadJson(final TContext context)
    {
        return null;
    }

    /**
     * Called on every state entry when saving is on; the default discards the JSON.
     */
    protected void saveJson(final TContext context, final String json)
    {
    }

    /**
     * Returns null, meaning start fresh, when there is no JSON, when it parses to nothing, when
     * the state name or context is missing, or when the name matches no state and the fallback
     * hook gives none. Malformed JSON makes Gson throw, and nothing here catches it.
     */
    private RestoreBundle<TContext, TState> loadState(TContext parsedContext)
    {
        String restoreJson = loadJson(parsedContext);

        if (restoreJson == null)
        {
            return null;
        }

        Gson gson = new Gson();
        // restoreBundleType comes from the definition; Gson needs the concrete context type in it
        // to rebuild the context as that class.
        RestoreBundle restoreBundle = gson.fromJson(restoreJson, restoreBundleType);

        // Validate
        if (restoreBundle == null)
        {
            CommonSdkLog.d("restoreBundle is null!");
            return null;
        }
        if (restoreBundle.stateName == null)
        {
            CommonSdkLog.d("stateName is null!");
            return null;
        }

        if (restoreBundle.stateMachineContext == null)
        {
            CommonSdkLog.d("context is null!");
            return null;
        }

        // Setup the object reference to state object.
        for (TState state : states)
        {
            if (state.getName().equals(restoreBundle.stateName))
            {
                restoreBundle.state = state;
                break;
            }
        }

        // Handle the case where we can't find the state by name.
        if (restoreBundle.state == null)
        {
            TState state = chooseStateForUnknownStateName(restoreBundle.stateName);

            if (state == null)
            {
                CommonSdkLog.d("No match found for state: " + restoreBundle.stateName);
                return null;
            }
            else
            {
                restoreBundle.state = state;
            }
        }

        return restoreBundle;
    }

    private void saveState()
    {
        // Only the state name and the context are written; the state object is transient and is
        // looked up by name on load.
        RestoreBundle<TContext, TState> stateBundle = new RestoreBundle<TContext, TState>();
        stateBundle.stateName = currentState.getName();
        stateBundle.stateMachineContext = stateMachineContext;

        Gson gson = new Gson();
        String jsonString = gson.toJson(stateBundle, restoreBundleType);
        saveJson(stateMachineContext, jsonString);
    }

    /**
     * Lists each state, prefixed with '*' if current and '!' if initial, followed by its outgoing
     * transitions indented four spaces. Example: the line of a current initial state starts with
     * "*!". Order follows the states set.
     */
    public String toString()
    {
        final StringBuilder s = new StringBuilder();

        s.append('<').append(getName()).append('>').append("\n");
        for (final TState stateObj : states)
        {
            if (stateObj == currentState)
            {
                s.append('*');
            }
            if (stateObj == initialState)
            {
                s.append('!');
            }
            s.append(stateObj.toString()).append("\n");
            for (final TTransition transition : transitions)
            {
                if (transition.getInitialState() == stateObj)
                {
                    s.append("    ").append(transition.toString()).append("\n");
                }
            }
        }

        return s.toString();
    }

    /**
     * Announces INITIALIZED with the machine name; the constructor calls it last, after the first
     * state is entered.
     */
    protected void broadcastInitialized()
    {
        BusEventsStateMachine.Initialized initializedEvent = new BusEventsStateMachine.Initialized();
        initializedEvent.name = getName();
        Instances.eventBus().broadcast(new BusEvent(BusEventsStateMachine.INITIALIZED, initializedEvent));
    }

    /**
     * Gson form of a saved machine: the context and the name of the current state. The state field
     * is transient, so Gson skips it both ways and loadState fills it from the name.
     */
    protected static final class RestoreBundle<TContext extends StateMachineContext, TState extends State<TContext, ? extends Action<TContext>>> implements DontObfuscateFields
    {
        public TContext stateMachineContext;
        public String stateName;
        public transient TState state = null;
    }
}
