/*
 * Feeds a ViewPager with one full-size ImageView per page, built when the pager asks for it and
 * removed when the pager drops it. Each image is loaded through the shared ImageLoader. The page's
 * ad is captured when the page is built, so a tap reports that ad through whatever listener the
 * adapter holds at that moment.
 */
package com.ai.market.common.view.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ai.market.common.activity.BaseActivity;
import com.ai.market.op.model.Ad;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages for BannerContainer: the ads plus one mirror page at each end (count = ads + 2,
 * page 0 shows the last ad and the last page the first). A tap reports the page's ad.
 */
public class BannerAdapter extends PagerAdapter {

    public interface OnItemClickedListener {
        void onItemClicked(Object item);
    }

    private final BaseActivity activity;
    private List<Ad> banners = new ArrayList<>();
    private OnItemClickedListener onItemClickedListener;

    public BannerAdapter(BaseActivity activity, List<Ad> banners) {
        this.activity = activity;
        setBanners(banners);
    }

    /**
     * Replaces the ads (null = none) and tells the pager.
     */
    public void setBanners(List<Ad> banners) {
        // The caller's list is kept as given, so later changes to it reach the pager only after
        // another notifyDataSetChanged.
        this.banners = banners == null ? new ArrayList<Ad>() : banners;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public int getCount() {
        return banners.size() == 0 ? 0 : banners.size() + 2;
    }

    private Ad adAt(int position) {
        int n = banners.size();
        // Shifts by one so that page 1 is the first ad, and adding n keeps the value non-negative.
        // With 3 ads, page 0 gives index 2, page 1 gives 0, and page 4 gives (3+3)%3 = 0. This is
        // reached only when there is at least one ad, because getCount is 0 otherwise.
        return banners.get((position - 1 + n) % n);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Ad ad = adAt(position);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(ad.getImage_url(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after the page was built
                // still gets the tap.
                if (onItemClickedListener != null)
                    onItemClickedListener.onItemClicked(ad);
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after setBanners.
        return POSITION_NONE;
    }
}
