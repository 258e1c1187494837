package com.valsaro.pr.analyticssdk.sdk.adobe.config_models;

/**
 * An event shared with Adobe as an action.
 */
public class ActionEvent extends AdobeEvent {
}
