/*
 * Turns HTTP response bodies from the account service into compact colon-joined strings or error
 * codes. Each public method takes a RequestResult, reads its body as text and walks it with a
 * namespace-aware XML pull parser, or in one case JSON, collecting the child text of TicketInfo,
 * Code, url or status elements. Failures are caught inside each method and reported as null or a
 * fixed error string instead of being thrown, so callers must check the return value. The methods
 * share no state: each builds its own parser, and the Reader overloads parse text that is not
 * wrapped in a RequestResult.
 */
package com.lenovo.lsf.pay.net;

import android.text.TextUtils;

import com.lenovo.lsf.pay.net.HttpUtil.RequestResult;
import com.lenovo.lsf.pay.utils.LogUtil;

import java.io.Reader;
import java.io.StringReader;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpParser {

    private static final String TAG = "HttpParser";

    /**
     * Static-only helper; the private constructor blocks instantiation.
     */
    private HttpParser() {
    }

    /**
     * Reads a JSON body with the keys tgt, ttl, uid and userName and joins them as
     * tgt:ttl:uid:userName. optString yields an empty string for a missing key, so the three
     * required keys are checked for emptiness, while userName may be empty:
     * {"tgt":"a","ttl":"3600","uid":"7"} gives "a:3600:7:". Bad JSON or a failing body read is
     * logged and gives null.
     */
    public static String parseApi68TgtData(RequestResult result) {
        try {
            String jsonStr = result.getString();
            JSONObject jsonObj = new JSONObject(jsonStr);
            String tgtValue = jsonObj.optString("tgt");
            String ttlValue = jsonObj.optString("ttl");
            String userIdValue = jsonObj.optString("uid");
            String username = jsonObj.optString("userName");
            if (TextUtils.isEmpty(tgtValue) || TextUtils.isEmpty(ttlValue)
                    || TextUtils.isEmpty(userIdValue)) {
                return null;
            }
            return tgtValue + ":" + ttlValue + ":" + userIdValue + ":" + username;
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
            return null;
        }
    }

    /**
     * Scans the XML for the first TicketInfo element and, at its closing tag, returns
     * Value:TTL:Userid:name. The name is Username, or PrimaryName when no Username was seen, and
     * tag names match case-insensitively. If Value, TTL or Userid is missing the result is null,
     * and it is also null when no TicketInfo exists or parsing throws.
     */
    public static String parseTgtData(RequestResult result) {
        String tgtValue = null;
        String ttlValue = null;
        String userIdValue = null;
        String nameValue = null;
        String primaryNameValue = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(new StringReader(result.getString()));
            int evtType = parser.getEventType();

            while (evtType != XmlPullParser.END_DOCUMENT) {
                if (evtType == XmlPullParser.START_TAG) {
                    // Inside TicketInfo the inner loop reads child elements up to the matching end
                    // tag and returns from there, so a later TicketInfo is never read.
                    if (parser.getName().equalsIgnoreCase("TicketInfo")) {
                        while (true) {
                            int evt = parser.next();
                            if (evt == XmlPullParser.START_TAG) {
                                if (parser.getName().equalsIgnoreCase("Value")) {
                                    // nextText leaves the parser on this element's end tag, so the
                                    // following checks see the same name and cannot match a
                                    // different field.
                                    tgtValue = parser.nextText();
                                }
                                if (parser.getName().equalsIgnoreCase("TTL")) {
                                    ttlValue = parser.nextText();
                                }
                                if (parser.getName().equalsIgnoreCase("Userid")) {
                                    userIdValue = parser.nextText();
                                }
                                if (parser.getName().equalsIgnoreCase("Username")) {
                                    nameValue = parser.nextText();
                                }
                                if (parser.getName().equalsIgnoreCase("PrimaryName")) {
                                    primaryNameValue = parser.nextText();
                                }
                            } else {
                                if ((evt == XmlPullParser.END_TAG)
                                        && parser.getName().equalsIgnoreCase("TicketInfo")) {
                                    if (tgtValue != null && ttlValue != null && userIdValue != null) {
                                        if (nameValue == null) {
                                            return tgtValue + ":" + ttlValue + ":" + userIdValue
                                                    + ":" + primaryNameValue;
                                        }
                                        return tgtValue + ":" + ttlValue + ":" + userIdValue + ":"
                                                + nameValue;
                                    }
                                    return null;
                                }
                            }
                        }
                    }
                }
                evtType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the same scan as parseTgtData but keeps only Value, TTL and Userid and returns
     * Value:TTL:Userid. For Value "t", TTL "60" and Userid "9" the result is "t:60:9". It returns
     * null when a field is missing, no TicketInfo is found or parsing throws.
     */
    public static String parseNewTgtData(RequestResult result) {
        String tgtValue = null;
        String ttlValue = null;
        String userIdValue = null;

        try{
        	XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
        	pullParserFactory.setNamespaceAware(true);
        	XmlPullParser parser = pullParserFactory.newPullParser();
        	parser.setInput(new StringReader(result.getString()));
        	int evtType = parser.getEventType();

        	while(evtType != XmlPullParser.END_DOCUMENT){
        		if(evtType == XmlPullParser.START_TAG){
        			if (parser.getName().equalsIgnoreCase("TicketInfo")) {
                        while (true) {
                            int evt = parser.next();
                            if (evt == XmlPullParser.START_TAG) {
                                if (parser.getName().equalsIgnoreCase("Value")) {
                                    tgtValue = parser.nextText();
                                }
                                if (parser.getName().equalsIgnoreCase("TTL")) {
                                    ttlValue = parser.nextText();
                                }
                                if (parser.getName().equalsIgnoreCase("Userid")) {
                                    userIdValue = parser.nextText();
                                }
                            } else {
                                if ((evt == XmlPullParser.END_TAG)
                                        && parser.getName().equalsIgnoreCase("TicketInfo")) {
                                    if (tgtValue != null && ttlValue != null && userIdValue != null) {
                                            return tgtValue + ":" + ttlValue + ":" + userIdValue;
                                    }
                                    return null;
                                }
                            }
                        }

        			}
        		}
        		evtType = parser.next();
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }

        return null;
    }

    /**
     * Wraps the body in a StringReader for the Reader overload. That overload catches its own
     * parser errors, so this catch only handles a failing body read, which gives the fixed code
     * "USS-0200".
     */
    public static String parseSTData(RequestResult result) {
        try {
            return parseSTData(new StringReader(result.getString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "USS-0200";
    }

    /**
     * Reads every TicketInfo element, each with Name, Value and TTL children, and sorts them by
     * Name: lpsst (any case) or lpsust give the service ticket and lpstgt gives the
     * ticket-granting ticket, each stored as Value:TTL. The result joins them as st:tgt, so the
     * blocks lpsst/S/60 and lpstgt/T/3600 give "S:60:T:3600". Without a service ticket the fixed
     * code "USS-0x0200" is returned. Parse errors are printed, and whatever was collected before
     * them is still used.
     */
    public static String parseSTData(Reader sr) {
        String key = null;
        String value = null;
        String ttl = null;
        String tgtValue = null;
        String stValue = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(sr);
            int evtType = parser.getEventType();

            while (evtType != XmlPullParser.END_DOCUMENT) {
                if (evtType == XmlPullParser.START_TAG) {
                    if (parser.getName().equalsIgnoreCase("TicketInfo")) {
                        while (true) {
                            int evt = parser.next();
                            if (evt == XmlPullParser.START_TAG) {

                                if (parser.getName().equalsIgnoreCase("Name")) {
                                    key = parser.nextText();
                                } else if (parser.getName().equalsIgnoreCase("Value")) {
                                    value = parser.nextText();
                                } else if (parser.getName().equalsIgnoreCase("TTL")) {
                                    ttl = parser.nextText();
                                }
                            } else if (evt == XmlPullParser.END_TAG) {
                                // A block is classified only when all three values are set, and a
                                // later block of the same kind overwrites an earlier one.
                                if (parser.getName().equalsIgnoreCase("TicketInfo")) {
                                    if (key != null && value != null && ttl != null) {
                                        if (key.equalsIgnoreCase("lpsst")) {
                                            stValue = value + ":" + ttl;
                                        } else if (key.equals("lpsust")) {
                                            stValue = value + ":" + ttl;
                                        } else if (key.equals("lpstgt")) {
                                            tgtValue = value + ":" + ttl;
                                        }
                                    }
                                    // Leaves the inner loop so that the outer loop moves on to the
                                    // next TicketInfo.
                                    break;
                                }
                            }
                        }
                    }
                }

                evtType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (stValue == null) {
            return "USS-0x0200";
        }

        return stValue + ":" + tgtValue;
    }

    /**
     * Delegates to the Reader overload; only a failing body read reaches this catch, which gives
     * null.
     */
    public static String parseError(RequestResult result) {
        String resultStr = null;
        try {
            resultStr = result.getString();

            return parseError(new StringReader(resultStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks the whole document and returns the text of the last Code element, with the text of a
     * following non-empty url element appended after '#'. For <Code>USS-0100</Code><url>u</url>
     * the result is "USS-0100#u"; a url that comes before any Code is dropped. Returns null when
     * there is no Code, or when parsing throws, even if a Code was already read.
     */
    public static String parseError(Reader sr) {
        String errorValue = null;

        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(sr);
            int evtType = parser.getEventType();

            while (evtType != XmlPullParser.END_DOCUMENT) {
                if (evtType == XmlPullParser.START_TAG) {
                    if (parser.getName().equalsIgnoreCase("Code")) {
                        errorValue = parser.nextText();
                    } else if (parser.getName().equalsIgnoreCase("url")) {
                        String urlstr = parser.nextText();
                        if (errorValue != null && urlstr != null && !"".equalsIgnoreCase(urlstr)) {
                            errorValue = errorValue + "#" + urlstr;
                        }
                    }
                }
                evtType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return errorValue;
    }

    /**
     * Returns the text of the first status element, stopping there, or null when there is none or
     * parsing fails.
     */
    public static String parseVerificationData(RequestResult result) {
        String statusValue = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(new StringReader(result.getString()));
            int evtType = parser.getEventType();

            while (evtType != XmlPullParser.END_DOCUMENT) {

                String tagName = parser.getName();
                if (evtType == XmlPullParser.START_TAG) {
                    if (tagName.equalsIgnoreCase("status")) {
                        statusValue = parser.nextText();
                        break;
                    }
                }
                evtType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusValue;
    }

    /**
     * Reads Error.Code from a body shaped as {"Error":{"Code":...}}. getJSONObject throws when
     * Error is absent, and that is caught and gives null. A String argument selects this overload
     * rather than the Reader one.
     */
    private static String parseError(String resultStr) {
        String errcode = null;

        try {
            JSONObject obj = new JSONObject(resultStr);

            errcode = obj.getJSONObject("Error").optString("Code");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errcode;
    }

}
