/*
 * Keeps the last login's state in the private SharedPreferences file simconfig: the auto-login
 * flag, the SIM serial, the phone number and the token. saveLoginInfo writes all four,
 * clearLoginInfo resets them, and the getters read them back. Clearing stores the text "null"
 * instead of removing keys, which the readers take as absent.
 */
package com.torbelor.zwy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录模块配置信息管理类
 *
 */
public class LoginPrefs {

    Context context;

    public LoginPrefs(Context context) {
        this.context = context;
    }

    /**
     * 保存用户登录信息，供自动登录使用
     * <p/>
     *
     * @param IsAutoLoginLastTime 记住密码
     * @param lastUserSimNumber   上次用户SIM卡卡号
     * @param lastUserPhoneNumber 上次用户手机号
     * @param loginToken          登录token
     */
    public void saveLoginInfo(boolean IsAutoLoginLastTime, String lastUserSimNumber, String lastUserPhoneNumber,
                              String loginToken) {
        // All four values go through one editor and one commit, which writes synchronously, so a
        // reader never sees only part of a save.
        SharedPreferences settings = context.getSharedPreferences(
                "simconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isAutoLoginLastTime", IsAutoLoginLastTime);
        editor.putString("lastusersimnumber", lastUserSimNumber);
        editor.putString("lastUserPhoneNumber", lastUserPhoneNumber);
        editor.putString("last_login_success_token", loginToken);
        editor.commit();
    }

    /**
     * 判断是否是上次的登录用户
     *
     * @return true false
     */
    public boolean isLastUserMatch() {
        String lastUserSimNumber = "";
        // 获取上次用户的SIM卡号
        SharedPreferences settings = context.getSharedPreferences(
                "simconfig", Context.MODE_PRIVATE);
        // The default "null" matches what clearLoginInfo writes, so a cleared state and a
        // never-saved state compare the same way.
        lastUserSimNumber = settings.getString("lastusersimnumber", "null");
        // 获取当前用户的SIM号
        String currentUserSimNumber = DeviceUtils.getSimSerialNumber(context);
        // 比较两个用户的SIM号，如果匹配表明是同一用户
        return lastUserSimNumber.equals(currentUserSimNumber) &&
                !StringUtils.isEmpty(currentUserSimNumber);
    }

    /**
     * 上次退出登录时记住密码的状态
     *
     * @return true false
     */
    public boolean isAutoLoginEnabled() {
        SharedPreferences settings = context.getSharedPreferences("simconfig", Context.MODE_PRIVATE);
        // Defaults to true when nothing has been saved, the same value clearLoginInfo writes.
        return settings.getBoolean("isAutoLoginLastTime", true);
    }

    /**
     * 清除用户登录的缓存信息
     */
    public void clearLoginInfo() {
        SharedPreferences settings = context.getSharedPreferences("simconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // These values match the defaults the readers use for missing keys: true for
        // isAutoLoginEnabled and "null" for isLastUserMatch.
        editor.putBoolean("isAutoLoginLastTime", true);
        editor.putString("lastusersimnumber", "null");
        editor.putString("lastUserPhoneNumber", "null");
        editor.putString("last_login_success_token", "null");
        editor.commit();
    }

    /**
     * 获取登录token
     *
     * @return token 登录用户身份验证票据
     */
    public String getLoginToken() {
        SharedPreferences settings = context.getSharedPreferences("simconfig", Context.MODE_PRIVATE);
        return settings.getString("last_login_success_token", null);
    }

    /**
     * 检查是否存在登录token
     *
     * @return
     */
    public boolean hasLoginToken() {
        // A missing key or the "null" text written by clearLoginInfo counts as no token.
        String token = getLoginToken();
        return (token != null && !"null".equals(token));
    }
}
