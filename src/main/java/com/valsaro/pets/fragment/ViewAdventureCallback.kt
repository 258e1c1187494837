/*
 * Lets a caller be told which adventure timeline to display.
 */
package com.valsaro.pets.fragment

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimeline

interface ViewAdventureCallback {
    fun viewAdventure(adventureTimeline: AdventureTimeline)
}
