/*
 * A one-argument callback like java.util.function.Consumer, whose andThen runs two callbacks in
 * order on the same value.
 */
package com.valsaro.pr.connectionsdk.sdk;

import java.util.Objects;

public interface TmoConsumer<T> {

    void accept(T t);

    default TmoConsumer<T> andThen(TmoConsumer<? super T> after) {
        Objects.requireNonNull(after);
        return (T t) -> { accept(t); after.accept(t); };
    }
}
