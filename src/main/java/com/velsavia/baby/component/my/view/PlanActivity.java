/*
 * Shows a fixed page titled with the construction plan, loading the bundled icon_plan drawable
 * into iv_logo through Glide.
 */
package com.velsavia.baby.component.my.view;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;

public class PlanActivity extends BaseActivity {

	private ImageView iv_logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan);
		initView();
	}

	private void initView() {
		setCustomTitle("星球建设规划");
		iv_logo = findViewById(R.id.iv_logo);
		Glide.with(this).load(R.drawable.icon_plan).into(iv_logo);
	}
}
