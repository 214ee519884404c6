/*
 * Shows a detail-check rectification screen as a ViewPager with four status tabs, each labelled by
 * a custom tab view. initView collects the tab names and views, and initData then builds the pager
 * adapter from that same name list. It also picks the starting tab from the "type" intent extra.
 * The tab listener and changeSelect work together: selecting a tab animates its custom view up to
 * 1.1x scale and recolours its text, and unselecting reverses both. The title field is shared
 * scratch state, overwritten by addTabLayout and by both listener callbacks.
 */
package com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ky.gaocheng.R;
import com.ky.gaocheng.adapter.hechashebei.zhenggai.CheckShebeiInfoZhenggaiPagerAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckShebeiInfoZhenggaiActivity extends BaseActivity {
    /**
     * Tab labels in display order; the adapter gets this same list, so page index and tab index
     * match.
     */
    private List<String> nameList = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout titleTabLayout;
    /**
     * Read from the intent in initView; null or empty means the first tab, "1" the second, "2" the
     * third.
     */
    private String type = "";

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "设备核查整改");
        nameList.add("需整改");
        nameList.add("不合格");
        nameList.add("已整改");
        nameList.add("已合格");
        viewPager = (ViewPager) findView(R.id.view_pager);
        titleTabLayout = (TabLayout) findView(R.id.title_tab_layout);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayot_pager;
    }

    @Override
    protected void initData() {
        getlayout();
    }

    private void getlayout() {
        CheckShebeiInfoZhenggaiPagerAdapter pagerAdapter = new CheckShebeiInfoZhenggaiPagerAdapter(getSupportFragmentManager(), nameList);
        viewPager.setAdapter(pagerAdapter);
        int size = nameList.size();
        // With four pages and a limit of four, every page stays retained instead of being rebuilt
        // when the user swipes away.
        viewPager.setOffscreenPageLimit(size);
        titleTabLayout.setupWithViewPager(viewPager);
        // The listener drives the scale and colour changes for every later selection change.
        titleTabLayout.addOnTabSelectedListener(talayout);
        // Custom views are attached after setupWithViewPager, which is what creates the tabs that
        // getTabAt returns here.
        for (int j = 0; j < nameList.size(); ++j) {
            titleTabLayout.getTabAt(j).setCustomView(addTabLayout(j, nameList.get(j)));
        }
        Log.e("getlayouttype: ", "" + type);
        // Any other non-empty value, for example "3", matches no branch, so no tab is selected
        // explicitly.
        if (TextUtils.isNullorEmpty(type)) {
            titleTabLayout.getTabAt(0).select();
        } else if (type.equals("1")) {
            //不合格
            titleTabLayout.getTabAt(1).select();
        } else if (type.equals("2")) {
            //已整改
            titleTabLayout.getTabAt(2)
                    .select();
        }
    }

    /**
     * Shared across addTabLayout and the listener; it only ever holds the most recently touched
     * tab's text view.
     */
    private TextView title;

    /**
     * Builds one tab view; position 0 starts enlarged and in the main colour because it is the
     * initially highlighted tab, and the others start at normal scale.
     */
    private View addTabLayout(int position, String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_view, null);
        title = view.findViewById(R.id.text_view);
        title.setText(name);
        if (position == 0) {
            view.setScaleY(1.1f);
            view.setScaleX(1.1f);
            title.setTextColor(ContextCompat.getColor(this, R.color.main));

        } else {
            view.setScaleX(1f);
            view.setScaleY(1f);

        }
        return view;
    }

    /**
     * Selection and unselection each call changeSelect first for the scale animation, then set the
     * text colour: main when selected, gray_slate when unselected.
     */
    private TabLayout.OnTabSelectedListener talayout = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            changeSelect(tab, true);
            View view = tab.getCustomView();
            title = view.findViewById(R.id.text_view);
            if (view != null && title instanceof TextView) {
                title.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.main));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            changeSelect(tab, false);
            View view = tab.getCustomView();
            title = view.findViewById(R.id.text_view);
            if (view != null && title instanceof TextView) {
                title.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.gray_slate));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Animates the tab's custom view over 200 ms, from 1 to 1.1 when selected and from 1.1 back to
     * 1 otherwise, matching the 1.1 scale that addTabLayout gives the first tab.
     */
    private void changeSelect(TabLayout.Tab tab, boolean isSelect) {
        final View customView = tab.getCustomView();
        if (isSelect && customView != null) {
            ValueAnimator animator = ValueAnimator.ofFloat(1, 1.1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (float) animation.getAnimatedValue();
                    customView.setScaleX(cVal);
                    customView.setScaleY(cVal);
                }
            });
            animator.setDuration(200);
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(1.1f, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (float) animation.getAnimatedValue();
                    customView.setScaleX(cVal);
                    customView.setScaleY(cVal);
                }
            });
            animator.setDuration(200);
            animator.start();
        }
    }
}
