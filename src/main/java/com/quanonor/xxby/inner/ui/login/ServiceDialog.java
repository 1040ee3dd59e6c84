/*
 * Builds a contact-information dialog on top of LoginBase. createContent stacks a title, a row of
 * two link texts, a row with a chat label and a tappable icon, and a hidden telephone row, with
 * blank spacer views between them. Texts and row containers come from uiUtils factories. onCreate
 * then shows the close control, hides the back control and makes the dialog non-cancelable.
 * Closing the dialog dismisses it and shows the floating menu again.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuManager;
import com.quanonor.xxby.inner.ui.uiUtils;

public class ServiceDialog extends LoginBase implements View.OnClickListener
{






    public ServiceDialog(Context context){
        super(context, LoginBase.TITLE_TYPE.LOGO);
    }





    //联系我们布局
    private TextView  tv_url;
    private TextView  tv_qq;

    /**
     * Builds a new view tree on each call and returns the outer vertical layout as the dialog
     * body.
     */
    @Override
    protected LinearLayout createContent(Context context) {
        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tv_title=uiUtils.createTextView(uiUtils.TEXT.OTHER_TITLE, context);
        TextView tv_url1=uiUtils.createTextView(uiUtils.TEXT.OTHER_URL1, context);
        TextView tv_url2=uiUtils.createTextView(uiUtils.TEXT.OTHER_URL2, context);
        tv_qq=uiUtils.createTextView(uiUtils.TEXT.OTHER_QQ, context);
        TextView tv_tel=uiUtils.createTextView(uiUtils.TEXT.OTHER_TEL, context);


        // Font sizes go through ajustFontSize rather than being set directly: 14 for the title and
        // 12 for the four detail lines.
        tv_title.setTextSize(this.ajustFontSize(14));
        tv_url1.setTextSize(this.ajustFontSize(12));
        tv_url2.setTextSize(this.ajustFontSize(12));
        tv_qq.setTextSize(this.ajustFontSize(12));
        tv_tel.setTextSize(this.ajustFontSize(12));

        LinearLayout linearLayout_url=uiUtils.createLayout(uiUtils.LAYOUT.OTHER, context);
        linearLayout_url.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout linearLayout_qq=uiUtils.createLayout(uiUtils.LAYOUT.OTHER, context);
        linearLayout_url.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout linearLayout_tel=uiUtils.createLayout(uiUtils.LAYOUT.OTHER, context);
        linearLayout_url.setOrientation(LinearLayout.HORIZONTAL);




        // Each row measures its children's layout weights against a total of 10 rather than
        // against their sum.
        linearLayout_url.setWeightSum(10);
        linearLayout_qq.setWeightSum(10);
        linearLayout_tel.setWeightSum(10);



        linearLayout_url.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);



        linearLayout_url.addView(tv_url1);
        linearLayout_url.addView(tv_url2);

        // The icon takes its bitmap from the uiUtils cache, fills its cell in the row and is the
        // tap target for starting a chat.
        ImageView iv_qq=new ImageView(mContext);
        iv_qq.setImageBitmap(uiUtils.getCachedBitmap("quanonor_qq"));
        iv_qq.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        linearLayout_qq.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        linearLayout_qq.addView(tv_qq);
        linearLayout_qq.addView(iv_qq);
        // Asks OtherDialog whether the chat client is installed; if so, fires an ACTION_VIEW
        // intent with the client's chat URI, otherwise shows a short toast instead.
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(OtherDialog.isQQClientAvailable(mContext)){
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                }else
                {
                    Toast.makeText(mContext,"暂未安装QQ",Toast.LENGTH_SHORT).show();
                }

            }
        });


        linearLayout_tel.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        linearLayout_tel.addView(createImageLayout("", 2, context),getLayoutParamH(1f));
        linearLayout_tel.addView(tv_tel);
        // INVISIBLE rather than GONE, so the telephone row still occupies its slot and the rows
        // around it keep their positions.
        linearLayout_tel.setVisibility(View.INVISIBLE);


        // Rows alternate with empty spacer Views; the values passed to getLayoutParamV total 7
        // (0.5+1+0.3+1+0.3+1+0.3+1+1.6).
        linearLayout.addView(new View(context),getLayoutParamV(0.5f));
        linearLayout.addView(tv_title,getLayoutParamV(1f));
        linearLayout.addView(new View(context),getLayoutParamV(0.3f));
        linearLayout.addView(linearLayout_url, getLayoutParamV(1f));
        linearLayout.addView(new View(context), getLayoutParamV(0.3f));
        linearLayout.addView(linearLayout_qq, getLayoutParamV(1f));
        linearLayout.addView(new View(context),getLayoutParamV(0.3f));
        linearLayout.addView(linearLayout_tel, getLayoutParamV(1f));
        linearLayout.addView(new View(context),getLayoutParamV(1.6f));





        return linearLayout;
    }
    /**
     * Only a view identical to tv_url opens the web page through an ACTION_VIEW intent; clicks on
     * any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        if(v == tv_url)
        {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example"));
            mContext.startActivity(intent);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // close_layout and back_layout are inherited from LoginBase and must be non-null once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        close_layout.setVisibility(View.VISIBLE);
        close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then asks FloatMenuManager to bind and show the floating menu
                // again once the dialog is gone.
                dismiss();
                FloatMenuManager.getInstance().bindAndShow(mContext);
            }
        });

        back_layout.setVisibility(View.INVISIBLE);
        // Non-cancelable, so the back key does not close the dialog and the close control is its
        // way out.
        setCancelable(false);
        back_layout.setOnClickListener(this);

    }
}
