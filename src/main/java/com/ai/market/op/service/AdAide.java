package com.ai.market.op.service;

import android.text.TextUtils;

import com.ai.market.common.activity.BaseActivity;
import com.ai.market.op.controller.LinkActivity;
import com.ai.market.op.model.Ad;

/**
 * Acts on a tapped ad (splash or banner): reports the click, then opens the ad's link.
 */
public class AdAide {

    public static void onClickAd(BaseActivity activity, Ad ad) {
        OpManager.getInstance().clickAd(ad.getId());
        if (!TextUtils.isEmpty(ad.getLink_url()))
            LinkActivity.launch(activity, ad.getLink_url(), ad.getTitle());
    }
}
