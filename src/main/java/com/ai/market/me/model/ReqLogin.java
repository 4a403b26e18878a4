package com.ai.market.me.model;

/**
 * 登录: mobile and captcha, optional inviter mobile, and the pending loan application.
 */
public class ReqLogin {
    private String mobile;
    private String captcha;
    private String inviter;
    private LoanApply apply;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setApply(LoanApply apply) {
        this.apply = apply;
    }
}
