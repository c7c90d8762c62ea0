/*
 * Shows the state of the user's creator application. One of three layouts is picked from
 * UserManager.getKol(), and the stored phone and refusal reason are filled in. The button opens
 * ApplyKolActivity and closes this screen.
 */
package com.velsavia.baby.component.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.manager.UserManager;

/**
 * kol申请详情
 */
public class KolDetailActivity extends BaseActivity {

    private View layout1;
    private View layout2;
    private View layout3;
    private TextView tv_mobile;
    private TextView tv_reason;
    private TextView tv_yes;
    private TextView tv_url;
    private View backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kol_detail);
        initView();
    }

    private void initView() {
        setCustomTitle("我要成为创作者");
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);

        tv_mobile = findViewById(R.id.tv_mobile);
        tv_reason = findViewById(R.id.tv_reason);
        tv_yes = findViewById(R.id.tv_yes);
        tv_url = findViewById(R.id.tv_url);
        // Html.fromHtml turns the u tag into an underline span, so the address text is drawn
        // underlined.
        tv_url.setText(Html.fromHtml("<u>http://www.creator.example</u>"));
        backLayout = findViewById(R.id.backLayout);

        tv_reason.setText(UserManager.getInstance().getRefuse());
        tv_mobile.setText(UserManager.getInstance().getPhone());

        // The value 1 shows layout2, 2 shows layout1 and 3 shows layout3. Any other value leaves
        // all three with the visibility set in the layout file.
        String is_kol = UserManager.getInstance().getKol();
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ApplyKolActivity.class);
                startActivity(intent);
                // finish() takes this screen off the back stack, so Back from the form does not
                // come back here.
                finish();
            }
        });
        if (is_kol.equals("1")) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
        } else if (is_kol.equals("2")) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
        } else if (is_kol.equals("3")) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);
        }
    }

}
