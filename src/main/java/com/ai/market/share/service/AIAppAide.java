/*
 * Builds the invite share message and launches two messaging apps by package name. Each method
 * starts from a literal default and, when SysManager's config has a share section, passes the
 * configured value to StringUtil.string with that default as the fallback argument.
 */
package com.ai.market.share.service;

import android.text.TextUtils;

import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.utils.StringUtil;
import com.ai.market.me.service.UserManager;
import com.ai.market.sys.model.ShareConfig;
import com.ai.market.sys.service.SysManager;

public class AIAppAide {
    /**
     * Replaces every {} in the template with the user's invite URL, or with a fixed short link
     * when no user is set; a template without {} comes back unchanged.
     */
    public static String shareText() {
        String templet = "新上平台，新货很多 点击 {} 下载！推荐人填我手机号";
        ShareConfig shareConfig = SysManager.getInstance().config.getShare();
        if (shareConfig != null) {
            templet = StringUtil.string(shareConfig.getTemplet(), templet);
        }
        if (UserManager.getInstance().user == null) {
            return templet.replace("{}", "http://t.cn/RnEtviX");
        }
        return templet.replace("{}", UserManager.getInstance().user.getInvite_url());
    }

    /**
     * 启动QQ应用
     */
    public static void startQQ(BaseActivity ctx) {
        String packageName = "com.tencent.mobileqq";
        ShareConfig shareConfig = SysManager.getInstance().config.getShare();
        if (shareConfig != null) {
            packageName = StringUtil.string(shareConfig.getQq(), packageName);
        }
        // Nothing is launched when the resolved package name is empty, so a blank result never
        // reaches startAPP.
        if (!TextUtils.isEmpty(packageName)) {
            ctx.startAPP(packageName);
        }
    }

    /**
     * 启动微信应用
     */
    public static void startWX(BaseActivity ctx) {
        // Resolves the package the same way as startQQ, reading getWx() instead of getQq().
        String packageName = "com.tencent.mm";
        ShareConfig shareConfig = SysManager.getInstance().config.getShare();
        if (shareConfig != null) {
            packageName = StringUtil.string(shareConfig.getWx(), packageName);
        }
        if (!TextUtils.isEmpty(packageName)) {
            ctx.startAPP(packageName);
        }
    }
}
