/*
 * Fetches two price tables and stores each one as a list of WardPriceInfo in the message's Bundle,
 * one under the golden key and one under the silver key. The request carries one fixed parameter
 * and nothing from the Bundle. message.arg1 is 0 on success and 1 when "body" is missing or any
 * JSON read fails.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.WardPriceInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 守护价格表请求接口
 *
 */
public class WardPriceRequest extends BaseJSONRequest<Message> {

    private static final String WARD_PRICE_TAG = "WardPriceRequest";

    @Override
    protected Message parseBody(JSONObject response) {
        return parseWardPrices(response);
    }

    public WardPriceRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener errorListener, Message message) {
        super(url, listener, errorListener, message);
    }

    /**
     * Only the first object of each array is read. The tables are handled in order, so if the
     * second one fails, the first list is already stored but arg1 is still 1.
     */
    protected Message parseWardPrices(JSONObject data) {
        boolean success = true;
        if (data.has("body")) {
            try {
                JSONArray journals = data.getJSONObject("body").getJSONArray("金守护");
                JSONObject warddata = journals.getJSONObject(0);
                // Without "priceList", this table's list is not put into the Bundle at all, rather
                // than being stored empty.
                if (warddata.has("priceList")) {
                    JSONArray watchList = warddata.getJSONArray("priceList");
                    int watchCount = watchList.length();
                    ArrayList<WardPriceInfo> watches = new ArrayList<WardPriceInfo>(watchCount);
                    WardPriceInfo priceInfo = null;
                    // One bad entry aborts the whole parse instead of being skipped; a failure at
                    // entry 3 of 5 leaves the golden list unstored.
                    for (int i = 0; i < watchCount; i++) {
                        priceInfo = new WardPriceInfo();
                        priceInfo.fromJSONData(watchList.getJSONObject(i));
                        watches.add(priceInfo);
                    }
                    ((ParcelablePoolObject)message.obj).getData().putParcelableArrayList("ido.result.goldenlist", watches);
                }
                JSONArray journals1 = data.getJSONObject("body").getJSONArray("银守护");
                JSONObject warddata1 = journals1.getJSONObject(0);
                if (warddata1.has("priceList")) {
                    JSONArray watchList2 = warddata1.getJSONArray("priceList");
                    int watchCount1 = watchList2.length();
                    ArrayList<WardPriceInfo> watches1 = new ArrayList<WardPriceInfo>(watchCount1);
                    WardPriceInfo priceInfo1 = null;
                    for (int i = 0; i < watchCount1; i++) {
                        priceInfo1 = new WardPriceInfo();
                        priceInfo1.fromJSONData(watchList2.getJSONObject(i));
                        watches1.add(priceInfo1);
                    }
                    ((ParcelablePoolObject)message.obj).getData().putParcelableArrayList("ido.result.silverlist", watches1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
        } else {
            Logger.e(WARD_PRICE_TAG, "why we dont have a body part in ward price list data!");
            success = false;
        }
        message.arg1 = success ? 0 : 1;
        return message;
    }

    @Override
    protected Map<String, String> buildParams(Bundle params) {
        Map<String, String> args = new HashMap<String, String>();
        // A fixed value, independent of the message's Bundle.
        args.put("typeId", "6");
        return args;
    }
}
