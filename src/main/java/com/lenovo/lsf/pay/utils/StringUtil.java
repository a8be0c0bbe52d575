/*
 * Formats cent amounts and decimal strings for display and trims trailing zeros. It also converts
 * a cent balance into a virtual-currency count, using a rate, a decimal count and a unit read from
 * PreferencesHelper.
 */
package com.lenovo.lsf.pay.utils;

import android.text.TextUtils;

import java.util.Locale;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * 金额单位为分的Int类型数据转换为金额为元的String类型数据,如果带两个0，则省略小数点和两个零
     * 如果是一个零，则省略一个零（340->3.4）
     *
     * @param price    金额
     * @param currency 币种名称
     * @return 返回拼装后的String类型的金额数据
     */
    public static String getPriceIgnoreZero(int price, String currency) {
        // The amount is always formatted with two decimals first, then trimmed as text: 340
        // becomes "3.40" then "3.4", 300 becomes "3.00" then "3", and 5 stays "0.05". Cutting
        // three characters removes the separator whatever character the default locale uses for
        // it.
        String priceStr = String.format(Locale.getDefault(), "%2.2f", (price / 100.0));

        if (priceStr.endsWith("00")) {
            priceStr = priceStr.substring(0, priceStr.length() - 3);
        } else if (priceStr.endsWith("0")) {
            priceStr = priceStr.substring(0, priceStr.length() - 1);
        }

        if (TextUtils.isEmpty(currency)) {
            return priceStr;
        } else {
            return priceStr + " " + currency;
        }
    }

    /**
     * 金额单位为分，转换为元并拼接上币种名称
     *
     * @param fPrice   金额
     * @param currency 币种名称
     * @return 返回拼装后的String类型的金额数据
     */
    public static String getPrice(int fPrice, String currency) {
        // Unlike getPriceIgnoreZero, both decimals are kept, so 340 gives "3.40", and 300 gives
        // "3.00".
        String price = String.format(Locale.getDefault(), "%.2f", (fPrice / 100.0));
        if (TextUtils.isEmpty(currency)) {
            return price;
        } else {
            return price + " " + currency;
        }
    }

    /**
     * String类型的数据如果带两个0，则省略小数点和两个零
     * 如果是一个零，则省略一个零（3.40->3.4），如果是3.0该成3
     *
     * @param str 需要进行处理的数据
     * @return 返回处理后的String类型数据
     */
    public static String getStringIgnoreZero(String str) {
        // Trimming happens only when a dot is present, so "100" stays intact, "3.40" becomes "3.4"
        // and "3.0" becomes "3". Null or empty input is returned as it came.
        String temp = str;
        if (!TextUtils.isEmpty(temp)) {
            if (temp.indexOf(".") != -1) {
                while (temp.endsWith("0")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                if (temp.endsWith(".")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
            }
        }
        return temp;
    }

    /**
     * 获取橘色String
     *
     * @param price 金额
     * @return 返回拼装后的String类型的html格式的橙色的金额数据
     */
    public static String getOrangeFontString(String price) {
        return "<Font color=\"#ff6600\">" + price + "</Font>";
    }

    /**
     * 根据余额获取V币数量
     *
     * @param preferencesHelper 如果sp中有对应的配置，那么使用配置中的，没有配置则使用默认值
     * @param balance           余额，单位分
     * @return 返回计算之后的Vb数
     */
    public static String getAibeibi(PreferencesHelper preferencesHelper, int balance) {
        // The rate and the decimal count are stored as strings, defaulting to 10 and 1. A stored
        // rate that is not a number makes parseDouble throw. With the defaults, a balance of 125
        // gives 12.5, shown as "12.5", while 120 gives "12.0", trimmed to "12".
        double rate = Double.parseDouble(preferencesHelper.getString("yingyongdou_rate", "10"));
        String pointDecimal = preferencesHelper.getString("yingyongdou_decimal", "1");
        String balanceStr = getStringIgnoreZero(String.format("%1." + pointDecimal + "f", balance / rate));
        LogUtil.e("balanceStr"+balanceStr);
        return balanceStr;
    }

    public static String getUnit(PreferencesHelper preferencesHelper) {
        return preferencesHelper.getString("yingyongdou_unit", "V币");
    }

}
