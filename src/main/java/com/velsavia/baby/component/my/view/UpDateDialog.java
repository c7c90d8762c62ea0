/*
 * Shows an update prompt with close, no and yes controls. Each control dismisses the dialog by
 * default. The setter methods replace a control's handler with one that dismisses first and then
 * calls the caller's listener. setUpdateType(true) hides close and no, leaving only yes.
 */
package com.velsavia.baby.component.my.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.velsavia.baby.R;

public class UpDateDialog extends Dialog {
    private View iv_close;
    private TextView tv_msg;
    private View tv_no;
    private View tv_yes;

    public UpDateDialog(@NonNull Context context) {
        // Without a theme argument the dialog uses the CustomDialog style.
        this(context, R.style.CustomDialog);
    }

    public UpDateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // The views are looked up only here, so the setters need the dialog to have been created
        // first, for example by showing it.
        initView();
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        tv_msg = findViewById(R.id.tv_msg);
        tv_no = findViewById(R.id.tv_no);
        tv_yes = findViewById(R.id.tv_yes);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }


    public void setUpdateType(boolean force) {
        // Passing false changes nothing, and controls that are already hidden stay hidden.
        if(force) {
            tv_no.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        }
    }
    /**
     * Replaces the default close handler; the dialog is dismissed before the listener runs.
     */
    public void setCloseListener(final View.OnClickListener listener) {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public void setNoListener(final View.OnClickListener listener) {
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public void setYesListener(final View.OnClickListener listener) {
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
