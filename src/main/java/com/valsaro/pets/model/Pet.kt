/*
 * Describes a pet record: creation and modification dates, current device and device history,
 * identity, status and profile fields, plus a local photo Uri; every field is a mutable var.
 */
package com.valsaro.pets.model

import android.net.Uri
import com.google.gson.annotations.Expose

data class Pet(@Expose
               var createdDateTime: String?,
               @Expose
               var curretnDeice: String?,
               @Expose
               var deviceHistory: List<String>?,
               @Expose
               var id: String?,
               @Expose
               var modifiedDateTime: String,
               @Expose
               var name: String?,
               @Expose
               var status: String?,
               @Expose
               var thingtype: String?,
               @Expose
               var birthDate: String?,
               @Expose
               var breed: String?,
               @Expose
               var gender: String?,
               @Expose
               var petType: String,
               @Expose
               var indentifyingMarks: String,
               var photoUri : Uri
)
