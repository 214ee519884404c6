/*
 * Shows a record screen with five status tabs over a ViewPager. initView fills nameList and finds
 * the views, then initData builds the pager adapter from that list, links the TabLayout to it and
 * gives each tab an inflated custom view. Selection changes go through talayout, which recolors
 * the tab text and calls changeSelect to animate the tab's scale between 1.0 and 1.1. The title
 * field is shared scratch state that each of these steps overwrites.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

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

public class EquipmentInstallationRecordActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout titleTabLayout;
    /**
     * Tab labels in page order; the adapter, the page limit and the custom-view loop all take
     * their count from this list.
     */
    private List<String> nameList = new ArrayList<>();
    private TextView title;

    @Override
    protected void initView() {
        findView(R.id.back_iv,d->finish());
        findTextView(R.id.page_title_tv,"记录");
        nameList.add("待确认");
        nameList.add("已确认");
        nameList.add("需整改");
        nameList.add("已合格");
        nameList.add("已作废");
        viewPager = findView(R.id.view_pager);
        titleTabLayout = findView(R.id.title_tab_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuwu_jilu;
    }

    @Override
    protected void initData() {
        getlayout();
    }

    /**
     * Needs viewPager, titleTabLayout and nameList from initView; if it runs before them,
     * viewPager is null and setAdapter throws.
     */
    private void getlayout() {
        EquipmentInstallationRecordPagerAdapter adapter = new EquipmentInstallationRecordPagerAdapter(getSupportFragmentManager(), nameList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (5) keeps every page alive once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(nameList.size());
        titleTabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so it must come before the loop;
        // getTabAt(i) returns null for any index past the adapter's count.
        titleTabLayout.addOnTabSelectedListener(talayout);
        for (int i = 0; i < nameList.size(); i++) {
            titleTabLayout.getTabAt(i).setCustomView(addTabLayout(i,nameList.get(i)));
        }
    }
    /**
     * Keeps the custom tab views in step with selection: the chosen tab grows and turns black, and
     * the one it leaves shrinks and turns gray.
     */
    private TabLayout.OnTabSelectedListener talayout = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            changeSelect(tab,true);
            View customView = tab.getCustomView();
            // A tab may have no custom view, so the null check avoids looking up text_view on it.
            title = customView == null ? null : customView.findViewById(R.id.text_view);
            if (customView != null && title instanceof TextView) {
                title.setTextColor(ContextCompat.getColor(getCurActivity(),R.color.black));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            changeSelect(tab,false);
            View customView = tab.getCustomView();
            title = customView == null ? null : customView.findViewById(R.id.text_view);
            if (customView != null && title instanceof TextView) {
                title.setTextColor(ContextCompat.getColor(getCurActivity(),R.color.gray_slate));
            }


        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Inflated without a parent, so the root's layout params are not applied. Tab 0 starts at 1.1
     * scale with black text to match the first page; the others start at 1.0 with the layout's own
     * color.
     */
    private View addTabLayout(int i,String name) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.tablayout_view, null);
        title = inflate.findViewById(R.id.text_view);
        title.setText(name);
        if (i==0){
            inflate.setScaleY(1.1f);
            inflate.setScaleX(1.1f);
            title.setTextColor(ContextCompat.getColor(this,R.color.black));
        }else {
            inflate.setScaleX(1.0f);
            inflate.setScaleY(1.0f);
        }
        return inflate;
    }

    /**
     * 设置tabLayout变大变小
     */
    private void changeSelect(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        if (isSelect&&customView!=null) {
            // Grows from 1.0 to 1.1 over 200 ms, the same size that addTabLayout gives tab 0 at
            // the start.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 1.1f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // 在这里使用动画值
                    customView.setScaleX(value);
                    customView.setScaleY(value);
                }
            });
//             设置动画的持续时间（毫秒）
            valueAnimator.setDuration(200);
//             启动动画
            valueAnimator.start();
        } else {
            // Reached when isSelect is false and shrinks the tab from 1.1 back to 1.0 over 200 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.1f, 1.0f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // 在这里使用动画值
                     customView.setScaleX(value);
                    customView.setScaleY(value);
                }
            });
            // 设置动画的持续时间（毫秒）
            valueAnimator.setDuration(200);
            // 启动动画
            valueAnimator.start();

        }
    }

}
