/*
 * Shows a static rules screen: it inflates its layout and sets a title, with no data loading or
 * listeners.
 */
package com.velsavia.baby.component.my.view

import android.os.Bundle

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity

class CandyRuleActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_candy_rule)
        setCustomTitle("糖果发放规则")
    }
}
