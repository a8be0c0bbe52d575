/*
 * Builds the JSON body of one records-page query from its fields. authName (inherited from
 * BaseRequest) and the two dates go in only when non-empty. The three ints always go in, so an
 * unset page size, page or type is sent as 0, not left out.
 */
package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One page of the charge or purchase records; curPage counts from 1 and payType -1 means all
 * channels. Empty dates are left out.
 */
public class ChargingRecordRequest extends BaseRequest {
    private static final long serialVersionUID = 2215873364310586470L;

    private String beginDate;
    private String endDate;
    private int pageSize;
    private int curPage;
    private int payType;

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Each call builds a fresh object from the fields as they are now, so the setters may run in
     * any order and be called again between builds. For example, with curPage 2, pageSize 20 and
     * payType -1 and no dates, the body holds authName (if set), pageSize, curPage and payType.
     */
    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(authName)) {
            json.put("authName", this.authName);
        }
        if (!TextUtils.isEmpty(beginDate)) {
            json.put("beginDate", this.beginDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            json.put("endDate", this.endDate);
        }
        json.put("pageSize", this.pageSize);
        json.put("curPage", this.curPage);
        json.put("payType", this.payType);
        return json;
    }
}
