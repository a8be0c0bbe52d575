/*
 * Static helpers for device identifiers, MD5 hex digests, and checks on installed packages, their
 * signatures and their versions. Other helpers pick server addresses from an optional config file
 * on external storage, gate a dialog to once per 24 hours through SharedPreferences, and read a
 * channel tag at the end of the app's own APK. getTerminalId chains the identifier getters into
 * md5Digest, and getYiLianEnv builds on getPayServerAddress. hasNotShowToday and setShowTime share
 * one preferences file and key. Most lookups swallow failures and return an empty string, null, 0
 * or a default instead of throwing.
 */
package com.lenovo.lsf.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工具类
 *
 */
public class ToolUtils {
    private static final String TAG = "ToolUtils";

    /**
     * 获取sim卡里的IMSI
     */
    public static String getImsi(Context context) {
        // Calls getSubscriberId reflectively. It yields "" when ReflectUtils.hasMethod reports no
        // such method or the call throws; a null returned by the call itself passes through.
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        try {
            if (ReflectUtils.hasMethod(manager.getClass(), "getSubscriberId")) {
                imsi = (String) manager.getClass().getMethod("getSubscriberId").invoke(manager);
            }
        } catch (Exception e) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * StringBuilder appends a null IMEI as the text "null". The concatenation is hashed, so the ID
     * is 32 lowercase hex characters, or null if hashing fails.
     */
    public static String getTerminalId(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(ToolUtils.getImei(context))
                .append(ToolUtils.getAndroidId(context))
                .append(ToolUtils.getMacAddress(context));
        return ToolUtils.md5Digest(sb.toString());
    }

    /**
     * MD5加密
     *
     * @param str
     * @return
     */
    public static final String md5Digest(String str) {

        // Each digest byte becomes two hex digits, high nibble first. The shift binds before the
        // mask, so the sign-extended bits are masked away: byte 0xAB (-85) gives 0x0A then 0x0B,
        // written "ab". Only the encoding exception is caught around getBytes, so a null str
        // throws NullPointerException.
        char digits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f'};
        byte[] strTemp;
        try {
            strTemp = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            LogUtil.e("DesProxy", "MD5 digest Error!");
            return null;
        }
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                buf[k++] = digits[byte0 >>> 4 & 0xf];
                buf[k++] = digits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            LogUtil.e("DesProxy", "MD5 digest Error!");
            return null;
        }
    }

    /**
     * md5
     *
     * @param str
     * @return
     */
    public static final String getStringMd5(String str) {
        // Encodes with the platform default charset rather than UTF-8, so non-ASCII text may
        // digest differently than in md5Digest. Every failure, including a null str, returns ""
        // instead of null.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(str.getBytes());
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            LogUtil.e("DesProxy", "MD5 digest Error!");
            return "";
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取设备IMEI
     */
    public static String getImei(Context context) {
        // Same reflective pattern as getImsi, calling getDeviceId instead.
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String imei = "";
        try {
            if (ReflectUtils.hasMethod(manager.getClass(), "getDeviceId")) {
                imei = (String) manager.getClass().getMethod("getDeviceId").invoke(manager);
            }
        } catch (Exception e) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取手机Android Id
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtil.d(TAG, "getAndroidId, exception = " + e.toString());
        }

        // Never returns null: a failed lookup or a null value becomes "".
        return androidId == null ? "" : androidId;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service, missing connection info, or a null address all produce "".
        WifiInfo info = (null == wifi ? null : wifi.getConnectionInfo());

        if (null != info) {
            macAddress = info.getMacAddress();
        }

        return macAddress == null ? "" : macAddress;
    }

    /**
     * 对网络连接状态进行判断
     *
     * @return true? 可用 : 不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获得网络连接服务
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Only an active network that reports itself connected counts; an absent or
        // still-connecting network gives false.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 将hash链表转换为字符串
     *
     * @param list
     * @return
     */
    public static String hashListToString(ArrayList list) {
        // Null or empty lists give "" with no brackets. Otherwise every item, the last one
        // included, is followed by "~", so a list holding a and b gives "[a~b~]".
        if (null == list || list.size() == 0) {
            return "";
        }
        String rstString = "[";

        for (Object item : list) {
            rstString += item.toString() + "~";
        }
        rstString += "]";
        return rstString;
    }

    /**
     * @return
     * @describe:验证某个apk是否安装
     */
    public static boolean isApkInstall(Context context, String packageName) {
        // Scans every installed package and compares names case-insensitively, stopping at the
        // first match.
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        boolean installed = false;
        for (int j = 0; j < packageInfos.size(); j++) {
            String pn = packageInfos.get(j).packageName;
            if (pn.equalsIgnoreCase(packageName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    /**
     * Whether the account app is installed.
     */
    public static boolean isApkInstall(Context context) {
        return isApkInstall(context, Constants.LENOVOID_APK_PACKAGE_NAME);
    }

    /**
     * Digests (Utility.getPublicKey) of the account app's expected signers. They are not in this
     * source tree, so no signer matches and the checker takes any installed app as usable.
     */
    private static final String LENOVOID_SIGNER = null;
    private static final String ZUK_SIGNER = null;
    private static final String NEW_SIGNER = null;

    /**
     * Only the first signature of the account app is compared. A null signer, a missing package,
     * or any other failure yields false.
     */
    private static boolean isSignedBy(Context context, String signer) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    Constants.LENOVOID_APK_PACKAGE_NAME, PackageManager.GET_SIGNATURES).signatures;
            return signer != null && signer.equals(Utility.getPublicKey(signatures[0].toByteArray()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The ZUK and new variants below differ from this one only in the constant they pass to
     * isSignedBy.
     */
    public static boolean isSignatureOK(Context context) {
        return isSignedBy(context, LENOVOID_SIGNER);
    }

    public static boolean isZukSignatureOK(Context context) {
        return isSignedBy(context, ZUK_SIGNER);
    }

    public static boolean isNewSignatureOK(Context context) {
        return isSignedBy(context, NEW_SIGNER);
    }

    /**
     * The ZUK build of the account app can pay from version 4202074 on.
     */
    public static boolean isZukApkCanPay(Context context) {
        return Utility.getVersionCode(context) >= 4202074;
    }

    /**
     * The installed account app needs an update when it is older than the base version, or, with
     * a forced update, older than the update version.
     */
    public static boolean isApkUpdate(Context context, long baseVersionCode, long updateVersionCode,
            long baseNewVersionCode, boolean forcedUpdate) {
        // baseVersionCode is checked regardless of forcedUpdate. With base 120 and update 150, an
        // installed 100 needs an update either way, while 130 needs one only when forcedUpdate is
        // true.
        long installed = Utility.getVersionCode(context);
        return installed < baseVersionCode || (forcedUpdate && installed < updateVersionCode);
    }

    /**
     * The installed payment plugin's version code, 0 when it is not installed.
     */
    public static long getPluginVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(Constants.PAY_PLUGIN_PACKAGE_NAME, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The installed payment plugin's version name, "" when it is not installed.
     */
    public static String getPluginVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(Constants.PAY_PLUGIN_PACKAGE_NAME, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取微信版本信息
     *
     * @param context
     * @param weixinPkgName
     * @return
     */
    public static String getWeiXinVersion(Context context, String weixinPkgName) {
        // Returns the version name, or null when the package is absent, because the lookup
        // exception is caught.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(weixinPkgName,
                    PackageManager.GET_SIGNATURES);
            if (null == packageInfo) {
                return null;
            }
            return packageInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the first line of lds.cfg counts, and only when it matches the default or one of two
     * alternate addresses, ignoring case. The canonical constant is returned, not the line as
     * read. A missing file, an empty file (readLine gives null), any other text, or an I/O failure
     * all return the default.
     */
    public static String getPayServerAddress(Context context) {
        String normalAddress = "http://vb.vendor.example/";
        BufferedReader br = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            String mPkgName = "com.lenovo.ChangePayServerAddress";
            String destPath = Environment.getExternalStorageDirectory() + File.separator
                    + mPkgName + "/files/lds.cfg";

            File f = new File(destPath);
            if (!f.exists()) {
                LogUtil.i("test", "===getPayServerAddress=!f.exists()==");
                return normalAddress;
            }

            br = new BufferedReader(new FileReader(f));
            String addr = br.readLine();
            LogUtil.i("test", "===getPayServerAddress=line==" + addr);
            if (normalAddress.equalsIgnoreCase(addr)) {
                return normalAddress;
            } else if ("http://vbtest.vendor-market.example/".equalsIgnoreCase(addr)) {
                return "http://vbtest.vendor-market.example/";
            } else if ("http://cashier.vendor-market.example/".equalsIgnoreCase(addr)) {
                return "http://cashier.vendor-market.example/";
            } else
                return normalAddress;
        } catch (Exception e) {
            return normalAddress;
        } finally {
            // The reader is closed on every path, including the early returns inside the try.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e2) {

            }
        }
    }

    /**
     * Reads the same file as getPayServerAddress, but with its own default and only two
     * alternates. A line equal to the pay-server default is not recognised here and gives this
     * method's default.
     */
    public static String getTequanServerAddress(Context context) {
        String normalAddress = "http://mkt.vendor-market.example/";
        BufferedReader br = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            String mPkgName = "com.lenovo.ChangePayServerAddress";
            String destPath = Environment.getExternalStorageDirectory() + File.separator
                    + mPkgName + "/files/lds.cfg";
            File f = new File(destPath);
            if (!f.exists()) {
                return normalAddress;
            }

            br = new BufferedReader(new FileReader(f));
            String addr = br.readLine();
            if ("http://cashier.vendor-market.example/".equalsIgnoreCase(addr)) {
                return "http://cashier.vendor-market.example/";
            } else if ("http://vbtest.vendor-market.example/".equalsIgnoreCase(addr)) {
                return "http://vbtest.vendor-market.example/";
            } else
                return normalAddress;
        } catch (Exception e) {
            return normalAddress;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e2) {

            }
        }
    }

    public static String getYiLianEnv(Context context) {
        String url = getPayServerAddress(context);
        // Compares against the exact constants getPayServerAddress returns. "01" means that method
        // chose its default or the first alternate it checks; "00" means it chose its second
        // alternate.
        if ("http://vb.vendor.example/".equals(url) || "http://vbtest.vendor-market.example/".equals(url)) {
            return "01";
        } else {
            return "00";
        }
    }

    private static final String lastShowDlgTime = "last_show_dlg_time";
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, which fits in an int before widening to long.
     */
    private static final long DAY = 24 * 3600 * 1000;

    public static boolean hasNotShowToday(Context context) {
        SharedPreferences sp = context.getSharedPreferences("vbsdk_sharepreference", context.MODE_PRIVATE);
        long lastShowTime = sp.getLong(lastShowDlgTime, 0L);

        // Measures elapsed time, not calendar days: a dialog shown at 10:00 is allowed again only
        // from 10:00 the next day. A missing key reads as 0, so the first call returns true.
        if (System.currentTimeMillis() - lastShowTime >= DAY) {
            return true;
        }
        return false;
    }

    /**
     * 构造方法。
     */
    private ToolUtils() {
    }

    public static void setShowTime(Context context) {
        // commit writes synchronously, so hasNotShowToday sees the new time as soon as this
        // returns.
        context.getSharedPreferences("vbsdk_sharepreference", context.MODE_PRIVATE).edit().putLong(lastShowDlgTime,
                System.currentTimeMillis()).commit();
    }

    private static final String CHANNEL_TAG = ".LCdohko_";
    /**
     * Limits both the backward search to the last 64 bytes of the APK and the size of each read.
     */
    private static final int TAG_MAX_LENGTH = 64;

    public static String getChannelString(Context context) {
        String source = null;
        // 获得APK文件的完整路径
        try {
            // Finds the channel by scanning backwards from the end of the installed APK for
            // CHANNEL_TAG. The text from just after the tag to the end of the file is the channel.
            // An unknown package name returns null.
            String packageName = context.getPackageName();
            ApplicationInfo appinfo = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
            source = appinfo.publicSourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        RandomAccessFile accessFile = null;
        String channelString = null;
        try {
            byte[] tagbuf = new byte[TAG_MAX_LENGTH];
            accessFile = new RandomAccessFile(source, "r");
            long fileLen = accessFile.length();
            // Candidate tag positions run from fileLen - 9 (the tag is 9 characters) down to
            // fileLen - 63, one byte at a time. For a 1000-byte file with the tag at byte 980, the
            // read takes 20 bytes and the channel is the 11 bytes after the tag. No match, or a
            // file of 64 bytes or less, returns null.
            if (fileLen > TAG_MAX_LENGTH) {
                long tagPos = fileLen - CHANNEL_TAG.length();
                while (tagPos > (fileLen - TAG_MAX_LENGTH)) {
                    accessFile.seek(tagPos);
                    // 从该位置到文件末尾应为渠道标记加渠道号
                    final int len = (int) Math.min(TAG_MAX_LENGTH, fileLen - tagPos);
                    accessFile.read(tagbuf, 0, len);
                    // The whole buffer is decoded, but the substring stops at len, so buffer bytes
                    // past the current read are excluded.
                    final String tagString = new String(tagbuf);
                    if (tagString.startsWith(CHANNEL_TAG)) {
                        channelString = tagString.substring(CHANNEL_TAG.length(), len);
                        break;
                    } else {
                        tagPos--;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (accessFile != null) {
                    accessFile.close();
                }
            } catch (Exception e) {
            }

        }

        return channelString;
    }

    public static String getTimeStamp() {
        // Formats the current time in the default time zone as the 14 digits of yyyyMMddHHmmss.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        String timeStr = format.format(date);

        LogUtil.e("msg", timeStr);
        return timeStr;
    }

    /**
     * 对字符串做UTF-8编码的MD5摘要
     *
     * @param clearString
     * @return String
     */
    public static String md5UTF8(String clearString) {
        // Gives the same UTF-8 MD5 hex string as md5Digest, built from getMD5Digest and encodeHex.
        // Any exception, including one from a null input, gives null.
        try {
            final byte[] digest = getMD5Digest().digest(clearString.getBytes("UTF-8"));
            final char[] encodedBytes = encodeHex(digest);
            return new String(encodedBytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates a fresh MessageDigest on every call, so callers never share digest state. A missing
     * MD5 provider becomes an unchecked RuntimeException.
     */
    public static MessageDigest getMD5Digest() {
        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("MD5");
            digester.reset();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Could not access MD5 algorithm, fatal error");
        }
        return digester;
    }

    /**
     * Used to build output as Hex
     */
    private static final char[] DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Converts an array of bytes into an array of characters representing the
     * hexadecimal values of each byte in order. The returned array will be
     * double the length of the passed array, as it takes two characters to
     * represent any given byte.
     *
     * @param data a byte[] to convert to Hex characters
     * @return A char[] containing hexadecimal characters
     */
    private static char[] encodeHex(byte[] data) {
        // Output is twice the input length, so a 16-byte MD5 digest gives 32 characters. Masking
        // before the shift drops the sign bits: 0xAB gives 0xA0 >>> 4 = 10, which is 'a', then
        // 0x0B, which is 'b'.
        final int l = data.length;
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS[0x0F & data[i]];
        }

        return out;
    }

}
