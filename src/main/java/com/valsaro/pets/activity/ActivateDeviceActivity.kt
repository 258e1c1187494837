package com.valsaro.pets.activity

/**
 * Key names; each value equals its constant name, so keep both unique.
 */
const val SELECTED_PET_ID = "SELECTED_PET_ID"
const val INIT_PAIR_MANUALLY_KEY = "INIT_PAIR_MANUALLY_KEY"
