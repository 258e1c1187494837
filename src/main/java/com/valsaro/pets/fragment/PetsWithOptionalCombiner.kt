/*
 * Pairs the pet list with the optional pet, turning an empty Optional into null, so that two
 * combined streams yield a list and a nullable pet.
 */
package com.valsaro.pets.fragment

import com.valsaro.pets.model.AddPet
import io.reactivex.functions.BiFunction
import java.util.Optional

class PetsWithOptionalCombiner : BiFunction<List<AddPet>, Optional<AddPet>, Pair<List<AddPet>, AddPet?>>{
    @Throws(Exception::class)
    override fun apply(
            pets: List<AddPet>,
            petOptional: Optional<AddPet>
    ): Pair<List<AddPet>, AddPet?> {
        return Pair(pets, if (petOptional.isPresent()) petOptional.get() else null)
    }
}
