package com.belsavik.mobilebenefits.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.R;

import com.belsavik.mobilebenefits.fragment.ProfileFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class ProfileActivity extends ScreenActivity {

    private ProfileFragment contentFragment;

    @Override
    public void renderScreen(Screen screen, boolean restoring) {
        setContentView(R.layout.activity_frame);
        hideToolbar();
        restoreScreenState(screen);
        if (findViewById(R.id.content_fragment) != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // After a restore the field is null while the manager has re-created the fragment,
                // so the container is searched as a fallback. The re-created instance is then
                // removed instead of a second one stacking on top.
                Fragment previousFragment = contentFragment != null ? contentFragment
                        : getSupportFragmentManager().findFragmentById(R.id.content_fragment);
                if (previousFragment != null) ft.remove(previousFragment);
                contentFragment = new ProfileFragment();
                ft.add(R.id.content_fragment, contentFragment);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the field on failure makes the next render fall back to the container
                // lookup.
                contentFragment = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Exact string match; clearing the data first means the base onCreate reads an intent that
        // has no data.
        if ("app://profileactivity".equals(this.getIntent().getDataString())){
            getIntent().setData(null);
        }
        super.onCreate(savedInstanceState);
    }
}
