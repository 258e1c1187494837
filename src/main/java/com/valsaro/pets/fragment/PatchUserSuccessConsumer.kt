package com.valsaro.pets.fragment

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import io.reactivex.functions.Consumer

/**
 * Accepts a User result and does nothing with it; holds no state.
 */
object PatchUserSuccessConsumer : Consumer<User> {

  override fun accept(user: User) {
    // empty consumer
  }
}
