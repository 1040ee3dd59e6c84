/*
 * Builds a tab dialog with three stacked rows: clickable tab titles, one content page visible at a
 * time, and a row of buttons. The constructor calls show(), which runs onCreate, and onCreate's
 * createUI builds the rows and both index-paired lists, so addView and addBut can be used once the
 * constructor returns. Each addView adds a title through addTitleTv and then a page through
 * addContentTv. The first title starts highlighted and the first page visible; later ones start
 * plain and hidden. A title's click handler walks both lists, showing the page at the clicked
 * index and hiding and unhighlighting every other.
 */
package com.quanonor.xxby.inner.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanonor.xxby.R;
import com.quanonor.xxby.inner.base.ActivityInfo;
import com.quanonor.xxby.inner.base.ActivityInfos;
import com.quanonor.xxby.inner.ui.BaseDialog;
import com.quanonor.xxby.inner.ui.uiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed dialog: each addView call appends one title tab and one content page (none for a null
 * activity info), kept at the same index in ls_tx_title and ls_tx_content so a tab click can
 * switch the matching page.
 */
public class TabDialog extends BaseDialog {

    private LinearLayout mTitleLinearLayout;
    private LinearLayout mContentLinearLayout;
    private LinearLayout mButLinearLayout;
    /**
     * Number of buttons added so far by addBut.
     */
    private int butCount = 0;
    /**
     * Index of the most recently clicked tab; it starts at 0, matching the tab that addTitleTv
     * highlights first.
     */
    private int mCurrentNo = 0;
    /**
     * Filled in step with ls_tx_content, so title i and page i belong together; the click handler
     * indexes both lists with the same i.
     */
    private List<TextView> ls_tx_title;
    private List<View> ls_tx_content;
    private ScrollView mContentScrollView;


    /**
     * show() runs onCreate, so the layout rows and lists are built before any addView or addBut
     * call can reach them.
     */
    public TabDialog( Context context) {
        super(TYPE.TAB,context);
        this.show();
    }

    /**
     * The caller's view becomes a page filling the content area. Only the first page starts
     * visible, so tab 0's content shows without a click.
     */
    private void addContentTv(View view){
        LinearLayout.LayoutParams param = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (ls_tx_content.size() == 0){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
        mContentLinearLayout.addView(view,param);
        ls_tx_content.add(view);

    }

    /**
     * A null info adds no page; addView then adds no title either, so the title and content lists
     * keep their shared index.
     */
    private void addContentTv(ActivityInfo info){
        if (info == null)return;
        // Each page gets its own ScrollView with 10dp side padding, so a long activity list
        // scrolls inside the fixed-height content area.
        ScrollView scrollView = new ScrollView(mContext);
        TextView mContentTv  = new TextView(mContext);
        scrollView.setPadding(uiUtils.dpToPx(10),0,uiUtils.dpToPx(10),0);
        scrollView.setVerticalScrollBarEnabled(false);
        StringBuffer buffer = new StringBuffer();
        int total = 0;
        List<ActivityInfos> infos = info.getActivityInfos();
        // Entries are numbered from 1 by total; two entries produce headers (1) and (2), each
        // followed by a blank line.
        for (ActivityInfos temp :infos){
            total ++;
            buffer.append("  活动(" + total + ")：" + temp.getActivityName())
                    .append(temp.getActivityContent()+"。")
                    .append("\n");
            buffer.append("\n");
            Log.e("quanonor",buffer.toString());
        }



        // A discount of exactly 1.0 shows the fixed placeholder text even if entries exist; any
        // other discount shows the built text, which is empty when getActivityInfos returns an
        // empty list.
        String content = info.getDiscount() != 1.0?buffer.toString():"暂无活动";
        // Converts literal backslash-n pairs in the activity text into real line breaks.
        content = content.replace("\\n","\n");
        mContentTv.setText(content);
        mContentTv.setTextColor(0xff6c6c6c);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        scrollView.addView(mContentTv);
        LinearLayout.LayoutParams param = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Uses the same first-page-visible rule as the View overload, keeping visibility aligned
        // with the highlighted first title.
        if (ls_tx_content.size() == 0){
            scrollView.setVisibility(View.VISIBLE);
        }else {
            scrollView.setVisibility(View.GONE);
        }
        mContentLinearLayout.addView(scrollView,param);
        ls_tx_content.add(scrollView);
    }

    private void addTitleTv(String titleStr){
        final TextView mTitleTv = new TextView(mContext);
        mTitleTv.setText(titleStr);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        mTitleTv.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the title row evenly, so three tabs each get a third of the
        // width after dividers.
        LinearLayout.LayoutParams param = new  LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
        // The first tab starts selected, with white text on blue. Each later tab gets black text
        // and a thin gray divider added just before it, so dividers appear only between tabs.
        if (ls_tx_title.size() == 0){
            mTitleTv.setTextColor(0xffffffff);
            mTitleTv.setBackgroundColor(0xff338fcc);
        }else {
            mTitleTv.setTextColor(0xff000000);
            LinearLayout space = new LinearLayout(mContext);
            LinearLayout.LayoutParams paramSpace = new  LinearLayout.LayoutParams(uiUtils.scaleByDensity(1), LinearLayout.LayoutParams.MATCH_PARENT);
            space.setBackgroundColor(0xffbababa);
            space.setOrientation(LinearLayout.VERTICAL);
            mTitleLinearLayout.addView(space,paramSpace);
        }
        // The handler finds its own tab by reference (==) rather than by text, so tabs with
        // duplicate titles still switch to the right page.
        mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i =0;i<ls_tx_title.size();i++){
                    if (ls_tx_title.get(i) == mTitleTv){
                        mCurrentNo = i;
                        ls_tx_title.get(i).setTextColor(0xffffffff);
                        ls_tx_content.get(i).setVisibility(View.VISIBLE);
                        ls_tx_title.get(i).setBackgroundColor(0xff338fcc);
                    }else{
                        ls_tx_title.get(i).setTextColor(0xff000000);
                        ls_tx_title.get(i).setBackgroundColor(0xffffffff);
                        ls_tx_content.get(i).setVisibility(View.GONE);

                    }
                }
            }
        });

        mTitleLinearLayout.addView(mTitleTv,param);
        ls_tx_title.add(mTitleTv);
    }

    /**
     * Returns the button so the caller can attach its own click listener. Each button has a fixed
     * width of scaleByDensity(100) and is centered in the row by mButLinearLayout's gravity.
     */
    public Button addBut(String str){
        Button btn  =  uiUtils.createButton(uiUtils.BTN.CONFIRM,mContext);
        btn.setText(str);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        btn.setTextColor(0xffffffff);

        LinearLayout.LayoutParams param = new  LinearLayout.LayoutParams(uiUtils.scaleByDensity(100), LinearLayout.LayoutParams.MATCH_PARENT);
        if (butCount != 0){
        }
        mButLinearLayout.addView(btn,param);
        butCount++;
        return btn;
    }

    public void addView(String strTitle, View view){
        addTitleTv(strTitle);
        addContentTv(view);
    }

    public void addView(String strTitle, ActivityInfo info){
        // Returning before addTitleTv keeps a null info from adding a title with no page.
        if (info == null)return;
        addTitleTv(strTitle);
        addContentTv(info);
    }

    /**
     * The row weights 0.7 + 3.8 + 0.5 equal the weight sum of 5. This gives the tabs 14%, the
     * content 76% and the buttons 10% of the height left after the button row's margins.
     */
    public LinearLayout createUI(Context context) {
        // The lists are created here, in onCreate, so any addView call before onCreate has run
        // would find them null.
        ls_tx_title = new ArrayList<TextView>();
        ls_tx_content = new ArrayList<View>();
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setWeightSum(5);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootParams);
        root.setBackgroundColor(0xffffffff);


        mTitleLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.7);
        mTitleLinearLayout.setLayoutParams(layoutParams);
        mTitleLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLinearLayout.setPadding(0,0,0,uiUtils.dpToPx(2));

        root.addView(mTitleLinearLayout);

        mContentLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 3.8);
        mContentLinearLayout.setLayoutParams(layoutParams2);
        mContentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLinearLayout.setBackgroundColor(0xffffffff);
        root.addView(mContentLinearLayout,layoutParams2);

        mButLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 0.5);
        layoutParams3.setMargins(0,uiUtils.dpToPx(6),0,uiUtils.dpToPx(8));

        mButLinearLayout.setLayoutParams(layoutParams3);
        mButLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mButLinearLayout.setGravity(Gravity.CENTER);
        root.addView(mButLinearLayout);

        return root;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout ui = createUI(mContext);
        // Uses MATCH_PARENT for both dimensions, so the window's size settings decide the dialog
        // size.
        setContentView(ui, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // Touching outside the dialog does not close it, but the back key still cancels it because
        // setCancelable(true) is set.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

}
