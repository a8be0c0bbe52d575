/*
 * Static helpers for the payment code. They read app meta-data and system properties, probe the
 * network and SIM, and check whether the package APK_NAME_LENOVOID is installed, enabled and new
 * enough. They also validate and limit text input, run fade animations and store per-name portrait
 * PNGs under the app's files directory. Many methods catch their own exceptions and return null,
 * false, 0 or a default string. The version gates all go through getVersionCode, which reports 0
 * for a missing or disabled package. The only mutable static state is the cached fade animation
 * set, reached only through a synchronized method.
 */
package com.lenovo.lsf.pay.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

public class Utility {
    private static final String TAG = "Utility";
    public static final String GAME_APPID = "lenovo.open.appid";
    /**
     * Marker that getChannelString looks for among the APK's last bytes; the text after it is
     * taken as the channel.
     */
    private static final String CHANNEL_TAG = ".LCdohko_";
    /**
     * Size of the tail window that getChannelString searches, and the size of its read buffer.
     */
    private static final int TAG_MAX_LENGTH = 64;
    /**
     * Package whose presence, enabled state and version decide canSsoLogin and the support*
     * checks; isCalledByAPK is true only inside this package.
     */
    private static final String APK_NAME_LENOVOID = "com.lenovo.lsf";
    private static final String EX_PACKAGE_NAME_OLD = "com.lenovo.leos.pushsetting";
    private static final String EX_PACKAGE_NAME = "com.lenovo.leos.pushengine";

    /**
     * Reads one <meta-data> entry of the calling app. Returns null when there is no meta-data
     * bundle, the key is absent, or any lookup fails. Non-string values come back via toString().
     */
    public static String getLenovoMetaData(String name, Context context) {
        try {
            // GET_META_DATA is required; without it the returned ApplicationInfo has no metaData
            // bundle to read.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return null;
            } else {
                // A key that is absent gives null rather than the text "null"; any other value is
                // turned into a string with toString.
                return metaData.get(name) == null ? null : metaData.get(name).toString();
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            LogUtil.i("Utility", "meta-data : DataName is not Found !");
            e.printStackTrace();
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * True when the active network is Wi-Fi; no network, or any failure, gives false.
     */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            return netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkUserName(String userName) {
        boolean matches = false;

        try {
            // Accepts either 11 digits starting with 1, or an email-like string with word
            // characters, an @ and a dotted domain. matches() requires the whole input to fit one
            // of the two alternatives. A null userName throws inside the try and gives false.
            matches = Pattern.compile("^1[0-9]{10}|\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$").matcher(userName).matches();
        } catch (Exception e) {
            LogUtil.e(TAG, "Check userName fail" + e);
        }
        return matches;
    }

    /**
     * Trims text typed past maxLength by deleting the overflow just before the caret, then puts
     * the text back and moves the caret back. Example: with maxLength 6 and text of length 8,
     * caret at 8, overflow is 2, characters 6 to 8 are deleted and the caret goes to 6. Returns
     * true only when trimming happened.
     */
    public static boolean restrictEditViewInput(EditText editText, CharSequence text, Editable editable, int maxLength) {
        boolean restricted = false;
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        if(text.length() > maxLength) {
            int overflow = text.length() - maxLength;
            editable.delete(selectionStart - overflow, selectionEnd);
            editText.setText(editable);
            editText.setSelection(selectionEnd - overflow);
            restricted = true;
        }

        return restricted;
    }

    /**
     * Built on the first call and reused for every later message; only showAutoFadingMessage
     * touches it.
     */
    private static AnimationSet animationFadingText;

    public static synchronized void showAutoFadingMessage(TextView view, int resId) {
        if(animationFadingText == null) {
            // Fades in over 300 ms, then the fade-out starts 2000 ms in and lasts 300 ms, so each
            // message is on screen for about 2.3 s.
            Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(300L);
            Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            fadeOut.setStartOffset(2000L);
            fadeOut.setDuration(300L);
            animationFadingText = new AnimationSet(true);
            animationFadingText.addAnimation(fadeIn);
            animationFadingText.addAnimation(fadeOut);
        }

        view.setText(resId);
        view.startAnimation(animationFadingText);
        // Set to INVISIBLE after the animation starts: the view is still drawn while the animation
        // runs and stays hidden once it ends.
        view.setVisibility(View.INVISIBLE);
    }

    public static boolean restrictPasswordInput(EditText editText, CharSequence text, Editable editable) {
        // Password fields use the same overflow trimming, with Constants.PASSWORD_LENGTH as the
        // limit.
        return restrictEditViewInput(editText, text, editable, Constants.PASSWORD_LENGTH);
    }

    public static int getAutoCompleteHeight(Context context, int count) {
        if(count > 5) {
            count = 5;
        }

        // Caps the list at five rows. Each row's dp height, read from an integer resource, is
        // converted to pixels. The extra-height resource is then added unconverted. Example: 3
        // rows of 40 dp at density 2 plus an extra of 10 gives 3*80+10 = 250; zero rows gives 0.
        return count == 0?0:count * dp2px(context, context.getResources().getInteger(ResourceProxy.getResource(context, "integer", "com_lenovo_lsf_autocompleteItemHeight"))) + context.getResources().getInteger(ResourceProxy.getResource(context, "integer", "com_lenovo_lsf_autocompleteExtraHeight"));
    }

    public static int dp2px(Context context, float dp) {
        // Truncates toward zero, unlike dip2px, which rounds: 1 dp at density 1.5 gives 1 here but
        // 2 from dip2px.
        return (int)(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int indexOf(ArrayList list, Object item) {
        for(int index = 0; index < list.size(); ++index) {
            // Compares with each element's equals, so list elements must be non-null; returns the
            // first matching index.
            if(list.get(index).equals(item)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Fades the view out over 300 ms. When that ends, it waits 1700 ms and fades back in over 300
     * ms, so the view ends up shown again.
     */
    public static synchronized void hideAutoShowingMessage(final TextView view) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(300L);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                fadeIn.setStartOffset(1700L);
                fadeIn.setDuration(300L);
                view.startAnimation(fadeIn);
                // The view is made VISIBLE at once, but during the 1700 ms start offset the
                // animation applies its starting alpha of 0, so the view stays blank until the
                // fade-in begins.
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Hidden before the fade-out starts, so the view disappears when it ends; onAnimationEnd
        // then brings it back.
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(fadeOut);
    }

    public static void openNetworkSettings(Context context) {
        // API levels above 10 open the general settings screen; older levels open the wireless
        // settings screen.
        if(Build.VERSION.SDK_INT > 10) {
            context.startActivity(new Intent("android.settings.SETTINGS"));
        } else {
            context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }
    }

    /**
     * False when running inside APK_NAME_LENOVOID itself, when that package is absent (the lookup
     * throws and is caught) or disabled, or when its versionName starts with one of three excluded
     * prefixes. Any other installed version allows SSO.
     */
    public static boolean canSsoLogin(Context context) {
        try {
            if (Utility.isCalledByAPK(context)) {
                return false;
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(APK_NAME_LENOVOID, PackageManager.GET_SIGNATURES);
            if (info != null && !info.applicationInfo.enabled) {
                return false;
            }

            if (info == null) {
                return false;
            }
            // A null versionName throws here and is caught below as false.
            return !(info.versionName.startsWith("V3.5.") || info.versionName.startsWith("V4.0.0.") || info.versionName.startsWith("V4.0.5."));

        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPushEngineInstalled(final Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // that case is handled by the catch.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    EX_PACKAGE_NAME,
                    PackageManager.GET_ACTIVITIES);
            if (pinfo != null && null != pinfo.packageName) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    public static boolean isOldPushEngineInstalled(final Context context) {
        try {
            // Check for com.lenovo.leos.pushsetting only.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    EX_PACKAGE_NAME_OLD,
                    PackageManager.GET_ACTIVITIES);
            if (pinfo != null && null != pinfo.packageName) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    /**
     * Parses the bytes as an X.509 certificate, takes the text form of its public key, cuts out
     * the modulus and returns the 16-character slice produced by MD5. When neither modulus marker
     * appears after the first character, the whole key text is hashed. Certificate bytes that
     * can't be parsed give null.
     */
    public static String getPublicKey(byte[] certBytes) {
        try {
            String publicKey = ((X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certBytes))).getPublicKey().toString();
            LogUtil.i(TAG, "publickey:" + publicKey);
            // The modulus is printed differently depending on the provider
            int modulusIndex = publicKey.indexOf("modulus: ");
            if (modulusIndex > 0) {
                // Adding 9 skips the "modulus: " marker; the modulus runs up to the next newline.
                publicKey = publicKey.substring(modulusIndex + 9, publicKey.indexOf("\n", publicKey.indexOf("modulus:")));
            } else {
                int altModulusIndex = publicKey.indexOf("modulus=");
                if (altModulusIndex > 0) {
                    // Adding 8 skips "modulus="; in this layout the modulus runs up to the next
                    // comma.
                    publicKey = publicKey.substring(altModulusIndex + 8, publicKey.indexOf(",", publicKey.indexOf("modulus=")));
                    LogUtil.i(TAG, "sub publickey:" + publicKey);
                }
            }
            return MD5(publicKey);
        } catch (CertificateException e) {
            LogUtil.d(TAG, e.getMessage());
            return null;
        }
    }

    public static boolean isEmailName(String name) {
        // Any non-null name containing @ counts as an email, with no further format check;
        // checkUserName does the stricter test.
        if (name != null && name.contains("@")) {
            return true;
        }
        return false;
    }

    public static boolean isFailed(String result) {
        if (TextUtils.isEmpty(result)) {
            return true;
        }
        // The first three characters are compared ignoring case; a non-empty result shorter than
        // three characters is not a failure.
        return result.regionMatches(true, 0, "USS", 0, 3);
    }

    public static boolean isCalledByAPK(Context context) {
        String packageName = context.getPackageName();
        return APK_NAME_LENOVOID.equals(packageName);
    }

    public static int getOnkeyLoginTimes(Context context) {
        int times = 0;

        try {
            // Reads today's counter from system settings under the per-day key; a missing entry or
            // a failed read gives 0.
            times = Settings.System.getInt(context.getContentResolver(), getOneKeyLoginTimesKeyInOneDay(), times);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return times;
    }

    /**
     * The key changes once per day: YEAR, zero-based MONTH and DAY_OF_MONTH, appended without
     * padding or separators.
     */
    public static String getOneKeyLoginTimesKeyInOneDay() {
        Calendar calendar = Calendar.getInstance();
        StringBuilder builder = (new StringBuilder()).append("LenovoID_");
        // Fields are appended as bare numbers, so month index 10 and day 3 add "103" after the
        // year.
        builder.append(calendar.get(Calendar.YEAR)).append(calendar.get(Calendar.MONTH))
                .append(calendar.get(Calendar.DAY_OF_MONTH));
        return builder.toString();
    }

    /**
     * Hashes the UTF-8 bytes of text and returns hex characters 8 through 23 of the 32-character
     * lowercase digest. Returns null when MD5 or UTF-8 is unavailable.
     */
    private static String MD5(String text) {
        MessageDigest digest = null;
        try{
            digest = MessageDigest.getInstance("MD5");
        }catch(NoSuchAlgorithmException e){
            LogUtil.d(TAG, e.getMessage());
        }
        try{
            if (null == digest){
                return null;
            }
            digest.update(text.getBytes("UTF-8"));
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
            return null;
        }
        byte[] hash = digest.digest();
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < hash.length; ++i) {
            // Bytes below 16 get a leading zero, so each byte adds exactly two hex digits and the
            // substring positions line up.
            if((hash[i] & 255) < 16) {
                builder.append("0");
            }

            builder.append(Long.toString((long)(hash[i] & 255), 16));
        }
        // Middle 16 hex characters of the digest
        String getMD5 = builder.toString().substring(8, 24);
        return getMD5;
    }

    public static int dip2px(final Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel.
        return (int)(dp * density + 0.5F);
    }

    /**
     * Returns the SIM's ISO country code only when the SIM state is READY. Any other state, or a
     * failed reflective call, gives null.
     */
    public static String getSimCountry(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        // Stays UNKNOWN when getSimState can't be called, which makes the method return null.
        int simState = TelephonyManager.SIM_STATE_UNKNOWN;

        try {
            if(ReflectUtils.hasMethod(telephonyManager.getClass(), "getSimState")) {
                // Calls getSimState by reflection only after ReflectUtils reports that the method
                // exists; the Integer result is unboxed.
                simState = ((Integer)telephonyManager.getClass().getMethod("getSimState").invoke(telephonyManager)).intValue();
            }
        } catch (Exception ignore) {
        }

        if(simState == TelephonyManager.SIM_STATE_READY) {
            return telephonyManager.getSimCountryIso();
        }
        return null;
    }

    public static boolean supportBind(Context context) {
        // True only for a version code above 4500000, the same threshold supportActive uses; a
        // missing or disabled package reports 0 and so gives false.
        if(Utility.getVersionCode(context) > 4500000) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean supportActive(Context context) {
        if(Utility.getVersionCode(context) > 4500000) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean supportUki(Context context) {
        // Needs a version code above 4721900, so it implies supportBind and supportActive.
        if (getVersionCode(context) > 4721900) {
            return true;
        }
        return false;
    }

    /**
     * Version code of APK_NAME_LENOVOID, or 0 when it is missing or disabled; every support* check
     * compares against this value.
     */
    static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(APK_NAME_LENOVOID, PackageManager.GET_SIGNATURES);
            if(packageInfo == null) {
                return 0;
            }
            if(!packageInfo.applicationInfo.enabled) {
                return 0;
            }
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Downloads and decodes an image from the URL on the calling thread. A malformed URL, a
     * network error or an undecodable stream gives null, and the stream is closed in every case.
     */
    public static Bitmap getImage(String imgUrl) {
        InputStream is = null;
        try {
            URL uri = new URL(imgUrl);
            is = uri.openStream();
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Private constructor: the class is used only through its static members.
     */
    private Utility() {
    }

    public static boolean existPortrait(String name, Context context) {
        String path = getPortraitPath(name, context);
        File file = new File(path);
        return file.exists();
    }

    public static String getPortraitPath(String name, Context context) {
        Context appContext = context.getApplicationContext();
        // Portrait files live at <filesDir>/.lenovo/<name>.png; getPortrait, savePortrait,
        // existPortrait and removePortrait all build this same path.
        return appContext.getFilesDir().getAbsolutePath() + "/.lenovo/" + name + ".png";
    }

    /**
     * Writes the bitmap as a PNG, creating the .lenovo directory when needed and replacing any
     * existing file. A null bitmap does nothing. I/O errors are swallowed, so callers can't tell
     * whether the write succeeded.
     */
    public static void savePortrait(Bitmap bitmap, String name, Context context) {
        if(bitmap == null) {
            return;
        }
        String filesDir = context.getApplicationContext().getFilesDir().getAbsolutePath();
        FileOutputStream stream = null;
        File dir = new File(filesDir + "/.lenovo/");
        File file = new File(filesDir + "/.lenovo/" + name + ".png");

        try {
            if(!dir.exists()) {
                dir.mkdirs();
            }

            if(file.exists()) {
                file.delete();
            }

            file.createNewFile();
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (FileNotFoundException ignore) {
        } catch (IOException ignore) {
        } finally {
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException ignore) {
                }
            }

        }

    }

    public static Bitmap getPortrait(String name, Context context) {
        Context appContext = context.getApplicationContext();
        String filesDir = appContext.getFilesDir().getAbsolutePath();
        // BitmapFactory.decodeFile returns null when the file is absent or can't be decoded.
        return BitmapFactory.decodeFile(filesDir + "/.lenovo/" + name + ".png");
    }

    public static boolean removePortrait(String name, Context context) {
        String path = getPortraitPath(name, context);
        File file = new File(path);
        // Gives false when there was no file to delete.
        return file.exists()?file.delete():false;
    }

    public static boolean isCTA(Context context) {
        // True only when the property reads exactly "true"; getProp falls back to "false" when the
        // lookup fails.
        return "true".equals(getProp(context, "ro.lenovo.cta"));
    }

    private static String getProp(Context context, String key) {
        String value = "false";
        // SystemProperties is a hidden platform class, so it is reached by reflection; its
        // get(String) is static, which matches the null receiver used in invokeClass.
        Object result = invokeClass("android.os.SystemProperties", "get", new Class[]{String.class}, new Object[]{key});
        if(result != null) {
            value = (String)result;
        }
        return value;
    }

    /**
     * Looks up a static method by name, makes it accessible and calls it with a null receiver.
     * Each failure listed below is logged and gives null.
     */
    private static Object invokeClass(String className, String methodName, Class[] parameterTypes, Object... args) {
        Object result = null;
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            result = method.invoke(null, args);
        } catch (RuntimeException e) {
            LogUtil.d(TAG, "e=" + e);
        } catch (ClassNotFoundException e) {
            LogUtil.d(TAG, "e=" + e);
        } catch (NoSuchMethodException e) {
            LogUtil.d(TAG, "e=" + e);
        } catch (IllegalAccessException e) {
            LogUtil.d(TAG, "e=" + e);
        } catch (InvocationTargetException e) {
            LogUtil.d(TAG, "e=" + e);
        }
        return result;
    }

    /**
     * Chooses the server base address from the first line of a config file in external storage. A
     * line equal to one of two recognised addresses, compared ignoring case, selects that address.
     * A missing file, any other line or any exception keeps the default.
     */
    public static String getTequanServerAddress(Context context) {
        String address = "http://market.example/";
        BufferedReader reader = null;
        try {
            context.getPackageManager();
            String configPath = Environment.getExternalStorageDirectory() + File.separator + "com.lenovo.ChangePayServerAddress/files/lds.cfg";
            File configFile = new File(configPath);
            if(!configFile.exists()) {
                address = "http://market.example/";
                return address;
            }

            reader = new BufferedReader(new FileReader(configFile));
            String line = reader.readLine();
            if("http://checkout.example/".equalsIgnoreCase(line)) {
                address = "http://checkout.example/";
            } else if("http://staging.example/".equalsIgnoreCase(line)) {
                address = "http://staging.example/";
            }
        } catch (Exception e) {
            address = "http://market.example/";
        } finally {
            try {
                if(reader != null) {
                    reader.close();
                }
            } catch (Exception ignore) {
            }

        }
        return address;
    }

    public static int layout(Context context, String name){
        return ResourceProxy.getResource(context, "layout", name);
    }

    // Looks for the channel marker near the end of the installed APK file
    public static String getChannelString(Context context) {
        RandomAccessFile accessFile = null;

        String apkDir;
        try {
            String packageName = context.getPackageName();
            apkDir = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.publicSourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        String tagString = null;

        String channel = null;
        try {
            byte[] buffer = new byte[TAG_MAX_LENGTH];
            long readLength = 0L;
            accessFile = new RandomAccessFile(apkDir, "r");
            long fileLength = accessFile.length();
            // A file no longer than the window gives null, because tagString is still null at this
            // point.
            if (fileLength <= TAG_MAX_LENGTH) {
                return tagString;
            }

            // Tries start positions from CHANNEL_TAG.length() bytes before the end, moving
            // backwards, and reads from each position to the end of the file. Example: with a
            // 9-character tag, the first read takes the last 9 bytes and the next the last 10, up
            // to the last 63.
            for (long startindex = fileLength - CHANNEL_TAG.length(); startindex > fileLength - TAG_MAX_LENGTH; --startindex) {
                accessFile.seek(startindex);
                readLength = Math.min(TAG_MAX_LENGTH, fileLength - startindex);
                accessFile.read(buffer, 0, (int) readLength);
                tagString = new String(buffer);
                if (tagString.startsWith(CHANNEL_TAG)) {
                    // The channel is the text after the tag up to readLength, the number of bytes
                    // read from this position to the end of the file.
                    channel = tagString.substring(CHANNEL_TAG.length(), (int) readLength);
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (null != accessFile) {
                    accessFile.close();
                }
            } catch (Exception ignore) {
            }
        }

        // Null when no position in the window starts with the tag.
        return channel;
    }
}
