/*
 * Full-screen image viewer with swiping. initView reads a list of image addresses from the
 * "dataBean" extra and a start index from "currentPosition". A ViewPager creates one ImageView per
 * page on demand and removes it when it leaves the kept range. The title shows "current/total",
 * updated on each page change and once after the start page is set.
 */
package com.ky.gaocheng.activity.zoom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：dataBean 图片地址列表，从 currentPosition 开始，左右滑动
 */
public class ImageZoomActivity extends BaseActivity {
    /**
     * Starts as an empty list so that a missing extra gives a pager with zero pages and an empty
     * title instead of a null list.
     */
    private List<String> urls = new ArrayList<>();
    private TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_zoom;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        // The extra is assumed to hold a serializable List of Strings; the cast is not checked at
        // runtime, so other element types would fail later in urls.get.
        List<String> list = (List<String>) getIntent().getSerializableExtra("dataBean");
        if (list != null) {
            urls = list;
        }
        findView(R.id.back_iv, v -> finish());
        tvTitle = findView(R.id.page_title_tv);
        ViewPager viewPager = findView(R.id.vp_zoom);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows urls. Because urls is assigned before the adapter is set
                // and never changed afterwards, the count stays fixed.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own ImageView, so matching a view to a page is identity
                // comparison.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Pages are built lazily, so only images near the current page are requested.
                ImageLoaderUtils.loadImage(container.getContext(), urls.get(position), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same ImageView that instantiateItem added; without this, pages
                // swiped away would keep piling up in the container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        int position = getIntent().getIntExtra("currentPosition", 0);
        // false jumps without a scroll animation. ViewPager clamps the index to the valid range,
        // so an index of 9 with 3 images lands on the last page.
        viewPager.setCurrentItem(position, false);
        // Uses the pager's actual item rather than the raw extra, so the title matches the clamped
        // page. It is called directly because no page-change event is sent for the starting page
        // 0.
        showTitle(viewPager.getCurrentItem());
    }

    private void showTitle(int position) {
        // One-based display: position 2 of 5 images shows "3/5". With no images the title is
        // blank.
        tvTitle.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    @Override
    protected void initData() {
    }
}
