/*
 * Builds every tab in code from the TabResource list: a FrameLayout holding a centred
 * icon-and-title column and a hidden red dot. Each tab's icon, title and dot are kept in lists
 * parallel to resources, in tab order, so setSelectedTab and setBadge reach them by index. A tap
 * only calls the listener; the bar changes its look only when setSelectedTab is called.
 */
package com.ai.market.common.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one equal-width tab per TabResource, an icon over a title, the selected tab in
 * its selected icon and colour. A tap reports the tab's index; each tab can show a badge dot.
 */
public class TabBarLayout extends LinearLayout {
    /**
     * These are title colours only; icons switch between each TabResource's two drawables instead.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#FF888888");
    private static final int COLOR_SELECTED = Color.parseColor("#FFFF5A00");

    public static class TabResource {
        public final String title;
        public final int normalRes;
        public final int selectedRes;

        public TabResource(String title, int normalRes, int selectedRes) {
            this.title = title;
            this.normalRes = normalRes;
            this.selectedRes = selectedRes;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * The four lists are cleared and filled together in setTabs, so they keep the same length and
     * order.
     */
    private final List<TabResource> resources = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> badges = new ArrayList<>();

    public TabBarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per resource; the first one is shown selected.
     */
    public void setTabs(List<TabResource> tabs, final OnTabSelectedListener listener) {
        // Clearing first lets setTabs be called again without keeping the views or entries of the
        // previous tabs.
        removeAllViews();
        resources.clear();
        icons.clear();
        titles.clear();
        badges.clear();
        // The sizes below are dp values multiplied by this factor and truncated: at 3.0, the 24 dp
        // icon becomes 72 px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            column.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).title);
            title.setTextSize(11);
            column.addView(title);
            tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            View badge = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            badge.setBackgroundDrawable(dot);
            badge.setVisibility(GONE);
            // The 8 dp dot sits at the top of the tab. Centring alone would put its left edge 4 dp
            // left of the tab's centre, and the 14 dp left margin moves it so it starts 10 dp
            // right of the centre.
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams((int) (8 * density), (int) (8 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.topMargin = (int) (4 * density);
            badgeParams.leftMargin = (int) (14 * density);
            tab.addView(badge, badgeParams);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is a per-iteration final copy, so each tab reports its own position.
                    listener.onTabSelected(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            resources.add(tabs.get(i));
            icons.add(icon);
            titles.add(title);
            badges.add(badge);
        }
        // With no tabs, the loop in setSelectedTab simply does nothing.
        setSelectedTab(0);
    }

    /**
     * An index outside the tabs, such as -1, shows every tab unselected.
     */
    public void setSelectedTab(int index) {
        for (int i = 0; i < resources.size(); i++) {
            boolean selected = i == index;
            icons.get(i).setImageResource(selected ? resources.get(i).selectedRes : resources.get(i).normalRes);
            titles.get(i).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public void setBadge(int index, boolean visible) {
        // index must be a tab built by the last setTabs; the list throws for any other index.
        badges.get(index).setVisibility(visible ? VISIBLE : GONE);
    }
}
