package com.lenovo.lsf.pay.utils;

/**
 * 返回码常量
 */
public class RetCodeConst {

    /**
     * Holds only int constants; the private constructor keeps the class from being instantiated.
     * Each code is a plain int, so two names sharing a value could not be told apart by callers.
     */
    private RetCodeConst() {
    }

    /**
     * @see 请求成功
     */
    public static final int SUCCESS = 0;

    /**
     * @see token错误
     */
    public static final int TOKENID_INVALID = 9;

    /**
     * @see 商品不存在
     */
    public static final int GOODS_INVALID = 11;

    /**
     * @see 商品为非限制类返回
     */
    public static final int BALANCE_NOT_APPLICABLE = 105;

    /**
     * @see 支付账户余额不足
     */
    public static final int PAY_ACCOUNT_INSUFFICIENT = 106;

    /**
     * @see 正在处理更新支付状态
     */
    public static final int ORDER_WAITING = 219;

    /**
     * @see 订单已处理完成
     */
    public static final int ORDER_FINISHED = 220;

    /**
     * @see 神州付返回码
     */
    public static final int LENOVO = 318;

    /**
     * @see st无效
     */
    public static final int ST_INVALID = 500;

    /**
     * @see 系统错误
     */
    public static final int SYSTEM_ERROR = 998;

    /**
     * @see 其他错误
     */
    public static final int OTHER_ERROR = 999;

    /* 接口返回码 */

    /**
     * @see 一键支付登录请求用户登录信息UT标记错误
     */
    public static final int PAY_UT_ERROR = 331;

    /**
     * @see 请求充值返回充值信息UT标记错误
     */
    public static final int CHARGE_UT_ERROR = 332;

}
