/*
 * Hosts the three review-state tabs ("待审核", "通过", "未通过") over a `ViewPager` backed by
 * `ChangeUserInfomationPagerAdapter`, whose fragments each load one state. `initView` fills the
 * title list and finds the views; `getlayout` then attaches the adapter, links the tabs and
 * replaces each tab with a custom view. A tab selection listener animates the custom view's scale
 * between 1.0 and 1.1 and switches its text color between black and gray_slate.
 */
package com.ky.gaocheng.activity.weibao.changeinformation;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChangeUserInformationJiLuActivity extends BaseActivity {

    /**
     * The order of these names sets each tab's review-state id, because the adapter uses the
     * position as the id.
     */
    private List<String> nameList = new ArrayList<>();

    private ViewPager viewPager;
    private TabLayout titleTabLayout;
    private TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuwu_jilu;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, view -> finish());
        findTextView(R.id.page_title_tv, "记录");
        nameList.add("待审核");
        nameList.add("通过");
        nameList.add("未通过");
        viewPager = (ViewPager) findView(R.id.view_pager);
        titleTabLayout = (TabLayout) findView(R.id.title_tab_layout);
    }

    @Override
    protected void initData() {
        getlayout();
    }

    private void getlayout() {
        ChangeUserInfomationPagerAdapter pagerAdapter = new ChangeUserInfomationPagerAdapter(getSupportFragmentManager(), nameList);
        viewPager.setAdapter(pagerAdapter);
        //设置缓存，第一个参数设置缓存的tab的数量
        viewPager.setOffscreenPageLimit(nameList.size());
        // This creates the tabs from the adapter's page titles; it must come before the loop
        // below, which reads the tabs back with `getTabAt`.
        titleTabLayout.setupWithViewPager(viewPager);
        titleTabLayout.addOnTabSelectedListener(talayout);
        /*
         * 设置自定义布局(tab指示器)
         * 把每个对应的tab设置自定义布局
         * */
        for (int i = 0; i < nameList.size(); i++) {
            titleTabLayout.getTabAt(i).setCustomView(addTabLayout(i, nameList.get(i)));
        }
    }

    private View addTabLayout(int position, String name) {
        // Inflated without a parent; the tab becomes its container through `setCustomView`.
        View  inflate =  LayoutInflater.from(this).inflate(R.layout.tablayout_view, null);

        // The shared `title` field is overwritten for each tab and by the listener, so it only
        // ever holds the last text view touched.
        title = inflate.findViewById(R.id.text_view);
        title.setText(name);
        if (position == 0) {
            //因为默认 第一个tab 它的指示器没有选中 所以这里设置第一次指示器为放大效果
            inflate.setScaleX(1.1f);
            inflate.setScaleY(1.1f);
            // Tabs other than the first keep the text color set in the layout until they are
            // selected.
            title.setTextColor(ContextCompat.getColor(this,R.color.black));
        } else {
            inflate.setScaleX(1.0f);
            inflate.setScaleY(1.0f);

        }
        return inflate;
    }

    /**
     * Selection scales the tab up and turns its text black; unselection scales it down and turns
     * the text gray_slate. Reselection does nothing.
     */
    private TabLayout.OnTabSelectedListener talayout = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            changeSelect(tab, true);
            View customView = tab.getCustomView();
            title = customView.findViewById(R.id.text_view);

            if (customView != null){
                if(title instanceof TextView){
                    title.setTextColor(ContextCompat.getColor(getCurActivity(),R.color.black));
                }
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            changeSelect(tab, false);
            View customView = tab.getCustomView();
            title = customView.findViewById(R.id.text_view);
            if (customView != null){
                if(title instanceof TextView){
                    title.setTextColor(ContextCompat.getColor(getCurActivity(),R.color.gray_slate));
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Runs a 200 ms animation that writes each frame's value to both X and Y scale: 1.0 to 1.1
     * when selected, 1.1 to 1.0 otherwise.
     */
    private void changeSelect(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        if (isSelect && customView != null) {
            //放大
            ValueAnimator va = ValueAnimator.ofFloat(1.0f, 1.1f);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    customView.setScaleX(value);
                    customView.setScaleY(value);
                }
            });
            va.setDuration(200);
            va.start();

        } else {
            //缩小
            ValueAnimator va = ValueAnimator.ofFloat(1.1f, 1.0f);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    customView.setScaleX(value);
                    customView.setScaleY(value);
                }
            });
            va.setDuration(200);
            va.start();

        }
    }


}
