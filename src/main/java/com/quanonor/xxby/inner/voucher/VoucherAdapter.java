/*
 * Binds vouchers to ListView rows and keeps at most one of them selected, with its index held in
 * selectedPosition. getView fills a new or recycled row from its bean through a ViewHolder tag and
 * attaches a click listener. A click moves the selected flag from the old bean to the new one and
 * repaints the old row if it is visible. It then stores the choice through uiUtils and DeviceInfo.
 */
package com.quanonor.xxby.inner.voucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanonor.xxby.R;
import com.quanonor.xxby.inner.base.VoucherBean;
import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.DeviceInfo;

import java.util.List;

public class VoucherAdapter extends BaseAdapter {
    private ListView listView;
    private LayoutInflater inflater;
    private List<VoucherBean> vouchers;
    /**
     * -1 means nothing is selected. If several beans arrive flagged as selected, the constructor
     * keeps the last one, but the earlier ones stay flagged in their beans.
     */
    private int selectedPosition = -1;
    private Context context;

    /**
     * vouchers must be non-null here, since size() is called before any check. listView is kept
     * only so clicks can find the old selection's visible row.
     */
    public VoucherAdapter(List<VoucherBean> vouchers, Context context, ListView listView) {
        this.vouchers = vouchers;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        for(int i = 0; i < this.vouchers.size(); i++){
            if(this.vouchers.get(i).isSelected()){
                this.selectedPosition = i;
            }
        }
        this.listView =listView;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, although the constructor already needs a non-null list.
        return vouchers != null ? vouchers.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return vouchers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row caches its views in a tag once; a recycled row reuses that holder instead of
        // searching again.
        if(view == null){
            view = inflater.inflate(R.layout.item_voucher, parent, false);
            holder = new ViewHolder();
            holder.selectView = view.findViewById(R.id.ivSelect);
            holder.couponView = view.findViewById(R.id.tvCoupon);
            holder.startTimeView = view.findViewById(R.id.tv_startTime);
            holder.descView = view.findViewById(R.id.tv_des);
            holder.endTimeView = view.findViewById(R.id.tv_endTime);
            holder.nameView = view.findViewById(R.id.name);
            //为view设置标签
            view.setTag(holder);
        }else{
            //取出holder（标签）
            holder = (ViewHolder) view.getTag();
        }

        //设置选中状态和TextView
        holder.selectView.setSelected(vouchers.get(position).isSelected());
        // Every bind rewrites all fields from the bean, selection included, so a recycled row
        // never shows the previous item's data. For example, money 20 shows as ￥20.00.
        holder.couponView.setText("￥" + vouchers.get(position).getMoney() + ".00");
        holder.startTimeView.setText("开始日期：" + vouchers.get(position).getMinValidTime());
        holder.endTimeView.setText("截止日期：" + vouchers.get(position).getMaxValidTime());
        holder.descView.setText(vouchers.get(position).getUsageWay());
        holder.nameView.setText(vouchers.get(position).getName());

        final ViewHolder finalHolder = holder;
        // A new listener on each bind captures this row's position and holder, so a recycled view
        // always acts for its current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the row that is already selected does nothing, so there is no way to
                // deselect.
                if (position != selectedPosition) {
                    //1.找到所有可见区域
                    int fp = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
                    // Subtracting headers turns list positions into adapter indices. With 1 header
                    // and first visible position 3, fp is 2, so adapter index 4 is child 4-2=2.
                    int lp = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();

                    //2.找到上一个选中记录，更新它的UI----设置选中状态
                    if (selectedPosition >= 0 && selectedPosition >= fp && selectedPosition <= lp) {
                        // Only a visible old row is repainted here; an off-screen one picks up the
                        // cleared flag from its bean when it is next bound.
                        View child = listView.getChildAt(selectedPosition - fp);   //获取可见区域子Item
                        ViewHolder holder = (ViewHolder) child.getTag();
                        //根据上一次的位置，更新选中状态
                        holder.selectView.setSelected(false);
                    }
                    // The old bean is cleared whether or not its row is visible.
                    if (selectedPosition >= 0) {
                        vouchers.get(selectedPosition).setSelected(false);
                    }

                    //3.更新新的选中项的选中状态
                    finalHolder.selectView.setSelected(true);
                    vouchers.get(position).setSelected(true);

                    //4,更改选中位置，保持选中位置
                    selectedPosition = position;
                    // Both the index and the voucher's money and welfare ID are published as they
                    // stand. The two IDs are turned into strings by concatenation before saving.
                    uiUtils.setCurrentVoucherIndex(selectedPosition);
                    DeviceInfo.saveVoucher(context, "" + vouchers.get(selectedPosition).getMoney(), ""+vouchers.get(selectedPosition).getUserWelfareID());
                }
            }
        });
        return view;
    }

    public static class ViewHolder {
        private ImageView selectView;
        private TextView couponView;
        private TextView descView;
        private TextView endTimeView;
        private TextView startTimeView;
        private TextView nameView;
    }
}
