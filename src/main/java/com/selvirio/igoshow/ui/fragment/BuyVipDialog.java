/*
 * Shows a bottom-anchored dialog for buying one of four VIP tiers with the account's balance.
 * onAttach reads the four VipBean tiers and the balance string from the arguments, and turns each
 * tier's price list into an id-to-price map. A tier click sets productId and clears any earlier
 * duration. A duration click then picks the price-list id (num), looks up price in that tier's map
 * and shows it. The buy button either passes num and productId to the target BuyVipFragment or
 * opens the consume screen, and any missing price data makes the dialog ask the target to reload
 * prices and close.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.util.Logger;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.jsonbean.VipBean;
import com.selvirio.igoshow.jsonbean.VipPriceListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The target fragment must be a BuyVipFragment, because each error path and the buy path cast
 * getTargetFragment() to it without a check.
 */
public class BuyVipDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "BuyVipDialog";
    /**
     * The four tiers come from the arguments keys "vip", "zhizun_vip", "zuanshi_card" and
     * "zhenzhu_card". They are only read while building the price maps.
     */
    private VipBean vip;
    private VipBean zhizun_vip;
    private VipBean zuanshi_card;
    private VipBean zhenzhu_card;
    /**
     * Balance as text, from the "assetBill" argument. It stays a String until the buy check parses
     * it as an int.
     */
    private String user_rich;
    /**
     * colorStateList is applied to the chosen tier or duration button and colorStateList2 to the
     * others. Both are loaded once in onAttach, so they exist before any click handler runs.
     */
    private ColorStateList colorStateList;
    private ColorStateList colorStateList2;
    private Button buy_zhizun_vip;
    private Button buy_vip;
    private Button buy_zuanshi_vip;
    private Button buy_zhenzhu_vip;
    private Button buy_day_30;
    private Button buy_day_90;
    private Button buy_day_180;
    private Button buy_day_360;
    private Button buying;
    private Button buy_consume;
    /**
     * Key into the current tier's price map and the first argument passed to buyVip. It is null
     * until a duration is picked and is reset to null on every tier change.
     */
    private String num;
    private TextView buy_need_money;
    private TextView buy_you_money;
    private TextView buy_need_money2;
    /**
     * -1 means no tier has been chosen yet. Otherwise it holds 104 to 107, set by the tier clicks,
     * and every duration click checks for -1 first.
     */
    private int productId = -1;
    /**
     * Price text looked up from a map. It is compared against user_rich only when the buy button
     * is pressed.
     */
    private String price;

    /**
     * Each map goes from a VipPriceListBean id to its price, one map per tier. They are filled in
     * onAttach and read by getPrice.
     */
    private Map<String, String> vip_map;
    private Map<String, String> zhizun_vip_map;
    private Map<String, String> zuanshi_card_map;
    private Map<String, String> zhenzhu_card_map;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This assumes arguments were set. Everything here runs before onCreateDialog, so the maps
        // and colours are ready when the views are bound.
        Bundle arguments = getArguments();
        vip = arguments.getParcelable("vip");
        zhizun_vip = arguments.getParcelable("zhizun_vip");
        zuanshi_card = arguments.getParcelable("zuanshi_card");
        zhenzhu_card = arguments.getParcelable("zhenzhu_card");
        user_rich = arguments.getString("assetBill");
        colorStateList = getResources().getColorStateList(R.color.buy_vip_selsct);
        colorStateList2 = getResources().getColorStateList(R.color.buy_vip_not_selsct);
        setPriceList();
    }

    private void setPriceList() {
        // Any exception while building the maps is caught, for example a null bean or a null
        // priceList. The dialog then shows a price-list failure toast, asks the target to fetch
        // prices again and dismisses itself.
        try {
            List<VipPriceListBean> list = vip.priceList;
            List<VipPriceListBean> list2 = zhizun_vip.priceList;
            List<VipPriceListBean> list3 = zuanshi_card.priceList;
            List<VipPriceListBean> list4 = zhenzhu_card.priceList;
            vip_map = getMap(list);
            zhizun_vip_map = getMap(list2);
            zuanshi_card_map = getMap(list3);
            zhenzhu_card_map = getMap(list4);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "获取价格列表失败", Toast.LENGTH_SHORT).show();
            ((BuyVipFragment) getTargetFragment()).getVipPrice();
            dismiss();
        }

    }

    /**
     * Builds a map from id to price using the list's order. If two entries share an id, the later
     * entry's price replaces the earlier one.
     */
    private Map getMap(List<VipPriceListBean> list) {
        Map map = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).id, list.get(i).price);
        }
        return map;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog has no title, is full-width and sits at the bottom of the screen. Touching
        // outside it cancels it.
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.buy_vip_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        mWindow.setAttributes(lp);
        buy_zhizun_vip = (Button) dialog.findViewById(R.id.buy_zhizun_vip);
        buy_vip = (Button) dialog.findViewById(R.id.buy_vip);
        buy_zuanshi_vip = (Button) dialog.findViewById(R.id.buy_zuanshi_vip);
        buy_zhenzhu_vip = (Button) dialog.findViewById(R.id.buy_zhenzhu_vip);
        buy_day_30 = (Button) dialog.findViewById(R.id.buy_day_30);
        buy_day_90 = (Button) dialog.findViewById(R.id.buy_day_90);
        buy_day_180 = (Button) dialog.findViewById(R.id.buy_day_180);
        buy_day_360 = (Button) dialog.findViewById(R.id.buy_day_360);
        buying = (Button) dialog.findViewById(R.id.buying);
        buy_consume = (Button) dialog.findViewById(R.id.buy_consume);
        buy_need_money = (TextView) dialog.findViewById(R.id.buy_need_money);
        buy_need_money2 = (TextView) dialog.findViewById(R.id.buy_need_money2);
        buy_you_money = (TextView) dialog.findViewById(R.id.buy_you_money);
        // If the balance is empty, the balance TextView keeps the text from the layout.
        if (!TextUtils.isEmpty(user_rich))
            buy_you_money.setText("账户余额：" + user_rich + "秀币");
        setonclik();
        return dialog;
    }

    private void setonclik() {
        buy_zhizun_vip.setOnClickListener(this);
        buy_vip.setOnClickListener(this);
        buy_zuanshi_vip.setOnClickListener(this);
        buy_zhenzhu_vip.setOnClickListener(this);
        buy_day_30.setOnClickListener(this);
        buy_day_90.setOnClickListener(this);
        buy_day_180.setOnClickListener(this);
        buy_day_360.setOnClickListener(this);
        buying.setOnClickListener(this);
        buy_consume.setOnClickListener(this);
    }

    /**
     * Both setday and setday2 ignore their argument. setday shows the 90, 180 and 360 day buttons,
     * used for tiers 104 and 105. setday2 hides them for 106 and 107, which leaves only the 30-day
     * option. The 30-day button is never hidden.
     */
    private void setday(boolean visible) {
        buy_day_90.setVisibility(View.VISIBLE);
        buy_day_180.setVisibility(View.VISIBLE);
        buy_day_360.setVisibility(View.VISIBLE);
    }

    private void setday2(boolean visible) {
        buy_day_90.setVisibility(View.INVISIBLE);
        buy_day_180.setVisibility(View.INVISIBLE);
        buy_day_360.setVisibility(View.INVISIBLE);
    }

    // product ids: 104 vip, 105 zhizun, 106 zhenzhu, 107 zuanshi
    private void setNum(int id) {
        switch (id) {
            case 104:
                num = "25";
                break;
            case 105:
                num = "5";
                break;
            case 106:
                num = "9";
                break;
            case 107:
                num = "10";
                break;
        }
    }

    /**
     * Highlights only the tapped duration button with the selected drawable and colour, and resets
     * the other three.
     */
    private void setselectday(int id) {
        // Both drawables are fetched again on each call, so each button gets the same Drawable
        // object for its background.
        Drawable nomal = getResources().getDrawable(R.drawable.rectangle);
        Drawable select = getResources().getDrawable(R.drawable.rectangle2);
        switch (id) {
            case R.id.buy_day_30:
                buy_day_30.setBackground(select);
                buy_day_90.setBackground(nomal);
                buy_day_180.setBackground(nomal);
                buy_day_360.setBackground(nomal);
                buy_day_30.setTextColor(colorStateList);
                buy_day_90.setTextColor(colorStateList2);
                buy_day_180.setTextColor(colorStateList2);
                buy_day_360.setTextColor(colorStateList2);
                break;

            case R.id.buy_day_90:
                buy_day_30.setBackground(nomal);
                buy_day_90.setBackground(select);
                buy_day_180.setBackground(nomal);
                buy_day_360.setBackground(nomal);
                buy_day_30.setTextColor(colorStateList2);
                buy_day_90.setTextColor(colorStateList);
                buy_day_180.setTextColor(colorStateList2);
                buy_day_360.setTextColor(colorStateList2);
                break;
            case R.id.buy_day_180:
                buy_day_30.setBackground(nomal);
                buy_day_90.setBackground(nomal);
                buy_day_180.setBackground(select);
                buy_day_360.setBackground(nomal);
                buy_day_30.setTextColor(colorStateList2);
                buy_day_90.setTextColor(colorStateList2);
                buy_day_180.setTextColor(colorStateList);
                buy_day_360.setTextColor(colorStateList2);
                break;
            case R.id.buy_day_360:
                buy_day_30.setBackground(nomal);
                buy_day_90.setBackground(nomal);
                buy_day_180.setBackground(nomal);
                buy_day_360.setBackground(select);
                buy_day_30.setTextColor(colorStateList2);
                buy_day_90.setTextColor(colorStateList2);
                buy_day_180.setTextColor(colorStateList2);
                buy_day_360.setTextColor(colorStateList);
                break;

        }
    }

    /**
     * Runs after each tier click. It clears the duration highlight and shows "0" as the price, so
     * the user has to pick a duration again before buying.
     */
    private void setdayAndprice() {
        Drawable nomal = getResources().getDrawable(R.drawable.rectangle);
        buy_day_30.setBackground(nomal);
        buy_day_90.setBackground(nomal);
        buy_day_180.setBackground(nomal);
        buy_day_360.setBackground(nomal);
        buy_need_money2.setText("0秀币");
        // a new type needs a new duration choice
        num = null;
        price = null;
    }

    /**
     * Highlights only the chosen tier. It also gives all four duration buttons the unselected
     * colour, which together with setdayAndprice resetting the backgrounds clears any earlier
     * duration choice.
     */
    private void setselect(int id) {
        Drawable nomal = getResources().getDrawable(R.drawable.rectangle);
        Drawable select = getResources().getDrawable(R.drawable.rectangle2);
        switch (id) {
            case R.id.buy_zhizun_vip:
                buy_zhizun_vip.setBackground(select);
                buy_vip.setBackground(nomal);
                buy_zuanshi_vip.setBackground(nomal);
                buy_zhenzhu_vip.setBackground(nomal);
                buy_zhizun_vip.setTextColor(colorStateList);
                buy_vip.setTextColor(colorStateList2);
                buy_zuanshi_vip.setTextColor(colorStateList2);
                buy_zhenzhu_vip.setTextColor(colorStateList2);
                buy_day_30.setTextColor(colorStateList2);
                buy_day_90.setTextColor(colorStateList2);
                buy_day_180.setTextColor(colorStateList2);
                buy_day_360.setTextColor(colorStateList2);
                break;
            case R.id.buy_vip:
                buy_zhizun_vip.setBackground(nomal);
                buy_vip.setBackground(select);
                buy_zuanshi_vip.setBackground(nomal);
                buy_zhenzhu_vip.setBackground(nomal);
                buy_zhizun_vip.setTextColor(colorStateList2);
                buy_vip.setTextColor(colorStateList);
                buy_zuanshi_vip.setTextColor(colorStateList2);
                buy_zhenzhu_vip.setTextColor(colorStateList2);
                buy_day_30.setTextColor(colorStateList2);
                buy_day_90.setTextColor(colorStateList2);
                buy_day_180.setTextColor(colorStateList2);
                buy_day_360.setTextColor(colorStateList2);
                break;

            case R.id.buy_zuanshi_vip:
                buy_zhizun_vip.setBackground(nomal);
                buy_vip.setBackground(nomal);
                buy_zuanshi_vip.setBackground(select);
                buy_zhenzhu_vip.setBackground(nomal);
                buy_zhizun_vip.setTextColor(colorStateList2);
                buy_vip.setTextColor(colorStateList2);
                buy_zuanshi_vip.setTextColor(colorStateList);
                buy_zhenzhu_vip.setTextColor(colorStateList2);
                buy_day_30.setTextColor(colorStateList2);
                buy_day_90.setTextColor(colorStateList2);
                buy_day_180.setTextColor(colorStateList2);
                buy_day_360.setTextColor(colorStateList2);
                break;
            case R.id.buy_zhenzhu_vip:
                buy_zhizun_vip.setBackground(nomal);
                buy_vip.setBackground(nomal);
                buy_zuanshi_vip.setBackground(nomal);
                buy_zhenzhu_vip.setBackground(select);
                buy_zhizun_vip.setTextColor(colorStateList2);
                buy_vip.setTextColor(colorStateList2);
                buy_zuanshi_vip.setTextColor(colorStateList2);
                buy_zhenzhu_vip.setTextColor(colorStateList);
                buy_day_30.setTextColor(colorStateList2);
                buy_day_90.setTextColor(colorStateList2);
                buy_day_180.setTextColor(colorStateList2);
                buy_day_360.setTextColor(colorStateList2);
                break;
        }
    }

    /**
     * Reads the price for num from the map that matches productId. Example: productId 104 with num
     * "2" gives vip_map.get("2"). Any other productId reports a failure and dismisses. A num that
     * is null or not in the map leaves price null, which setprice then catches.
     */
    public void getPrice() {
        switch (productId) {
            case 104:
                price = vip_map.get(num);
                break;
            case 105:
                price = zhizun_vip_map.get(num);
                break;
            case 106:
                price = zhenzhu_card_map.get(num);
                break;
            case 107:
                price = zuanshi_card_map.get(num);
                break;
            default:
                Toast.makeText(getActivity(), "获取价格列表失败", Toast.LENGTH_SHORT).show();
                ((BuyVipFragment) getTargetFragment()).getVipPrice();
                dismiss();
                break;
        }
    }

    /**
     * Must run right after getPrice. An empty price is treated like a missing price list: the
     * dialog toasts, asks for a reload and closes instead of showing a blank amount.
     */
    public void setprice() {
        if (!TextUtils.isEmpty(price)) {
            buy_need_money2.setText(price + "秀币");
        } else {
            Toast.makeText(getActivity(), "获取价格列表失败", Toast.LENGTH_SHORT).show();
            ((BuyVipFragment) getTargetFragment()).getVipPrice();
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // Tier buttons set productId first and then reset the duration state. Duration buttons
        // need productId to be set, or they only show the "choose a type" toast.
        switch (v.getId()) {
            case R.id.buy_zhizun_vip:
                setday(true);
                productId = 105;
                setselect(R.id.buy_zhizun_vip);
                setdayAndprice();
                break;
            case R.id.buy_vip:
                setday(true);
                productId = 104;
                setselect(R.id.buy_vip);
                setdayAndprice();
                break;
            case R.id.buy_zuanshi_vip:
                // Tiers 107 and 106 hide the longer durations, so only the 30-day button can set
                // num for them.
                setday2(true);
                productId = 107;
                setselect(R.id.buy_zuanshi_vip);
                setdayAndprice();
                break;
            case R.id.buy_zhenzhu_vip:
                setday2(true);
                productId = 106;
                setselect(R.id.buy_zhenzhu_vip);
                setdayAndprice();
                break;
            case R.id.buy_day_30:
                if (productId != -1) {
                    setNum(productId);
                    setselectday(R.id.buy_day_30);
                    getPrice();
                    setprice();
                } else settoast();
                break;
            // For tiers 105 and 104 this assigns the 90-day price-list id. For any other tier num
            // is left as it is, so the lookup uses whatever num holds and may fail and close the
            // dialog.
            case R.id.buy_day_90:
                if (productId != -1) {
                    if (productId == 105)
                        num = "6";
                    else if (productId == 104)
                        num = "2";
                    setselectday(R.id.buy_day_90);
                    getPrice();
                    setprice();
                } else settoast();
                break;
            case R.id.buy_day_180:
                Logger.i(TAG, "点了我");
                // The same pattern as 90 days, with the 180-day ids: "7" for 105 and "3" for 104.
                if (productId != -1) {
                    if (productId == 105)
                        num = "7";
                    else if (productId == 104)
                        num = "3";
                    setselectday(R.id.buy_day_180);
                    getPrice();
                    setprice();
                } else settoast();
                break;
            case R.id.buy_day_360:
                // The same pattern with the 360-day ids: "8" for 105 and "4" for 104.
                if (productId != -1) {
                    if (productId == 105)
                        num = "8";
                    else if (productId == 104) {
                        num = "4";
                    }
                    setselectday(R.id.buy_day_360);
                    getPrice();
                    setprice();
                } else settoast();
                break;
            case R.id.buying:
                // Buying needs both a tier and a duration, meaning productId is set and num is not
                // empty.
                if (TextUtils.isEmpty(num) || productId == -1) {
                    Toast.makeText(getActivity(), "亲，你忘了选择vip等级或开通时间了", Toast.LENGTH_SHORT).show();
                } else {
                    // The purchase goes through only if the balance is strictly greater than the
                    // price. Balance 50 with price 80 fails, and so does balance 80 with price 80.
                    // In that case the dialog opens the consume screen and then closes. A missing
                    // balance or price takes the same path.
                    if (TextUtils.isEmpty(user_rich) || TextUtils.isEmpty(price) || Integer.parseInt(user_rich) <= Integer.parseInt(price)) {
                        Toast.makeText(getActivity(), "亲，余额不足请充值", Toast.LENGTH_SHORT).show();
                        naviagateToCosumeFragment();
                        dismiss();
                    } else {
                        ((BuyVipFragment) getTargetFragment()).buyVip(num, productId + "");
                        dismiss();
                    }
                }
                break;
            case R.id.buy_consume:
                dismiss();
                naviagateToCosumeFragment();
                break;
        }
    }

    private void settoast() {
        Toast.makeText(getActivity(), "请选择vip类型", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a ConsumeFragment whose "def_title" argument is the consume_title string. It hands
     * the fragment to AppController's current instance with false as the second argument. Both the
     * low-balance path and the consume button use this.
     */
    void naviagateToCosumeFragment() {
        BaseFragment bfRefFragment = new ConsumeFragment();
        Bundle args = new Bundle();
        args.putString("def_title", getString(R.string.consume_title));
        bfRefFragment.setArguments(args);
        AppController.peekInstance().setContentView(bfRefFragment, false);
    }
}
