package com.ai.market.me.service;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.credit.model.ReqGradeLevel;
import com.ai.market.me.model.GradeLevel;
import com.ai.market.me.model.ReqLogin;
import com.ai.market.me.model.User;
import com.ai.market.me.model.UserInfo;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 用户接口
 */
public interface UserService {
    /**
     * 获取验证码
     */
    @POST("/me/user/captcha")
    void getCaptcha(@Body TransReq<String> request, Callback<TransResp<String>> callback);
    /**
     * 登录
     */
    @POST("/me/user/login")
    void login(@Body TransReq<ReqLogin> request, Callback<TransResp<User>> callback);
    /**
     * 用户详情
     */
    @POST("/me/user/get_detail")
    void getDetail(@Body TransReq<String> request, Callback<TransResp<User>> callback);
    /**
     * 更新用户信息
     */
    @POST("/me/user/update")
    void update(@Body TransReq<User> request, Callback<TransResp<User>> callback);
    /**
     * 更新补充信息
     */
    @POST("/me/user/update_info")
    void updateInfo(@Body TransReq<UserInfo> request, Callback<TransResp<UserInfo>> callback);
    /**
     * 签到
     */
    @POST("/me/user/check_in")
    void checkIn(@Body TransReq request, Callback<TransResp<User>> callback);
    /**
     * 信用评级
     */
    @POST("/me/user/grade_level")
    void gradeLevel(@Body TransReq<ReqGradeLevel> request, Callback<TransResp<GradeLevel>> callback);
}
