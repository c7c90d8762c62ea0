package com.velsavia.baby.custom

/**
 * Callbacks for when a tab's fragment is selected or unselected.
 */
interface TabFragmentController {
    fun onTabSelected()
    fun onTabUnselected()
}
