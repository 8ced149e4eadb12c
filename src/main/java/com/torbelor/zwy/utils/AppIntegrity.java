/*
 * Detects a re-signed or modified APK by comparing values read at runtime with numbers stored as
 * string resources. The hash of the first signing certificate is checked against SIG_NEW and
 * SIG_OLD, and the CRC of classes.dex inside the installed package is checked against CRC. Both
 * check methods return false at once when AppConfig.integrityCheckEnabled is off, while
 * getSignatureStatus does not consult that flag. The resources must hold plain decimal numbers,
 * since parseInt and parseLong throw on anything else.
 */
package com.torbelor.zwy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.torbelor.android.R;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 应用完整性检测(即反破解处理)
 *
 */
public class AppIntegrity {

    /**
     * 1.检查signature是否发生改变,是否重签名
     */
    public static boolean isSignatureMismatch(final Context context) {

        // 是否需要进行签名检测
        if (!AppConfig.integrityCheckEnabled) {
            return false;
        }

        boolean isChanged = false;
        // 取出新app的sig
        int mNewSign = Integer.parseInt(context.getString(R.string.SIG_NEW));
        // 取出旧app的sig
        int mOldSign = Integer.parseInt(context.getString(R.string.SIG_OLD));
        // 获取当前的sig
        int curSig = getSignatureHash(context);
        LogUtils.logDebug("wk", "curSig =" + curSig + " mNewSign=" + mNewSign
                + " mOldSign=" + mOldSign);
        // Either stored hash is accepted, so an install signed with the old or the new key passes.
        // The method returns true only when the current hash equals neither.
        isChanged = (mOldSign == curSig) || (mNewSign == curSig);
        // 如果sig有差异,证明重签名了
        return !isChanged;
    }

    /**
     * 2.校验crc,是否篡改dex
     */
    public static boolean isCrcMismatch(final Context context) {

        // 是否需要进行签名检测
        if (!AppConfig.integrityCheckEnabled) {
            return false;
        }

        boolean isChanged = false;
        // 取出app的crc
        long mCRC = Long.parseLong(context.getString(R.string.CRC));
        try {
            // getPackageCodePath gives the installed APK file, which is opened as a zip so the
            // stored CRC of the classes.dex entry can be read without inflating its data.
            String codePath = context.getPackageCodePath();
            // 读取apk包内的dex文件
            ZipFile zf = new ZipFile(codePath);
            ZipEntry ze = zf.getEntry("classes.dex");
            LogUtils.logDebug("wk", "com.droider.checkcrc ="
                    + String.valueOf(ze.getCrc()));
            // 如果crc有差异,证明dex被修改了
            if (ze.getCrc() != mCRC) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable package counts as a mismatch rather than a pass.
            return true;
        }
        // Reached only when the CRCs are equal, so this returns false.
        return isChanged;

    }

    /**
     * 调用签名接口获取签名信息并返回hashcode
     */
    public static int getSignatureHash(Context context) {
        // Returns 0 when the package lookup or the signature read throws, since the exception is
        // caught and only printed.
        int sig = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. Signature.hashCode is computed from the
            // certificate bytes, so the same key gives the same number on every install.
            Signature sign = pi.signatures[0];
            sig = sign.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sig;
    }

    /**
     * 获取签名状态
     *
     * @param context
     * @return 1为重签名的APK状态，2为签名正常的状态
     */
    public static int getSignatureStatus(Context context) {
        // 取出app的签名sig
        String SIG_NEW = context.getString(R.string.SIG_NEW);

        // 判断应用签名是否被篡改
        int currentSign = getSignatureHash(context);

        boolean isChanged = false;
        // true here means the hash equals SIG_NEW. SIG_OLD is not consulted, so an APK signed with
        // the old key reports 1 here even though isSignatureMismatch accepts it.
        isChanged = Integer.parseInt(SIG_NEW) == currentSign;
        return isChanged ? 2 : 1;
    }
}
