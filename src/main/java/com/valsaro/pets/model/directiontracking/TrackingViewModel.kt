package com.valsaro.pets.model.directiontracking

import io.reactivex.subjects.BehaviorSubject

/**
 * States are responsible for directing device tracking behavior
 */
class TrackingViewModel {

    /**
     * Toggles button for LED light on tracking screen
     */
    val light: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Toggles button for buzzer on tracking screen
     */
    val buzzer: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)


    /**
     * Indicates that the device is driving
     */
    val driving: BehaviorSubject<Boolean> = BehaviorSubject.createDefault<Boolean>(true)


    /**
     * State of the navigation screen
     */
    val nav_state: BehaviorSubject<State> = BehaviorSubject.createDefault<State>(State.INIT)

    fun accept(trackingData: TrackingData?) {

    }

    private var initialDistanceDriving: Double? = null
    private var initialDistanceWalking: Double? = null

    /**
     * Navigation screen states. nav_state starts at INIT. Each BehaviorSubject here replays its
     * latest value to every new subscriber, so subscribers receive the defaults straight away.
     */
    enum class State {
        INIT,
        PRE_NAVIGATE,
        NAVIGATING
    }
}
