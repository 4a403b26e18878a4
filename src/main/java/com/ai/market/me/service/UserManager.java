/*
 * Keeps the app's single current user in memory and in the cache, and issues the user-related HTTP
 * requests. Every change to the user goes through writeUser, which stores or removes the cached
 * copy and calls setUser to recompute loggedIn, checkedIn and the stored loan application. Request
 * methods send a TransReq through the UserService proxy to a callback that usually writes the
 * user, broadcasts a change and reports to an HttpListener. Prompt methods run their logic through
 * UMengAspect closures and show confirm prompts on the top activity.
 */
package com.ai.market.me.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ai.market.model.BroadcastValue;
import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.aide.AuthAide;
import com.ai.market.common.cache.CacheProxy;
import com.ai.market.common.service.BaseManager;
import com.ai.market.credit.model.ReqGradeLevel;
import com.ai.market.me.model.LoanApply;
import com.ai.market.me.model.ReqLogin;
import com.ai.market.me.model.User;
import com.ai.market.me.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserManager extends BaseManager {
    private static JoinPoint.StaticPart tipScoreVoucherJp = null;
    private static JoinPoint.StaticPart tipGradeJp = null;
    private static JoinPoint.StaticPart invokeTipGradeCallJp = null;
    private static JoinPoint.StaticPart invokeTipGradeJp = null;
    /**
     * Created once in the static block; getInstance only returns it.
     */
    private static UserManager instance;

    public static UserManager getInstance() {
        return instance;
    }

    static {
        // Must run before any prompt method can run. The null initializers above come first in
        // text order, so they do not wipe these values.
        initJoinPoints();
        // Construction reads the cached user, and the service field initializer calls AppProxy, so
        // AppProxy must be usable when this class first loads.
        instance = new UserManager();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager.class);
        tipScoreVoucherJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "tipScoreVoucher", "com.ai.market.me.service.UserManager", "java.lang.String:android.content.DialogInterface$OnClickListener", "msg:listener", "", "boolean"), 193);
        tipGradeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "tipGrade", "com.ai.market.me.service.UserManager", "", "", "", "void"), 233);
        invokeTipGradeCallJp = factory.makeSJP("method-call", factory.makeMethodSig("1", "invokeTipGrade", "com.ai.market.me.service.UserManager", "", "", "", "void"), 238);
        invokeTipGradeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "invokeTipGrade", "com.ai.market.me.service.UserManager", "", "", "", "void"), 251);
    }

    private UserManager() {
        // Field initializers such as loggedIn = false run before this body, so the values readUser
        // sets are the ones that remain.
        readUser();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    // 缓存机制
    public User user;
    /**
     * Polled once a second by tipGradeLoop until it is true.
     */
    public boolean enterMain = false;
    public boolean loggedIn = false; // 用户登录与否
    public boolean checkedIn = false; // 用户签到与否
    private LoanApply loanApply;

    // 读缓存
    private void readUser() {
        // Whatever the cache returns, null included, goes through setUser.
        setUser(CacheProxy.read(User.class, false));
    }

    // 写缓存
    final void writeUser(User user) {
        // Memory is updated first. Null then removes the cached User, so a later readUser does not
        // load it back.
        setUser(user);
        if (user != null) {
            CacheProxy.write(user);
        } else {
            CacheProxy.remove(User.class);
        }
    }

    // 更新状态
    private void setUser(User user) {
        // Every non-null user overwrites the stored loan application with its own loan amount and
        // period; a null user leaves the previous application in place.
        if (user != null) {
            LoanApply apply = new LoanApply();
            apply.setAmount(user.getLoan_amount());
            apply.setPeriod(user.getLoan_period());
            setLoanApply(apply);
        }
        this.user = user;
        loggedIn = user != null;
        // Example: a last check-in earlier today gives checkedIn true, and one from yesterday
        // gives false; a missing date or no user gives false.
        if (loggedIn && user.getLast_checkin_date() != null)
            checkedIn = DateUtils.isToday(user.getLast_checkin_date().getTime());
        else
            checkedIn = false;
    }

    // ======== 以下是具体的HTTP接口 ========

    UserService service = AppProxy.getInstance().getMarketApiRestAdapter().create(UserService.class);

    // 验证码获取
    public void getCaptcha(String mobile, final HttpListener listener) {
        // The mobile number alone is the payload, and UserManager$1 reports the result.
        service.getCaptcha(TransReq.buildMkRequest(mobile), new UserManager$1(this, listener));
    }

    // 用户登录
    public void login(String mobile, String captcha, String inviter, final HttpListener listener) {
        ReqLogin request = new ReqLogin();
        request.setMobile(mobile);
        request.setCaptcha(captcha);
        request.setInviter(inviter);
        // The pending loan application, in memory or else cached, which may be null, is sent with
        // the login so registration carries it.
        request.setApply(getLoanApply()); //注册申请信息
        service.login(TransReq.buildMkRequest(request), new UserManager$2(this, listener));
    }

    // 获取用户详情
    public void getDetail() {
        // Does nothing when no user is loaded, because the request needs the user's mobile.
        if (loggedIn) {
            // UserManager$3 takes no listener, so the result shows only through the cache, a
            // broadcast and possible prompts.
            service.getDetail(TransReq.buildMkRequest(user.getMobile()), new UserManager$3(this));
        }
    }

    // 获取用户详情
    public void getDetail(final HttpListener listener) {
        // The same request as getDetail(), but the result goes to this listener and no prompt is
        // shown.
        service.getDetail(TransReq.buildMkRequest(user.getMobile()), new Callback<TransResp<User>>() {
            @Override
            public void success(TransResp<User> userTransResp, Response response) {
                if (userTransResp.getResp_code() == 0) {
                    writeUser(userTransResp.getData());
                    Intent intent = new Intent(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);
                    getContext().sendBroadcast(intent);
                }
                // The listener is told in both cases, and the data slot is always null.
                listener.onResult(userTransResp.getResp_code() == 0, null, userTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    /**
     * Returns true only when a prompt was shown. Example: a null or empty msg gives false, and a
     * msg with the first keyword plus a top activity shows the award prompt and returns true. A
     * msg with both keywords uses the first. With no top activity both checks fail and the result
     * is false.
     */
    static final boolean tipScoreVoucherBody(UserManager manager, String msg, DialogInterface.OnClickListener listener, JoinPoint point) {
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("兑换")) {
                BaseActivity activity = (BaseActivity) AppProxy.getInstance().getTopActivity();
                if (activity != null) {
                    // Captures the manager, the current top activity and the caller's listener;
                    // confirming opens MeAwardActivity.
                    ToastAide.confirm(msg, new UserManager$5(manager, activity, listener));
                    return true;
                }
            }
            if (msg.contains("免息券")) {
                BaseActivity activity = (BaseActivity) AppProxy.getInstance().getTopActivity();
                if (activity != null) {
                    // Reached only when the first keyword is absent or no activity was found;
                    // confirming opens MeVouchersActivity.
                    ToastAide.confirm(msg, new UserManager$6(manager, activity, listener));
                    return true;
                }
            }
        }
        return false;
    }

    @UMengEventAnnotation(event = "score_voucher_tip")
    public boolean tipScoreVoucher(String msg, DialogInterface.OnClickListener listener) {
        try {
            JoinPoint point = Factory.makeJP(tipScoreVoucherJp, this, this, msg, listener);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = new Object[]{this, msg, listener, point};
            // Unboxes the aspect's Object result, which the closure boxed from
            // tipScoreVoucherBody's boolean.
            return Conversions.booleanValue(aspect.aroundEventExecution(new UserManager$AjcClosure1(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void tipGradeBody(UserManager manager, JoinPoint point) {
        // Starts the polling loop that waits for enterMain before asking for the grade prompt.
        manager.tipGradeLoop();
    }

    @UMengEventAnnotation(event = "grade_tip")
    public void tipGrade() {
        try {
            JoinPoint point = Factory.makeJP(tipGradeJp, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = new Object[]{this, point};
            aspect.aroundEventExecution(new UserManager$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 未进入主界面时每秒重试一次
    private void tipGradeLoop() {
        try {
            // Example: if this is called at 0 s with enterMain false and the flag is set at 2.5 s,
            // the checks at 0, 1 and 2 s reschedule, and the check at 3 s requests the prompt.
            if (enterMain) {
                JoinPoint point = Factory.makeJP(invokeTipGradeCallJp, this, this);
                UMengAspect aspect = UMengAspect.aspectOf();
                Object[] args = new Object[]{this, this, point};
                // A method-call join point: UMengAspect wraps this call, and invokeTipGrade then
                // wraps its own execution, so the prompt passes through two layers of advice.
                aspect.aroundEventExecution(new UserManager$AjcClosure5(args).linkClosureAndJoinPoint(4112));
            } else {
                // Each retry schedules a single task on a new Timer one second later.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        tipGradeLoop();
                    }
                }, 1000L);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void invokeTipGradeCallBody(UserManager manager, UserManager target, JoinPoint point) {
        // Invokes on target, which tipGradeLoop passes as the same manager.
        target.invokeTipGrade();
    }

    static final void invokeTipGradeBody(UserManager manager, JoinPoint point) {
        // The prompt needs a foreground BaseActivity. With none, nothing is shown and no retry is
        // scheduled.
        BaseActivity activity = (BaseActivity) AppProxy.getInstance().getTopActivity();
        if (activity != null) {
            // The text comes from the go_grade_tip resource; confirming opens MePhoneAuthActivity
            // through UserManager$8.
            ToastAide.confirm(activity.getString(R.string.go_grade_tip), new UserManager$8(manager, activity));
        }
    }

    @UMengEventAnnotation(event = "grade_tip_invoke")
    public void invokeTipGrade() {
        try {
            JoinPoint point = Factory.makeJP(invokeTipGradeJp, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = new Object[]{this, point};
            aspect.aroundEventExecution(new UserManager$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 更新用户信息
    public void update(User user, final HttpListener listener) {
        // Sends the whole user object; UserManager$9 stores the server's copy on success.
        service.update(TransReq.buildMkRequest(user), new UserManager$9(this, listener));
    }

    // 更新补充信息
    public void updateInfo(UserInfo userInfo, final HttpListener listener) {
        // UserManager$10 merges the returned info into the current user instead of replacing the
        // user.
        service.updateInfo(TransReq.buildMkRequest(userInfo), new UserManager$10(this, listener));
    }

    // 签到
    public void checkIn(final HttpListener listener) {
        // The payload given to buildMkRequest is null; UserManager$11 stores the user the server
        // returns.
        service.checkIn(TransReq.buildMkRequest(null), new UserManager$11(this, listener));
    }

    public void logout(final HttpListener listener) {
        // Logout is local only and sends no request. new Handler() binds to the calling thread's
        // Looper, so this must be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first means receivers of the logged-out broadcast already see loggedIn
                // false.
                writeUser(null);
                Intent intent = new Intent(BroadcastValue.ACTION_INTENT_USER_LOGGED_OUT);
                getContext().sendBroadcast(intent);
                // Always reports success, with no data and no message.
                listener.onResult(true, null, null);
            }
        }, 100L);
    }

    // 评分接口
    public void gradeLevel(final HttpListener listener) {
        ReqGradeLevel request = new ReqGradeLevel();
        // Each flag is whether the matching AuthAide permission is currently held.
        request.setAb(AuthAide.hasPermission(AuthAide.auth_read_ab));
        request.setSms(AuthAide.hasPermission(AuthAide.auth_read_sms));
        request.setCall(AuthAide.hasPermission(AuthAide.auth_read_call));
        request.setLocation(AuthAide.hasPermission(AuthAide.auth_read_location));
        // UserManager$13 passes the returned grade straight to the listener.
        service.gradeLevel(TransReq.buildMkRequest(request), new UserManager$13(this, listener));
    }

    // ======== 以下是申请信息 ========

    public LoanApply getLoanApply() {
        // The cache is read only while the field is null, so once the field is set, cache changes
        // reach it only through setLoanApply.
        if (loanApply == null) {
            loanApply = CacheProxy.read(LoanApply.class);
        }
        return loanApply;
    }

    public void setLoanApply(LoanApply loanApply) {
        this.loanApply = loanApply;
        // Memory and cache are updated together, so a later lazy read in getLoanApply matches this
        // value.
        CacheProxy.write(loanApply);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so any Throwable, checked ones
        // included, leaves unchanged and the throw there never completes.
        throw (T) thrown;
    }
}
