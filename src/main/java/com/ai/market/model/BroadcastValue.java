/*
 * Holds string constants named as intent actions for user login, logout and profile updates,
 * configuration readiness, online-user counts, and remote promotion, cheat, chat and push events.
 * Every value is prefixed with the app package, and senders and receivers must use the same
 * constant for a broadcast to match.
 */
package com.ai.market.model;

/**
 * 广播常量
 */
public class BroadcastValue {

    /**
     * UI相关的广播
     */
    /***********************用户相关*********************************/
    /** 表示登录成功*/
    public static final String ACTION_INTENT_USER_LOGGED_IN = "com.ai.market.user.logged.in";
    /** 表示用户信息更新*/
    public static final String ACTION_INTENT_USER_INFO_UPDATED = "com.ai.market.user.info.updated";
    /** 表示登出 */
    public static final String ACTION_INTENT_USER_LOGGED_OUT = "com.ai.market.user.logged.out";

    /***********************系统相关*********************************/
    public static final String ACTION_INTENT_SYS_CONFIG_READY = "com.ai.market.sys.config.ready";
    /**
     * This action is distinct from the sys config action, so a receiver listening for one does not
     * get the other.
     */
    public static final String ACTION_INTENT_MR_CONFIG_READY = "com.ai.market.mr.config.ready";
    /**
     * 用户首页
     */
    /** 在线人数 */
    public static final String ACTION_INTENT_ONLINE_USERS_UPDATE = "com.ai.market.online.update";


    /**
     * 广播相关
     */
    /***********************软件内部*********************************/
    /*** 促销 **/
    public static final String ACTION_INTENT_REMOTE_PROMOTION = "com.ai.market.remote.promotion";
    /**
     * Each remote action for promotion, cheat and chat has a paired hide-badge action; push has
     * none.
     */
    public static final String ACTION_INTENT_HIDE_PROMOTION_BADGE = "com.ai.market.hide.promotion.badge";
    /*** 秒杀系统 **/
    public static final String ACTION_INTENT_REMOTE_CHEAT = "com.ai.market.remote.cheat";
    public static final String ACTION_INTENT_HIDE_CHEAT_BADGE = "com.ai.market.hide.cheat.badge";
    /*** 聊天 **/
    public static final String ACTION_INTENT_REMOTE_CHAT = "com.ai.market.remote.chat";
    public static final String ACTION_INTENT_HIDE_CHAT_BADGE = "com.ai.market.hide.chat.badge";
    /*** 推送 **/
    public static final String ACTION_INTENT_REMOTE_PUSH = "com.ai.market.remote.push";
}
