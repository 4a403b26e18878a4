/*
 * Holds the system configuration that SysManager receives from the config call and keeps cached:
 * flags, URLs, display texts, ads, topics and nested sharing, contact, chat-room and product
 * settings. It implements Serializable so the whole object graph can be written out and read back
 * in one piece. Almost every accessor passes the field straight through. The exceptions are
 * getFast_url and getAmount_txt, which substitute built-in text whenever the stored value is null
 * or empty. A few fields carry initial values (has_promotion, max_free_times, master_type and
 * new_voucher_value). These stand until a setter, or whatever builds the object, assigns something
 * else.
 */
package com.ai.market.sys.model;

import android.text.TextUtils;

import com.ai.market.chats.model.ChatRoom;
import com.ai.market.op.model.Ad;

import java.io.Serializable;
import java.util.List;

public class SysConfig implements Serializable {

    /**
     * Starts false, which is also Java's default for a boolean. The explicit initializer changes
     * nothing.
     */
    private boolean has_promotion = false;
    private ShareConfig share;
    private Ad splash_ad;
    private List<String> supplies;
    private List<Ad> banner_ads;
    private List<Topic> topics;
    private List<String> auth_brands;
    private String protocol_url;
    private String score_url;
    private String register_tip;
    private Contact contact;
    private String copyright;
    private String online_txt;
    private boolean need_login;
    private boolean fast_jump;
    private String fast_url;
    /**
     * Starts at 3, so a config whose value is never set reports three free times rather than zero.
     */
    private int max_free_times = 3;
    /**
     * Starts at 1 rather than the int default of 0.
     */
    private int master_type = 1;
    private ChatRoom chat_room;
    private int project;
    private boolean has_user;
    private boolean has_voucher;
    private SysProduct product;
    private String day_tip;
    private int view_style;
    private String amount_txt;
    private boolean as_red;
    private String red_url;
    /**
     * Kept as text rather than a number, and starts as "5" until replaced.
     */
    private String new_voucher_value = "5";
    private String voucher_url;

    public boolean isAs_red() {
        return as_red;
    }

    public void setAs_red(boolean as_red) {
        this.as_red = as_red;
    }

    public String getRed_url() {
        return red_url;
    }

    public void setRed_url(String red_url) {
        this.red_url = red_url;
    }

    public String getNew_voucher_value() {
        return new_voucher_value;
    }

    public void setNew_voucher_value(String new_voucher_value) {
        this.new_voucher_value = new_voucher_value;
    }

    public int getView_style() {
        return view_style;
    }

    public void setView_style(int view_style) {
        this.view_style = view_style;
    }

    public boolean isHas_user() {
        return has_user;
    }

    public void setHas_user(boolean has_user) {
        this.has_user = has_user;
    }

    public boolean isHas_voucher() {
        return has_voucher;
    }

    public void setHas_voucher(boolean has_voucher) {
        this.has_voucher = has_voucher;
    }

    public ChatRoom getChat_room() {
        return chat_room;
    }

    public void setChat_room(ChatRoom chat_room) {
        this.chat_room = chat_room;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getFast_url() {
        // TextUtils.isEmpty is true for both null and "", so either one yields the built-in
        // template. The {mobile} placeholder comes back unreplaced, and filling it in is left to
        // the caller.
        return TextUtils.isEmpty(fast_url) ? "http://www.market.example:2012/market/fast.html?mobile={mobile}" : fast_url;
    }

    public void setFast_url(String fast_url) {
        this.fast_url = fast_url;
    }

    public String getDay_tip() {
        return day_tip;
    }

    public void setDay_tip(String day_tip) {
        this.day_tip = day_tip;
    }

    public int getMaster_type() {
        return master_type;
    }

    public void setMaster_type(int master_type) {
        this.master_type = master_type;
    }

    public SysProduct getProduct() {
        return product;
    }

    public void setProduct(SysProduct product) {
        this.product = product;
    }

    public int getMax_free_times() {
        return max_free_times;
    }

    public void setMax_free_times(int max_free_times) {
        this.max_free_times = max_free_times;
    }

    public ShareConfig getShare() {
        return share;
    }

    public void setShare(ShareConfig share) {
        this.share = share;
    }

    public String getOnline_txt() {
        return online_txt;
    }

    public void setOnline_txt(String online_txt) {
        this.online_txt = online_txt;
    }

    public boolean isHas_promotion() {
        return has_promotion;
    }

    public void setHas_promotion(boolean has_promotion) {
        this.has_promotion = has_promotion;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * config. The result is null if no list was ever set.
     */
    public List<String> getSupplies() {
        return supplies;
    }

    public void setSupplies(List<String> supplies) {
        this.supplies = supplies;
    }

    public Ad getSplash_ad() {
        return splash_ad;
    }

    public void setSplash_ad(Ad splash_ad) {
        this.splash_ad = splash_ad;
    }

    public List<Ad> getBanner_ads() {
        return banner_ads;
    }

    public void setBanner_ads(List<Ad> banner_ads) {
        this.banner_ads = banner_ads;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public void setProtocol_url(String protocol_url) {
        this.protocol_url = protocol_url;
    }

    public String getScore_url() {
        return score_url;
    }

    public void setScore_url(String score_url) {
        this.score_url = score_url;
    }

    public String getRegister_tip() {
        return register_tip;
    }

    public void setRegister_tip(String register_tip) {
        this.register_tip = register_tip;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public List<String> getAuth_brands() {
        return auth_brands;
    }

    public void setAuth_brands(List<String> auth_brands) {
        this.auth_brands = auth_brands;
    }

    public boolean isNeed_login() {
        return need_login;
    }

    public void setNeed_login(boolean need_login) {
        this.need_login = need_login;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public boolean isFast_jump() {
        return fast_jump;
    }

    public void setFast_jump(boolean fast_jump) {
        this.fast_jump = fast_jump;
    }

    public String getAmount_txt() {
        // The fallback is applied on every read and never stored. After setAmount_txt("") the
        // field stays empty, but this getter still returns "10,000.00".
        return TextUtils.isEmpty(amount_txt) ? "10,000.00" : amount_txt;
    }

    public void setAmount_txt(String amount_txt) {
        this.amount_txt = amount_txt;
    }

    public String getVoucher_url() {
        return voucher_url;
    }

    public void setVoucher_url(String voucher_url) {
        this.voucher_url = voucher_url;
    }
}
