/*
 * Hosts one KolFragment for the id passed in the intent. The static starter refuses ids of zero or
 * less with a toast. onCreate reads the id, builds a presenter around the same fragment instance
 * and puts the fragment in the container. The fragment is told it is first visible on each resume.
 */
package com.velsavia.baby.component.kol.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.component.kol.presenter.KolPresenterImpl;
import com.velsavia.baby.utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class KolActivity extends BaseActivity implements KolFragment.KolTitleInflater {

    public static final String KOL_ID_KEY = "kol_id_key";

    KolFragment fragment = new KolFragment();

    public static void startActivity(Context activity, int kolId) {
        if (kolId <= 0) {
            ToastUtils.showToast(R.string.noId);
        } else {
            Intent intent = new Intent(activity, KolActivity.class);
            intent.putExtra(KOL_ID_KEY, kolId);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kol);

        if (getIntent() != null) {
            // -1 also marks a missing extra, so when the extra is absent no presenter or fragment
            // is set up.
            int kolId = getIntent().getIntExtra(KOL_ID_KEY, -1);
            if (kolId != -1) {
                // The presenter is not stored here; it gets the fragment and the id when it is
                // built.
                new KolPresenterImpl(fragment, kolId);

                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_kol_container, fragment)
                        .commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragment.firstVisible();
    }

    @Override
    public void setKolName(@NotNull String kolName) {

    }
}
