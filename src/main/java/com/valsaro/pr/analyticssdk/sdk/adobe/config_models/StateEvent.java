package com.valsaro.pr.analyticssdk.sdk.adobe.config_models;

/**
 * An event shared with Adobe as a state (page view).
 */
public class StateEvent extends AdobeEvent {
}
