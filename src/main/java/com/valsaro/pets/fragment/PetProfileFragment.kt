package com.valsaro.pets.fragment

private const val UPLOAD_PICTURE_EVENT = "UPLOAD PICTURE"
private const val DELETE_PET_EVENT = "DELETE PET"
private const val UPDATE_PET_EVENT = "UPDATE PET"
private const val GENDER_TYPE = "gender type "
/**
 * Not private, so other files can use it; note the trailing space.
 */
const val PET_TYPE = "pet type "
private const val ARG_FLOW_EDIT = "arg_flow_edit"
