// Stand-in for the Payeco payment plugin, a billing service that can't be had here: it pays
// nothing. It answers the broadcast named in the "Broadcast" extra with a failed payment
// (respCode "0001") unless a test's own call set another code ("0000" paid, "W101" cancelled).
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class PayecoPluginLoadingActivity extends Activity {
    private static String nextRespCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String respCode;
        synchronized (PayecoPluginLoadingActivity.class) {
            respCode = nextRespCode == null ? "0001" : nextRespCode;
            nextRespCode = null;
        }
        JSONObject rsp = new JSONObject();
        try {
            JSONObject req = new JSONObject(getIntent().getStringExtra("upPay.Req"));
            rsp.put("respCode", respCode);
            rsp.put("respDesc", "0001".equals(respCode) ? "not paid" : "");
            rsp.put("MerchOrderId", req.optString("MerchOrderId"));
        } catch (Exception e) {
            // an unreadable request still gets its answer
        }
        Intent answer = new Intent(getIntent().getStringExtra("Broadcast"));
        answer.setPackage(getPackageName());
        answer.putExtra("upPay.Rsp", rsp.toString());
        sendBroadcast(answer);
        finish();
    }

    // --- the stand-in's own control ---

    /** A test's own call: the respCode the next payment answers. */
    public static synchronized void answerNext(String respCode) {
        nextRespCode = respCode;
    }
}
