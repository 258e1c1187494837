package com.pelvimex.sync_up_mobile_sdk.events.network

import org.greenrobot.eventbus.EventBus

/**
 * The bus on which the HTTP client posts HttpRequestEvent and HttpResponseEvent.
 */
object NetworkEventBus : EventBus()
