/*
 * Turns an AddPet into the JSON body for an edit request. The whole object is serialized with
 * default Gson settings, then currentDevice is removed and the value of id is copied under
 * thingId.
 */
package com.valsaro.pets.util.GsonConverters

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsaro.pets.model.AddPet
import java.lang.reflect.Type

class EditPetSerializer : JsonSerializer<AddPet> {
    override fun serialize(
        src: AddPet?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A separate Gson is used so that serialization does not call back into this serializer
        // through the context.
        val gson = GsonBuilder().create()
        val jsonObject = gson.toJsonTree(src) as JsonObject
        src?.let {
            jsonObject.remove("currentDevice")
            // The edit request expects the pet's id under "thingId" as well
            jsonObject.add("thingId", jsonObject.get("id"))

        }
        return jsonObject
    }
}
