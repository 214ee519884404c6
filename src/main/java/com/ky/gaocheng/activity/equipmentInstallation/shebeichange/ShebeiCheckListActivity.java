/*
 * Shows a three-tab record screen: a TabLayout bound to a ViewPager whose pages come from
 * ShebeiCheckListPagerAdapter, one page per entry in nameList. initView reads the isUpkeepReplace
 * extra and fills the tab names, then initData builds the adapter and replaces each tab's default
 * view with an inflated custom view. Selection changes drive a scale animation and a text colour
 * change on that custom view. The selected tab ends at 1.1x scale with black text, and the others
 * end at 1x with gray_slate text.
 */
package com.ky.gaocheng.activity.equipmentInstallation.shebeichange;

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

public class ShebeiCheckListActivity extends BaseActivity {
    /**
     * Tab titles in page order; the adapter turns each index plus one into the page's "id"
     * argument, so reordering this list changes which review state each tab requests.
     */
    private List<String> nameList=new ArrayList<>();
    private TextView title;
    private TabLayout titleTabLayout;
    private ViewPager viewPager;
    /**
     * Passed unchanged to the adapter, then to every page and into each page's list request.
     */
    private String isUpkeepReplace;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayot_pager;
    }

    @Override
    protected void initView() {
        isUpkeepReplace = getIntent().getStringExtra("isUpkeepReplace");
        findTextView(R.id.page_title_tv, "记录");
        nameList.add("已确认");
        nameList.add("需整改");
        nameList.add("已合格");

        viewPager = findView(R.id.view_pager);
        titleTabLayout = findView(R.id.title_tab_layout);
        findView(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getlayout();


    }


    /**
     * Wires pager and tabs; custom views are set last because setupWithViewPager rebuilds the tabs
     * from the adapter's page titles and would discard views set earlier.
     */
    private void getlayout() {
        ShebeiCheckListPagerAdapter mAdapter = new ShebeiCheckListPagerAdapter(getSupportFragmentManager(), nameList,isUpkeepReplace);
        viewPager.setAdapter(mAdapter);
        // A limit equal to the page count (3) keeps every page alive, so a fragment and its loaded
        // list are not recreated when the user swipes between tabs.
        viewPager.setOffscreenPageLimit(nameList.size());
        titleTabLayout.setupWithViewPager(viewPager);
        titleTabLayout.addOnTabSelectedListener(talayout);
        for (int i = 0; i < nameList.size(); i++) {
            // Tabs were created from the same nameList, so each index from 0 to size-1 has a tab
            // here.
            titleTabLayout.getTabAt(i).setCustomView(addTabLayout(i, nameList.get(i)));
        }
    }

    /**
     * Shared by all tabs; it reuses the title field as scratch, so that field only holds whichever
     * tab text view was touched last.
     */
    private TabLayout.OnTabSelectedListener talayout = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            changeSelect(tab, true);
            View customView = tab.getCustomView();
            title = customView.findViewById(R.id.text_view);
            if (customView != null && title instanceof TextView) {
                title.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.black));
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
     * Inflates one tab view; position 0 starts at 1.1x scale with black text to match the tab that
     * is selected first, while other positions keep 1x scale and the layout's own text colour.
     */
    private View addTabLayout(int position, String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_view, null);
        title = view.findViewById(R.id.text_view);
        title.setText(name);
        if (position == 0) {
            view.setScaleY(1.1f);
            view.setScaleX(1.1f);
            title.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            view.setScaleX(1);
            view.setScaleY(1);
        }
        return view;
    }

    /**
     * Each call starts a new 200 ms animator on the tab's custom view: from 1 to 1.1 when
     * selected, from 1.1 back to 1 otherwise.
     */
    private void changeSelect(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        // 选中加载动画
        if (isSelect && customView != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.1f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (Float) animation.getAnimatedValue();
                    customView.setScaleX(scale);
                    customView.setScaleY(scale);
                }
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.1f, 1f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (Float) animation.getAnimatedValue();
                    customView.setScaleX(scale);
                    customView.setScaleY(scale);
                }
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }
}
