package com.valsaro.popsigning;

import io.reactivex.functions.Consumer;

/**
 * A subscriber callback for the results of popsigning's observables.
 */
public abstract class ConsumerCallback<T> implements Consumer<T> {
}
