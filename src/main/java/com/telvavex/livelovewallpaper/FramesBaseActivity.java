/*
 * Shows a frame-selection screen in a ViewPager. onCreate reads the "editmode" extra, builds a
 * one-page list holding a PageFragment for that mode, and gives the list to a FramesPageAdapter.
 * Subclasses supply the two view-click handlers, showFrames and showImageFrames.
 */
package com.telvavex.livelovewallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class FramesBaseActivity extends FragmentActivity{
    /**
     * Starts at 1, but onCreate always overwrites it with the intent extra, which falls back to 0
     * when the extra is absent.
     */
    int currentType = 1;
    ViewPager pager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        currentType = getIntent().getIntExtra("editmode", 0);
        List<Fragment> fragments = getFragments(currentType);
        FramesPageAdapter pageAdapter = new FramesPageAdapter(getSupportFragmentManager(),fragments);
        pager = findViewById(R.id.viewpager);
        pager.setAdapter(pageAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int page) {
            }

            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    public abstract void showFrames(View view);

    public abstract void showImageFrames(View view);

    private List<Fragment> getFragments(int type){

        List<Fragment> fList = new ArrayList<Fragment>();
        // Only one page is ever created, at index 0, with the edit mode passed as the second
        // argument.
        fList.add(PageFragment.newInstance(0,type));

        return fList;

    }

    private void changeActiveNumber(int position){

    }


}
