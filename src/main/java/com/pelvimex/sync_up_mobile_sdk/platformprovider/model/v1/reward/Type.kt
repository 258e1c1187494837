package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward

/**
 * Kind of reward given for a completed task.
 */
enum class Type { STAR, TROPHY, MESSAGE }
