package com.valsaro.pets.model.timeline.viewmodel

const val THRESHOLD_DISTANCE = 65.0
const val SEPARATOR = "_"

// 3 Hrs = 10800000 ms
const val AUTO_FINISH_THRESHHOLD = 10800000
