/*
 * Builds the JSON body for creating a pet. The AddPet is serialized with default Gson settings,
 * and then ten keys are deleted from the tree before it is returned.
 */
package com.valsaro.pets.util.GsonConverters

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsaro.pets.model.AddPet
import java.lang.reflect.Type

class NewPetSerializer : JsonSerializer<AddPet> {
    override fun serialize(
        src: AddPet?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A plain Gson is used rather than the context, so this serializer is not re-entered for
        // the same AddPet.
        val gson = GsonBuilder().create()
        val jsonObject = gson.toJsonTree(src) as JsonObject
        src?.let {
            // Strip fields that are assigned by the server for a new pet
            jsonObject.remove("petId")
            // Default Gson leaves out null fields, and removing an absent key does nothing, so
            // each removal works whether or not that field was set.
            jsonObject.remove("id")
            jsonObject.remove("avatarUrl")
            jsonObject.remove("currentDeviceId")
            jsonObject.remove("currentDevice")
            jsonObject.remove("modifiedDateTime")
            jsonObject.remove("createdDateTime")
            jsonObject.remove("notes")
            jsonObject.remove("identifyingMarks")
            jsonObject.remove("status")

        }
        return jsonObject
    }
}
