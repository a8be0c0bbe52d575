/*
 * Parses one page of charging records. After the base envelope, a successful reply must carry a
 * body holding paging counters and flags plus an "elements" array. Each array entry is turned into
 * a ChargingRecord by its own parseJson, and the list, counters and flags are then read through
 * getters. On a failed reply nothing past the envelope is read, so the list stays null and the
 * numbers keep their defaults.
 */
package com.lenovo.lsf.pay.net.response;

import com.lenovo.lsf.pay.net.parameter.ChargingRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChargingRecordResponse extends BaseResponse {

    private static final long serialVersionUID = -3269361847937412123L;

    /**
     * A raw List of ChargingRecord objects in the order of the elements array; it stays null until
     * a successful parse finds an elements key.
     */
    private List chargingRecords;

    /**
     * The count for this page as the server reports it; nothing here checks it against the list
     * size.
     */
    private int elementsSize;

    /**
     * Counters default to 0 and flags to false when the body lacks them, so 0 can mean either a
     * missing key or a real zero.
     */
    private int totalElements;

    private boolean isFirstPage;

    /**
     * Read from the body key "lastPage", just as isFirstPage comes from "firstPage".
     */
    private boolean islastPage;

    private int pageSize;

    private int pageNumber;

    private int previousPageNumber;

    private int nextPageNumber;

    private int lastPageNumber;

    /**
     * Copied from the body unchanged; nothing here derives these from pageSize or pageNumber.
     */
    private int thisPageFirstElementNumber;

    private int thisPageLastElementNumber;

    public ChargingRecordResponse() {
    }

    
    public List getChargingRecordList() {
        return chargingRecords;
    }
    
    public int getElementsSize() {
        return elementsSize;
    }

    
    public void setElementsSize(int elementsSize) {
        this.elementsSize = elementsSize;
    }

    
    public int getTotalElements() {
        return totalElements;
    }

    
    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    
    public boolean isFirstPage() {
        return isFirstPage;
    }

    
    public void setFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    
    public boolean isIslastPage() {
        return islastPage;
    }

    
    public void setIslastPage(boolean islastPage) {
        this.islastPage = islastPage;
    }

    
    public int getPageSize() {
        return pageSize;
    }

    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    
    public int getPageNumber() {
        return pageNumber;
    }

    
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    
    public int getPreviousPageNumber() {
        return previousPageNumber;
    }

    
    public void setPreviousPageNumber(int previousPageNumber) {
        this.previousPageNumber = previousPageNumber;
    }

    
    public int getNextPageNumber() {
        return nextPageNumber;
    }

    
    public void setNextPageNumber(int nextPageNumber) {
        this.nextPageNumber = nextPageNumber;
    }

    
    public int getLastPageNumber() {
        return lastPageNumber;
    }

    
    public void setLastPageNumber(int lastPageNumber) {
        this.lastPageNumber = lastPageNumber;
    }

    
    public int getThisPageFirstElementNumber() {
        return thisPageFirstElementNumber;
    }

    
    public void setThisPageFirstElementNumber(int thisPageFirstElementNumber) {
        this.thisPageFirstElementNumber = thisPageFirstElementNumber;
    }

    
    public int getThisPageLastElementNumber() {
        return thisPageLastElementNumber;
    }

    
    public void setThisPageLastElementNumber(int thisPageLastElementNumber) {
        this.thisPageLastElementNumber = thisPageLastElementNumber;
    }

    /**
     * Throws on a null array, but an empty array gives an empty list, unlike
     * BaseResponse.parseArray, which returns null. Each entry must be a JSON object, or
     * getJSONObject throws.
     */
    private List parseListJsonArray(JSONArray array) {

        if (array == null) {
            throw new JSONException("JSONArray is null");
        }

        List list = new ArrayList();

        int len = array.length();
        ChargingRecord chargingRecord = null;
        for (int i = 0; i < len; i++) {
            // A new ChargingRecord is made for each entry, so each list element is a distinct
            // object.
            chargingRecord = new ChargingRecord();
            chargingRecord.parseJson(array.getJSONObject(i));
            list.add(chargingRecord);
        }
        return list;
    }

    public void parseJson(String result) {

        super.parseJson(result);
        // The body is read only on success; a failed reply leaves the list null, so
        // getChargingRecordList can return null.
        if (errorCode == RETCODE_SUCCESS) {

            // A success without a body throws JSONException rather than leaving an empty page.
            if (mBodyJsonObject == null) {
                throw new JSONException("body is null");
            }

            // Each key is read only when present and non-null; otherwise the field keeps its
            // earlier value.
            if (!mBodyJsonObject.isNull("elementsSize")) {
                elementsSize = mBodyJsonObject.getInt("elementsSize");
            }

            if (!mBodyJsonObject.isNull("totalElements")) {
                totalElements = mBodyJsonObject.getInt("totalElements");
            }

            if (!mBodyJsonObject.isNull("firstPage")) {
                isFirstPage = mBodyJsonObject.getBoolean("firstPage");
            }

            if (!mBodyJsonObject.isNull("lastPage")) {
                islastPage = mBodyJsonObject.getBoolean("lastPage");
            }

            if (!mBodyJsonObject.isNull("pageSize")) {
                pageSize = mBodyJsonObject.getInt("pageSize");
            }

            if (!mBodyJsonObject.isNull("pageNumber")) {
                pageNumber = mBodyJsonObject.getInt("pageNumber");
            }

            if (!mBodyJsonObject.isNull("previousPageNumber")) {
                previousPageNumber = mBodyJsonObject.getInt("previousPageNumber");
            }

            if (!mBodyJsonObject.isNull("nextPageNumber")) {
                nextPageNumber = mBodyJsonObject.getInt("nextPageNumber");
            }

            if (!mBodyJsonObject.isNull("lastPageNumber")) {
                lastPageNumber = mBodyJsonObject.getInt("lastPageNumber");
            }

            if (!mBodyJsonObject.isNull("thisPageFirstElementNumber")) {
                thisPageFirstElementNumber = mBodyJsonObject.getInt("thisPageFirstElementNumber");
            }

            if (!mBodyJsonObject.isNull("thisPageLastElementNumber")) {
                thisPageLastElementNumber = mBodyJsonObject.getInt("thisPageLastElementNumber");
            }

            // This uses has, not isNull, so "elements": null counts as present and getJSONArray
            // then throws, while a missing key leaves chargingRecords null. For "elements": [] the
            // list is empty but not null.
            if (mBodyJsonObject.has("elements")) {
                chargingRecords = parseListJsonArray(mBodyJsonObject.getJSONArray("elements"));
            }
        }
    }
}
