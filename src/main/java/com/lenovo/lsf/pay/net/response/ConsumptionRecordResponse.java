/*
 * Holds one page of consumption records with its paging figures. After the base parse, and only on
 * a success errorCode, parseJson copies each paging number or flag whose key is present and
 * non-null. It then turns the elements array into ConsumptionRecord objects through
 * parseListJsonArray. Callers read the page through the getters. Fields whose keys are absent keep
 * their earlier values, so reusing one object across replies can mix figures from different pages.
 */
package com.lenovo.lsf.pay.net.response;

import com.lenovo.lsf.pay.net.parameter.ConsumptionRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Consumption records export solve
 */
public class ConsumptionRecordResponse extends BaseResponse {

    private static final long serialVersionUID = -3269361847937412123L;
    private int elementsSize;//elementsSize
    /**
     * A raw List whose items are ConsumptionRecord objects. It stays null until a body with an
     * elements key has been parsed.
     */
    private List consumptionRecords;
    private int totalElements; //totalElements
    private boolean isFirstPage; //firstPage
    private boolean islastPage;   //lastPage
    private int pageSize;  //pageSize
    private int pageNumber;  //pageNumber
    private int previousPageNumber;  //previousPageNumber
    private int nextPageNumber;  //nextPageNumber
    private int lastPageNumber;  //lastPageNumber
    private int thisPageFirstElementNumber;  //thisPageFirstElementNumber
    private int thisPageLastElementNumber;  //thisPageLastElementNumber

    public int getElementsSize() {
        return elementsSize;
    }

    /**
     * Returns the stored list itself rather than a copy; null if no elements key was parsed.
     */
    public List getConsumptionList() {
        return consumptionRecords;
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
     * Builds a fresh list holding one ConsumptionRecord per array entry, in array order. For
     * example, an array of three objects yields three records, at indexes 0 to 2. An empty array
     * gives an empty list, not null.
     */
    private List parseListJsonArray(JSONArray conDetailArray) {
        if (conDetailArray == null) {
            // A null array is turned into a JSONException so the caller's parse fails instead of
            // storing nothing.
            throw new JSONException("JSONArray is null");
        }
        List details = new ArrayList();
        int count = conDetailArray.length();
        ConsumptionRecord detail = null;
        for (int i = 0; i < count; i++) {
            detail = new ConsumptionRecord();
            // getJSONObject throws if an entry is not an object, which aborts the whole list;
            // consumptionRecords then keeps its old value because it is only assigned after the
            // loop.
            detail.parseJson(conDetailArray.getJSONObject(i));
            details.add(detail);
        }
        return details;
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        // Any non-success code leaves every field untouched; a success code with no body is
        // treated as an error.
        if (errorCode == RETCODE_SUCCESS) {
            if (mBodyJsonObject == null) {
                throw new JSONException("body is null");
            }
            // Each isNull guard skips both absent keys and JSON nulls, so those fields keep their
            // prior values, with 0 or false on a new object.
            if (!mBodyJsonObject.isNull("elementsSize"))
                this.elementsSize = mBodyJsonObject
                        .getInt("elementsSize");
            if (!mBodyJsonObject.isNull("totalElements"))
                this.totalElements = mBodyJsonObject.getInt("totalElements");
            // The body keys firstPage and lastPage map to the isFirstPage and islastPage fields.
            if (!mBodyJsonObject.isNull("firstPage"))
                this.isFirstPage = mBodyJsonObject
                        .getBoolean("firstPage");
            if (!mBodyJsonObject.isNull("lastPage"))
                this.islastPage = mBodyJsonObject
                        .getBoolean("lastPage");
            if (!mBodyJsonObject.isNull("pageSize"))
                this.pageSize = mBodyJsonObject.getInt("pageSize");
            if (!mBodyJsonObject.isNull("pageNumber"))
                this.pageNumber = mBodyJsonObject
                        .getInt("pageNumber");
            if (!mBodyJsonObject.isNull("previousPageNumber"))
                this.previousPageNumber = mBodyJsonObject
                        .getInt("previousPageNumber");
            if (!mBodyJsonObject.isNull("nextPageNumber"))
                this.nextPageNumber = mBodyJsonObject
                        .getInt("nextPageNumber");
            if (!mBodyJsonObject.isNull("lastPageNumber"))
                this.lastPageNumber = mBodyJsonObject
                        .getInt("lastPageNumber");
            if (!mBodyJsonObject.isNull("thisPageFirstElementNumber"))
                this.thisPageFirstElementNumber = mBodyJsonObject
                        .getInt("thisPageFirstElementNumber");
            if (!mBodyJsonObject.isNull("thisPageLastElementNumber"))
                this.thisPageLastElementNumber = mBodyJsonObject
                        .getInt("thisPageLastElementNumber");
            // This uses has rather than isNull, so a present elements key must hold an array; an
            // explicit JSON null here makes getJSONArray throw.
            if (mBodyJsonObject.has("elements")) {
                consumptionRecords = parseListJsonArray(mBodyJsonObject
                        .getJSONArray("elements"));
            }
        }
    }

}
