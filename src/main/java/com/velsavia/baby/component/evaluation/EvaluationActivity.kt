/*
 * Hosts the evaluation fragment, pairs it with its presenter on first access, and calls
 * firstVisible on every start.
 */
package com.velsavia.baby.component.evaluation

import android.os.Bundle

import com.velsavia.baby.common.SingleFragmentActivity

class EvaluationActivity : SingleFragmentActivity() {
    override val fragment by lazy{
        val fragment =EvaluationFragment()
        // Only the fragment is returned, and the presenter's reference is not kept here.
        EvaluationPresenter(fragment)
        return@lazy fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomTitle("评测中心")
    }

    override fun onStart() {
        super.onStart()
        fragment.firstVisible()
    }
}
