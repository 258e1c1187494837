package com.valsaro.pets.fragment

import androidx.fragment.app.Fragment

// Captures viewModels()'s lambda $this$viewModels so it can be referenced as an object.
class PetProfileFragmentViewModelsFragment(private val fragment: Fragment) : Function0<Fragment> by { fragment }
