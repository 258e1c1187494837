/*
 * A BaseEvent carrying a name and a data string, both logged at verbose level when constructed.
 */
package com.valsaro.commonssdk.eventbus.event;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class FDATEvent extends BaseEvent {
    public FDATEvent(String name, String data) {
        super(name, data);
        AsdkLog.v("FDATEvent name " + name + " Data " + data);
    }
}
