/*
 * Shows a voucher-picking dialog: a title bar with a close control above a list of vouchers from
 * NetworkHelper.getVouchers and a confirm button. On confirm, the dialog reads the voucher from
 * uiUtils.getCurrentVoucher and checks its amount, plus the device coin sum, against the price
 * given to the constructor. It then either shows a toast or passes that price to the static
 * listener and dismisses. Close sets uiUtils's voucher price to 0 and dismisses without calling
 * the listener. The dialog cannot be cancelled, so it closes only through these two paths.
 */
package com.quanonor.xxby.inner.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.xxby.R;
import com.quanonor.xxby.inner.base.VoucherBean;
import com.quanonor.xxby.inner.net.NetworkHelper;
import com.quanonor.xxby.inner.ui.BaseDialog;
import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.DeviceInfo;
import com.quanonor.xxby.inner.voucher.VoucherAdapter;

import java.util.Arrays;
import java.util.List;

public class VoucherDialog extends BaseDialog {
    /**
     * Static, so one listener serves every VoucherDialog and stays set across instances until it
     * is replaced.
     */
    private static OnButtonClickListener onButtonClickListener;
    private List<VoucherBean> datas;

    private int mPrice = 0;
    private int mCoinNum = 0;

    public interface OnButtonClickListener {               // 定义接口
        void onButtonClick(int price);
    }


    /**
     * The price string must parse as an int; any other text throws NumberFormatException here,
     * before the dialog is shown.
     */
    public VoucherDialog(Context context,String price,int coinNum) {
        super(TYPE.voucher, context);
        mPrice = Integer.parseInt(price);
        mCoinNum = coinNum;
    }

    public static void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }


    private LinearLayout createContent(final Context context){
        LinearLayout root = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE,context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The list's 3.8 and the button row's 1.2 add up to this sum of 5, so together they fill
        // the layout's height.
        root.setWeightSum(5);
        // content
        ListView listView = new ListView(context);
        listView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 3.8));
        listView.setCacheColorHint(0);
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(uiUtils.dpToPx(2));
        List<VoucherBean> data = NetworkHelper.getVouchers();
        listView.setAdapter(new VoucherAdapter(data,context,listView));
        listView.setVerticalScrollBarEnabled(false);
        // 确定
        LinearLayout ll_btn = new LinearLayout(context);
        ll_btn.setGravity(Gravity.CENTER);
        ll_btn.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0,(float) 1.2));
        ll_btn.setPadding(0,uiUtils.dpToPx(20),0,uiUtils.dpToPx(20));

        Button okBtn = uiUtils.createButton(uiUtils.BTN.CONFIRM, context);
        okBtn.setLayoutParams(new LinearLayout.LayoutParams(uiUtils.dpToPx(120),uiUtils.dpToPx(60)));
        ll_btn.addView(okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no voucher selected, the voucher amount counts as 0, so only the coin sum
                // is checked.
                int totalPrice = uiUtils.getCurrentVoucher() != null ? uiUtils.getCurrentVoucher().getMoney() : 0;
                // Example: a voucher amount of 5 and a coin sum of 200 give 700. A price of 600
                // then triggers the toast, while a price of 1000 passes 1000 to the listener.
                int totalGivePrice = totalPrice * 100 + DeviceInfo.getSumCoin(mContext,"0");
                if (mPrice < totalGivePrice){
                    Toast.makeText(mContext,"优惠金额大于当前充值金额",Toast.LENGTH_SHORT).show();
                }else {
                    // If no listener is set, a passing confirm does nothing and the dialog stays
                    // open, because dismiss runs only inside this branch.
                    if (VoucherDialog.onButtonClickListener != null){
                        VoucherDialog.onButtonClickListener.onButtonClick(mPrice);
                        dismiss();
                    }
                }
            }
        });
        root.addView(listView);
        root.addView(ll_btn);

        return root;
    }


    private LinearLayout createUI(Context context) {
        // The title takes 0.5 of 4 height units and the content takes 3.5.
        float[] weight = new float[]{0.5f,3.5f};

        LinearLayout root = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE,context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout contentCharge = new LinearLayout(context);
        contentCharge.setOrientation(LinearLayout.HORIZONTAL);
        contentCharge.setGravity(Gravity.CENTER);
        contentCharge.addView(createContent(context),getLayoutParamH(4));


        root.addView(createTitle(context), getLayoutParamV(weight[0]));
        root.addView(contentCharge,getLayoutParamV(weight[1]));

        return root;
    }

    private View createTitle(Context context) {

        float[] weight = new float[]{1.5f, 7f, 1f};
        float[] back = new float[]{1f, 1.3f, 2.5f};

        float[] summary = new float[]{1f, 4f, 1f};

        float[] button = new float[]{0.3f, 0.8f, 1f};

        LinearLayout rootTitle = new LinearLayout(context);
        rootTitle.setOrientation(LinearLayout.HORIZONTAL);
        rootTitle.setGravity(Gravity.CENTER);

        LinearLayout ll_back = new LinearLayout(context);

        ll_back.setOrientation(LinearLayout.VERTICAL);
        ll_back.setWeightSum(getSum(back));
        ll_back.addView(createImageLayout("quanonor_btn_back", Arrays.copyOfRange(back, 0, 2), context), getLayoutParamV(getSum(back, 2)));
        // INVISIBLE rather than GONE keeps the 1.5-weight slot, so the title's position and width
        // do not change.
        ll_back.setVisibility(View.INVISIBLE);

        TextView tv_title = new TextView(context);
        tv_title.setText("使用优惠券");
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setTextColor(0xff000000);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setPadding(0, uiUtils.dpToPx(10), 0, uiUtils.dpToPx(10));

        LinearLayout ll_close = new LinearLayout(context);
        ll_close.setOrientation(LinearLayout.VERTICAL);
        ll_close.setWeightSum(getSum(button));
        ll_close.setGravity(Gravity.CENTER);
        ll_close.addView(createImageLayout("quanonor_close_big", Arrays.copyOfRange(button, 0, 2), context), getLayoutParamV(getSum(button, 2)));

        // The whole close column is the touch target, not just the image inside it.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets uiUtils's voucher price back to 0 before closing.
                uiUtils.setVoucherPrice(0);
                dismiss();
            }
        });

        rootTitle.addView(ll_back, getLayoutParamH(weight[0]));
        rootTitle.addView(tv_title, getLayoutParamH(weight[1]));
        rootTitle.addView(ll_close, getLayoutParamH(weight[2]));


        return rootTitle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ui = createUI(mContext);
        setContentView(ui, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
        // With cancelling disabled, neither the back key nor an outside touch closes the dialog;
        // only close or a passing confirm does.
        setCancelable(false);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
    }
}
