package com.velsavia.baby.common

import android.os.Bundle
import android.support.v4.app.Fragment
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity

/**
 * A titled screen that shows one fragment, given by the subclass, below the title bar.
 */
abstract class SingleFragmentActivity : BaseActivity() {

    abstract val fragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }
}
