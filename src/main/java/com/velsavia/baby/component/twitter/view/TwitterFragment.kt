/*
 * Supplies the base list fragment with a TwitterAdapter built on the host activity.
 */
package com.velsavia.baby.component.twitter.view

import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseListFragment

class TwitterFragment :BaseListFragment(){
  override fun getAdapter(): BaseListAdapter {
    return TwitterAdapter(activity)
  }

}
