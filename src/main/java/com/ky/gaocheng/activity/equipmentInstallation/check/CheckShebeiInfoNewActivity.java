/*
 * Hosts a four-tab pager of check records under the tabs "需整改", "不合格", "已整改" and "已合格". The tab
 * names in nameList are passed to the pager adapter, and the TabLayout is linked to the ViewPager.
 * Each tab then gets a custom view whose text colour and scale mark the selected tab. A selection
 * listener animates the custom view between scale 1 and 1.1 over 200 ms and switches the text
 * between the main and slate colours. The first tab is drawn as already selected, because no
 * selection event fires for it at startup.
 */
package com.ky.gaocheng.activity.equipmentInstallation.check;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ky.gaocheng.R;
import com.ky.gaocheng.adapter.hechashebei.CheckShebeiInfoNewPagerAdapter;
import com.ky.gaocheng.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckShebeiInfoNewActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout titleTabLayout;
    /**
     * Shared scratch reference that addTabLayout and both listener callbacks overwrite; it only
     * points at whichever tab title was touched last.
     */
    private TextView title;
    /**
     * Order matters: index i here is both the pager page i and the tab i.
     */
    private List<String> nameList = new ArrayList<String>(); //fragment顶部导航栏

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayot_pager;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "记录");
        nameList.add("需整改");
        nameList.add("不合格");
        nameList.add("已整改");
        nameList.add("已合格");
        viewPager = findView(R.id.view_pager);
        titleTabLayout = findView(R.id.title_tab_layout);
    }

    @Override
    protected void initData() {
        getlayout();
    }
    private CheckShebeiInfoNewPagerAdapter adapter;
    private void getlayout() {
        adapter = new CheckShebeiInfoNewPagerAdapter(getSupportFragmentManager(), nameList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(nameList.size());
        // This call rebuilds the tabs from the adapter, so the custom views must be attached after
        // it or they would be replaced.
        titleTabLayout.setupWithViewPager(viewPager);
        titleTabLayout.addOnTabSelectedListener(talayout);
        // Replaces each default tab view with an inflated one carrying the same name, keeping the
        // order of nameList.
        for (int i = 0; i < nameList.size(); i++) {
            View view = addTabLayout(i, nameList.get(i));
            titleTabLayout.getTabAt(i).setCustomView(view);
        }
    }

    private View addTabLayout(int position, String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_view, null);
        title = (TextView) view.findViewById(R.id.text_view);
        title.setText(name);
        // Tab 0 starts selected, so its view is pre-scaled to 1.1 and coloured main to match what
        // changeSelect would produce. The other tabs keep the layout's own text colour.
        if (position == 0) {
            view.setScaleY(1.1f);
            view.setScaleX(1.1f);
            title.setTextColor(ContextCompat.getColor(this, R.color.main));
        } else {
            view.setScaleX(1);
            view.setScaleY(1);
        }
        return view;
    }

    /**
     * Selection drives the look: the new tab grows and turns the main colour, and the old tab
     * shrinks back and turns gray_slate.
     */
    private TabLayout.OnTabSelectedListener talayout = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            changeSelect(tab, true);
            View customView = tab.getCustomView();
            title = customView.findViewById(R.id.text_view);
            if (customView != null && title instanceof TextView) {
                title.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.main));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            changeSelect(tab, false);
            View customView = tab.getCustomView();
            title = customView.findViewById(R.id.text_view);
            if (customView != null && title instanceof TextView) {
                title.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.gray_slate));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Animates the tab's custom view from 1 to 1.1 on select or from 1.1 to 1 otherwise, applying
     * each frame to both axes so the tab scales evenly.
     */
    private void changeSelect(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        ValueAnimator valueAnimator;
        if (isSelect && customView != null) {
            valueAnimator = ValueAnimator.ofFloat(1, 1.1f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float animatedValue = (float) animation.getAnimatedValue();
                    customView.setScaleX(animatedValue);
                    customView.setScaleY(animatedValue);
                }
            });
            // 200 ms runs the same for growing and shrinking, so the two tabs change together.
            valueAnimator.setDuration(200);
            valueAnimator.start();
        } else {
            valueAnimator = ValueAnimator.ofFloat(1.1f, 1);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float animatedValue = (float) animation.getAnimatedValue();
                    customView.setScaleX(animatedValue);
                    customView.setScaleY(animatedValue);
                }
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }
}
