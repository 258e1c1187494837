package com.valsaro.pets.fragment

const val JPEG_EXTENSION = "jpeg"

/**
 * These three values are distinct; keep them that way.
 */
const val TAKE_DOCUMENT_PHOTO = 0

const val UPLOAD_DOCUMENT_PHOTO = 1

const val SELECT_GALLERY_IMAGE = 2

const val MAX_DOCUMENT_LIMIT = 10
