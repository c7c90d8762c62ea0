/*
 * Shows the submit layout under an orange title bar, titled like the notice screen; no view
 * handlers are attached here.
 */
package com.velsavia.baby.component.trial

import android.os.Bundle
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity

class BusinessSubmitActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_business_submit)
        this.setOrangeTitleBg()
        this.setCustomTitle("商家报名")
    }
}
