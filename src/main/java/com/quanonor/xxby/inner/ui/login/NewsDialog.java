/*
 * Sets up a news-type dialog whose content fills the whole window. createUI builds a vertical base
 * layout from uiUtils and a horizontal, centred row, and onCreate installs whatever createUI
 * returns as the content view.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanonor.xxby.inner.ui.BaseDialog;
import com.quanonor.xxby.inner.ui.uiUtils;

public class NewsDialog extends BaseDialog{

	public NewsDialog(BaseDialog.TYPE type, Context context) {
		// The type argument is not used, so BaseDialog always receives TYPE.news.
		super(BaseDialog.TYPE.news, context);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing -1 for both sizes is MATCH_PARENT, so the content spans the dialog window.
		this.setContentView(createUI(mContext), new ViewGroup.LayoutParams(-1,-1 ));

	}
	
	private LinearLayout createUI(Context c){
		LinearLayout base = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, c);
		base.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout center = new LinearLayout(c);
		center.setOrientation(LinearLayout.HORIZONTAL);
		center.setGravity(Gravity.CENTER);
		// Fixes the total of 9 against which the children's weights are shared along the row.
		center.setWeightSum(9);
		
		center.addView(createContent(c), getLayoutParamH(7));
		
		base.addView(createTitle(c), getLayoutParamV(1f));
		return null;
		
	}
	
	
	private LinearLayout createTitle(Context c){
		
		return null;
	}
	
	private LinearLayout createContent(Context c){
		return null;
	}
}
