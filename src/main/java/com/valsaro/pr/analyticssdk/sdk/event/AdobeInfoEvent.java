package com.valsaro.pr.analyticssdk.sdk.event;

/**
 * The Adobe details reported in the Adobe info event.
 */
public class AdobeInfoEvent {
}
