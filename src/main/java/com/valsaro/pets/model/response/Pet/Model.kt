/*
 * Gson response model for a pet, with every field marked @Expose for Gson's expose-only filtering.
 */
package com.valsaro.pets.model.response.Pet

import com.google.gson.annotations.Expose

data class Model(@Expose val id: String,
                          @Expose val modifiedDateTime: String,
                          @Expose val name: String,
                          @Expose val statue: String,
                          @Expose val thing: String)
