/*
 * Turns account actions into AccountHttpHelper calls and maps the server's state code to UI
 * callbacks. The actions are password, OAuth and Weibo login, the session check, logout, mail
 * registration, and password change and reset. Network or parse failures go to onNetWorkError, and
 * other non-success codes go to onFailure with the code. Every successful login passes through
 * onLogSuccess, which stores the account in AccountManager and the database and then posts a
 * LogEvent on the default EventBus. The UI callback is not called on login success, so screens
 * learn of a login through that event.
 */
package com.ixvofen.vraiai.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.ixvofen.vraiai.app.AccountManager;
import com.ixvofen.vraiai.app.CardSharedPreferences;
import com.ixvofen.vraiai.dbcontrols.AccountDBHelper;
import com.ixvofen.vraiai.entities.withdb.LoginData;
import com.ixvofen.vraiai.http.AccountHttpHelper;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

public class AccountInteractor extends BaseInteractor{

    private Context mContext;
    private AccountHttpHelper accountHttpHelper;

    public AccountInteractor(Context context){
        mContext = context;
        accountHttpHelper = new AccountHttpHelper();
    }

    public void login(String username, String password, final BaseUIInterface ui){
        accountHttpHelper.login(username, password, new BaseHttpHelper.ModuleRequestCallBack<LoginData>(){

            @Override
            public void onFailure(HttpException e, String s){

                ui.onNetWorkError();
            }

            @Override
            public void onSuccess(int code, LoginData t){

                // 1: 登录成功, 19: 登录成功但资料不完整
                if (code == 1 || code == 19){
                    // Password login is tagged with the same login type string as mail
                    // registration.
                    t.setLoginType("REGISTER");
                    onLogSuccess(code, t);
                    CardSharedPreferences sp = new CardSharedPreferences(mContext);
                    // After login the next daily sign time is reset to 0, as on logout.
                    sp.saveNextDailySignTime(0);
                    // Records that the session is not from a third-party provider; oauthLogin sets
                    // this to true.
                    AccountManager.setIsOauth(false);
                } else {
                    ui.onFailure(code);
                }
            }
        });
    }

    public void oauthLogin(final String id, String username, String header, String signature, final String type, final BaseUIInterface ui){
        accountHttpHelper.oauthLogin(id, username, header, signature, type, new BaseHttpHelper.ModuleRequestCallBack<LoginData>(){

            @Override
            public void onSuccess(int code, LoginData t){

                // OAuth also needs a uid other than -1 and a user object. A code of 1 or 19
                // without them still goes to ui.onFailure with that code.
                if ((code == 1 || code == 19) && t.getUid() != -1
                        && t.getUser() != null){
                    // The caller's provider type becomes the login type.
                    t.setLoginType(type);
                    onLogSuccess(code, t);
                    CardSharedPreferences sp = new CardSharedPreferences(mContext);
                    sp.saveNextDailySignTime(0);
                    AccountManager.setIsOauth(true);
                } else {
                    ui.onFailure(code);
                }
            }

            @Override
            public void onFailure(HttpException e, String s){

                ui.onNetWorkError();
            }
        });
    }

    public void weiboLogin(String access_token, final BaseUIInterface ui){
        accountHttpHelper.weiboLogin(access_token, new BaseHttpHelper.ModuleRequestCallBack<LoginData>(){

            @Override
            public void onSuccess(int code, LoginData t){

                // Unlike the other logins, a Weibo success sets no login type and leaves the daily
                // sign time and the OAuth flag unchanged.
                if (code == 1 || code == 19){
                    onLogSuccess(code, t);
                } else {
                    ui.onFailure(code);
                }
            }

            @Override
            public void onFailure(HttpException e, String s){

                ui.onNetWorkError();
            }
        });
    }

    public void checkLogin(final BaseUIInterface ui){
        // With no stored login data no request is sent, and -1 is reported as the failure code.
        if (AccountDBHelper.getLoginData() == null){
            ui.onFailure(-1);
        } else {
            accountHttpHelper.checkLogin(AccountDBHelper.getLoginData().getSid(),new BaseHttpHelper.ModuleRequestCallBack<LoginData>(){

                @Override
                public void onSuccess(int code, LoginData t){

                    // A session check counts only when the reply has data, a user and a non-empty
                    // sid; otherwise the server code goes to onFailure.
                    if ((code == 1 || code == 19) && t != null && t.getUser() != null
                            && !TextUtils.isEmpty(t.getSid())){
                        onLogSuccess(code, t);
                    } else {
                        ui.onFailure(code);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s){

                    ui.onNetWorkError();
                }
            });
        }
    }

    public void logout(final BaseUIInterface ui){

        // When no one is logged in, the method returns without any UI callback.
        if (AccountManager.isLogin()) {
            accountHttpHelper.logout(new BaseHttpHelper.StateRequestCallBack() {

                @Override
                public void onSuccess(int code){

                    if (code == 1) {
                        onLogout();
                    } else {
                        // Any code other than 1 is reported as -1, not as the server's code.
                        ui.onFailure(-1);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg){
                    ui.onNetWorkError();
                }
            });
        }
    }

    public void mailReg(String email, String username, String password, String repassword, final BaseUIInterface ui){
        accountHttpHelper.mailReg(email, username, password, repassword, new BaseHttpHelper.ModuleRequestCallBack<LoginData>(){

            @Override
            public void onSuccess(int code, LoginData t){

                if (code == 1 || code == 19){
                    t.setLoginType("REGISTER");
                    onLogSuccess(code, t);
                } else {
                    ui.onFailure(code);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg){

                ui.onNetWorkError();
            }
        });
    }

    public void alterPassWord(String old_pwd, String new_pwd, String re_pwd, final AccountUIInterface ui){

        accountHttpHelper.alterPassWord(old_pwd, new_pwd, re_pwd, new BaseHttpHelper.StateRequestCallBack(){

            @Override
            public void onSuccess(int code){

                if (code == 1){
                    ui.onSuccess();
                } else {
                    ui.onFailure(code);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg){

                ui.onNetWorkError();
            }
        });
    }

    public void findPwd_name(String name, final BaseStateInterface ui){
        accountHttpHelper.find_pwd_name(name, new BaseHttpHelper.StateRequestCallBack(){

            @Override
            public void onSuccess(int code){

                // Codes 1 and 13 both count as success for this step.
                if (code == 1 || code == 13){
                    ui.onSuccess();
                } else {
                    ui.onFailure(code);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg){

                ui.onNetWorkError();
            }
        });
    }

    public void findPwd_reset(String code, String name, String pwd, final BaseStateInterface ui){
        accountHttpHelper.find_pwd_reset(code, name, pwd, new BaseHttpHelper.StateRequestCallBack(){

            @Override
            public void onSuccess(int code){

                if (code == 1){
                    ui.onSuccess();
                } else {
                    ui.onFailure(code);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg){

                ui.onNetWorkError();
            }
        });
    }

    public boolean isPassWordStrong(String password){
        // The password needs at least eight characters, with an upper-case letter, a lower-case
        // letter, a digit and a \W character. The lookaheads only check that each is present, and
        // the trailing .* matches the rest. \W excludes the underscore, so "Abcdefg1_" fails while
        // "Abcdefg1!" passes.
        Pattern p_password = Pattern.compile("^(?=.{8,})(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])(?=.*\\W).*");

        if (p_password.matcher(password).matches()){
            return true;
        } else {
            return false;
        }
    }

    /**
     * The in-memory account and the completeness flag are set before the event is posted, so
     * subscribers that read AccountManager already see the new account.
     */
    private void onLogSuccess(int code, LoginData t){
        AccountManager.setAccount(t);
        // Code 19 marks a login with incomplete profile data, so only that code sets completeness
        // to false.
        AccountManager.setCompleteData(code != 19);
        AccountDBHelper.saveLoginData(t);
        EventBus.getDefault().post(new LogEvent(LogEvent.STATE_LOGIN, code));
    }

    private void onLogout(){
        AccountManager.clearAccount();
        // The logout event carries code 0.
        EventBus.getDefault().post(new LogEvent(LogEvent.STATE_LOGOUT, 0));
        CardSharedPreferences sp = new CardSharedPreferences(mContext);
        sp.saveNextDailySignTime(0);
    }

    /**
     * Posted on the default EventBus. state is one of the constants below, and code is the server
     * state code for logins.
     */
    public static class LogEvent{
        public static final int STATE_LOGIN = 1;
        public static final int STATE_LOGOUT = 2;
        public static final int STATE_LOGFAILED = 3;

        public int state;
        public int code;

        public LogEvent(int state, int code){
            this.state = state;
            this.code = code;
        }
    }

    /**
     * Adds a no-argument success callback, used by alterPassWord.
     */
    public interface AccountUIInterface extends BaseUIInterface{

        void onSuccess();
    }
}
