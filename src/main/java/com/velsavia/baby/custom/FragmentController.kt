/*
 * Declares a callback for the first time a fragment becomes visible.
 */
package com.velsavia.baby.custom

interface FragmentController {
    fun firstVisible()
}
