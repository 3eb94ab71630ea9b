/*
 * Lists the purchase options for one ward tier and sends the user's choice back to the target
 * WardFragment2. The price list comes from AppController. When it is already prepared the adapter
 * gets it at once; otherwise the dialog registers and waits for a prepared message, starting a
 * fetch first unless one is already running. The adapter wraps each price in a selectable holder
 * and preselects the first one. Row taps move the selection and redraw only the rows affected.
 * Confirming forwards the chosen price and product ids, while flag records whether any list was
 * ever delivered.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.controller.WardPriceController;
import com.selvirio.igoshow.model.data.ISelectableWardType;
import com.selvirio.igoshow.model.data.WardPriceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WardTypeDialog extends BaseDialogFragment {

    private Button buy_ward;
    private Button button_consume;
    WardPriceAdapter mAdapter;
    /**
     * Adapter index of the selected row; it starts at 0, matching the adapter's preselection of
     * the first item.
     */
    int mCurrentSelection;
    /**
     * This becomes true only when a price list is handed to the adapter; until then, confirming
     * shows an error toast and closes the dialog.
     */
    Boolean flag = false;
    private int mType, mMoney;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getInt("type");
        mMoney = getArguments().getInt("money");
    }

    private void requestPriceList() {
        // In the FETCHING state the dialog only registers, which avoids starting a second request;
        // any other non-PREPARED state starts a fetch and then registers.
        if (AppController.peekInstance().getWardPriceState() == WardPriceController.FetchState.PREPARED) {
            flag = true;
            mAdapter.setPriceList(AppController.peekInstance().getWardPriceList(mType));
        } else if (AppController.peekInstance().getWardPriceState() == WardPriceController.FetchState.FETCHING) {
            AppController.peekInstance().registerForWardPricePrepared(this);
        } else {
            AppController.peekInstance().requestWardPriceList();
            AppController.peekInstance().registerForWardPricePrepared(this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MsgDef.MISC_EVENT_TYPE_WARD_PRICE_PREPARED:
                // msg.obj maps each tier type to its price list; a dialog that is no longer
                // attached ignores the reply and flag stays false.
                if (isAdded()) {
                    flag = true;
                    mAdapter.setPriceList((List<WardPriceInfo>) (((SparseArrayCompat) msg.obj).get(mType)));
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ward_type_dialog, container, false);
        ListView listView = (ListView) view.findViewById(R.id.price_list);
        // The list view is handed to the adapter so that updateItemAtPosition can redraw single
        // rows.
        mAdapter = new WardPriceAdapter(mActivity, listView);
        TextView textView = (TextView) view.findViewById(R.id.current_money_text);
        textView.setText("当前秀币数量：" + mMoney + "个");

        button_consume = (Button) view.findViewById(R.id.button_consume);
        button_consume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the target fragment switches the content.
                dismiss();
                ((WardFragment2) getTargetFragment()).navigateToConsumeFragment();
            }
        });

        buy_ward = (Button) view.findViewById(R.id.buttom_buy_ward_confirm);
        buy_ward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    // The selection must index an existing row. For example, an empty list has
                    // count 0, so 0 < 0 fails and the tap does nothing.
                    if (mCurrentSelection != -1 && mCurrentSelection < mAdapter.getCount()) {
                        WardPriceInfo priceInfo = mAdapter.getItem(mCurrentSelection).getWardPriceInfo();
                        ((WardFragment2) getTargetFragment()).buyWard(priceInfo.priceId, priceInfo.productId);
                        dismiss();
                        // After the purchase is forwarded and the dialog closed, the activity's
                        // back handling also runs.
                        mActivity.onBackPressed();
                    }
                } else {
                    Toast.makeText(getActivity(), "获取价格列表失败", Toast.LENGTH_SHORT).show();
                    dismiss();
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // The old row is cleared and redrawn before the new
                                                // one is marked, so only one wrapper stays selected.
                                                if (mCurrentSelection != -1) {
                                                    mAdapter.getItem(mCurrentSelection).setSelected(false);
                                                    mAdapter.updateItemAtPosition(mCurrentSelection);
                                                }
                                                mCurrentSelection = position;
                                                mAdapter.getItem(mCurrentSelection).setSelected(true);
                                                mAdapter.updateItemAtPosition(position);
                                            }
                                        }
        );
        listView.setAdapter(mAdapter);
        // The request comes after setAdapter, so a list that is already prepared fills the
        // attached adapter at once.
        requestPriceList();
        return view;
    }

    @Override
    public int getType() {
        return 0;
    }

    public static class WardPriceAdapter extends BaseAdapter {

        private List<ISelectableWardType> mWardPriceList = new ArrayList<ISelectableWardType>();
        private LayoutInflater mInflater;
        /**
         * Held weakly, so the adapter does not keep the list view alive.
         */
        private WeakReference<AdapterView<?>> mAttachedView;

        public WardPriceAdapter(Context context, AdapterView<?> attachedTo) {
            mInflater = LayoutInflater.from(context);
            mAttachedView = new WeakReference<AdapterView<?>>(attachedTo);
        }

        /**
         * The previous entries are discarded, and each price is wrapped with selection off; only
         * the first is then preselected.
         */
        public void setPriceList(List<WardPriceInfo> data) {
            mWardPriceList.clear();
            for (WardPriceInfo info : data) {
                SelectableWardPriceInfo selectable = new SelectableWardPriceInfo(info);
                mWardPriceList.add(selectable);
            }
            if (data.size() > 0) {
                mWardPriceList.get(0).setSelected(true);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mWardPriceList == null ? 0 : mWardPriceList.size();
        }

        @Override
        public ISelectableWardType getItem(int position) {
            return mWardPriceList == null ? null : mWardPriceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound in place; a new one is inflated only when none is given.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ward_type_dialog_item, parent, false);
            }
            ISelectableWardType selectableWardType = getItem(position);

            if (selectableWardType != null) {
                TextView price = (TextView) convertView.findViewById(R.id.price_des);
                price.setText(formatWardPrice(selectableWardType.getWardPriceInfo()));
                convertView.findViewById(R.id.price_radio_button).setSelected(selectableWardType.isSelected());
            }
            return convertView;
        }

        /**
         * Concatenates the duration, the optional extra time and the price. For example,
         * consumeTime "A", extraTime "B" and price 100 give "AB（100个秀币）".
         */
        private CharSequence formatWardPrice(WardPriceInfo info) {
            StringBuilder b = new StringBuilder();
            b.append(info.consumeTime);
            if (info.extraTime != null) {
                b.append(info.extraTime);
            }
            b.append("（" + info.price + "个秀币）");
            return b.toString();
        }

        /**
         * 更新列表中指定位置的条目
         *
         * @param position 条目位置
         */
        public void updateItemAtPosition(int position) {
            // The position is mapped to a child index. For example, with the first visible
            // position 3, position 5 is child 2. Rows off screen are skipped, since getView binds
            // them when they scroll in.
            if (mAttachedView != null) {
                AdapterView<?> view = mAttachedView.get();
                if (view != null) {
                    int visibleStart = view.getFirstVisiblePosition();
                    int childIndex = position - visibleStart;
                    if (childIndex >= 0 && childIndex < view.getChildCount()) {
                        // Passing the existing child as convertView rebinds that row directly,
                        // without notifyDataSetChanged refreshing the whole list.
                        getView(position, view.getChildAt(childIndex), view);
                    }
                }
            }

        }

    }

    /**
     * Keeps the selection state beside a WardPriceInfo without changing the price object itself.
     */
    public static class SelectableWardPriceInfo implements ISelectableWardType {

        private boolean isSelected = false;
        private WardPriceInfo mInfo;

        public SelectableWardPriceInfo(WardPriceInfo info) {
            mInfo = info;
        }

        @Override
        public boolean isSelected() {
            return isSelected;
        }

        @Override
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public WardPriceInfo getWardPriceInfo() {
            return mInfo;
        }

    }
}
