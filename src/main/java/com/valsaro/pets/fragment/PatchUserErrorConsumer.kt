package com.valsaro.pets.fragment

import io.reactivex.functions.Consumer

/**
 * Accepts any Throwable and does nothing with it.
 */
object PatchUserErrorConsumer : Consumer<Throwable> {

  override fun accept(e: Throwable) {
    // empty consumer
  }
}
