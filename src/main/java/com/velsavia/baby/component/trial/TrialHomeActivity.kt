/*
 * Hosts the new-product trial screen. It sets the title and supplies a TrialHomeFragment, building
 * a TrialHomePresenter around it without keeping a reference here.
 */
package com.velsavia.baby.component.trial

import android.os.Bundle
import android.support.v4.app.Fragment
import com.velsavia.baby.common.SingleFragmentActivity
import com.velsavia.baby.component.trial.presenter.TrialHomePresenter

/**
 * 新品试用
 */
class TrialHomeActivity : SingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomTitle("新品试用")
    }

    // Nothing else loads the list: it loads as the screen starts, as in EvaluationActivity.
    override fun onStart() {
        super.onStart()
        (fragment as TrialHomeFragment).firstVisible()
    }

    override val fragment: Fragment by lazy {
        val fragment = TrialHomeFragment()
        TrialHomePresenter(fragment)
        fragment
    }
}
