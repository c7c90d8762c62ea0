/*
 * Adds a finish call to the base view contract for views backed by an activity.
 */
package com.velsavia.baby.base

interface BaseActivityView : BaseView {

     fun  finish()

}
