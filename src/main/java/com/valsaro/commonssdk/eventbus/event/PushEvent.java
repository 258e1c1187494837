/*
 * A BaseEvent carrying a name and a data string, both logged at verbose level when constructed.
 */
package com.valsaro.commonssdk.eventbus.event;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class PushEvent extends BaseEvent {
    public PushEvent(String name, String data) {
        super(name, data);
        AsdkLog.v("PushEvent name " + name + " Data " + data);
    }
}
