package com.valsaro.commonssdk.eventbus.event;

/**
 * An event on the RxBus: a name and its data.
 */
public class BaseEvent {
    private final String name;
    private final String data;

    public BaseEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
