/*
 * Shows a notice screen under the orange title bar and opens BusinessSubmitActivity when the apply
 * view is tapped.
 */
package com.velsavia.baby.component.trial

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity

class BusinessNoticeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_business_notice)
        this.setOrangeTitleBg()
        this.setCustomTitle("商家报名")
        // The intent carries no extras, so the submit screen gets no data from this one.
        findViewById<TextView>(R.id.tvApply).setOnClickListener { startActivity(Intent(activity, BusinessSubmitActivity::class.java)) }
    }
}
