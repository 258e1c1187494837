/*
 * Lets callers write fragment operations as a block on a FragmentTransaction, which is begun first
 * and committed once the block returns.
 */
package com.valsaro.pets.util.InlineMethods

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.func()
    transaction.commit()
}
