package com.velsavia.baby.base

/**
 * Asked to load again when the retry text of a failure or empty overlay is tapped.
 */
interface ReloadListener {
    fun reload()
}
