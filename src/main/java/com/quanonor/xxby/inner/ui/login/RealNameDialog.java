/*
 * Builds a real-name verification dialog with a name row and an ID-number row, then checks both on
 * submit and reports the result in toasts. createContent lays out the views and assigns the
 * EditText fields, so the two click listeners it attaches only run after those fields exist. On
 * submit the trimmed text goes through checkInput, whose first failing rule supplies the message;
 * isNumeric does the final digits test. A shared one-element flag array records whether the ID
 * field is masked, and the eye icon toggles it.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.InputValidator;

import java.util.regex.Pattern;

// 实名认证
public class RealNameDialog extends LoginBase {

    private LinearLayout input_ly_account;
    private LinearLayout mLoginMore;
    /**
     * Held in a final array so the anonymous click listener can change it; true means the next eye
     * click reveals the ID text, false means it masks it again.
     */
    final boolean isChecked[] = {true}; // 密码显示隐藏
    private EditText name_et,id_et ;
    private Button login_btn;
    private ImageView new_uer_btn,forget_password_btn;

    public RealNameDialog(Context context){
        super(context, TITLE_TYPE.REAL);
    }

    /*
 * 校验姓名和身份证号输入，合法时返回 null，否则返回错误提示
 */
    private String checkInput(String strName, String strId) {
        // Rules run in order and the first failure sets the message, e.g. name "张三丰五六" (5 chars)
        // stops at the length rule even if the ID is also short; null means all passed.
        String str = null;
        if (TextUtils.isEmpty(strName) || TextUtils.isEmpty(strId)) {
            str = "姓名或身份证号不能为空！";
        } else if (strName.length() > 4) {
            str = "姓名格式有误";
        } else if (strId.length() < 15) {
            // Together with the later digit check, the ID must be at least 15 characters; "12345"
            // fails here before any digit test.
            str = "身份证不能低于15位字符";
        } else if (strId.equals(strName)) {
            str = "账号和密码不能一样！";
        } else {
            // Any exception thrown by the InputValidator calls or the regex is turned into the
            // generic message below rather than escaping the click handler.
            try {
                if (!InputValidator.isChinese(strName)) {//判定姓名为中文
                    str = "姓名必须是中文";
                } else if (InputValidator.containsSpace(strName) || InputValidator.containsSpace(strId)) {//判断姓名和身份证号是否含有空格
                    str = "账号或密码中不能包含空格";
                } else if (!isNumeric(strId.replaceFirst("[Xx]$", "")))  {//判断身份证号是否为纯数字（末位校验码可为X）
                    str = "账号或密码不能含有特殊字符";
                }
            } catch (Exception e) {
                e.printStackTrace();
                str = "账号密码输入错误";
            }
        }
        return str;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected LinearLayout createContent(Context context) {
        // Vertical weights for the main column; the spacer, input block, spacer, button and
        // remaining spacers pick their entries from this array by index.
        float weiArray[] = new float[] {2f, 0.3f, 1f, 0.3f, 0.6f, 0.1f, 1, 0.6f};
        // 主要布局
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        // 所有输入框布局
        LinearLayout all_input_ly = uiUtils.createLayout(uiUtils.LAYOUT.INPUT, context);
        all_input_ly.setOrientation(LinearLayout.VERTICAL);
        // 姓名布局
        input_ly_account = new LinearLayout(context);
        // 身份证号布局
        LinearLayout input_ly_pass = new LinearLayout(context);
        //布局方向
        input_ly_account.setOrientation(LinearLayout.HORIZONTAL);
        input_ly_pass.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout nameId = createImageLayout("quanonor_iduser", 2, context); // 姓名
        LinearLayout idType = createImageLayout("quanonor_idcard", 2, context); // 身份证号
        mLoginMore = createImageLayout("", 0.7f, context);
        name_et = uiUtils.createEditText(uiUtils.INPUT.NAME, context);
        id_et = uiUtils.createEditText(uiUtils.INPUT.NUM, context);
        name_et.setTextSize(ajustFontSize(12));
        id_et.setTextSize(ajustFontSize(12));
        // The name row splits 1:8:1 between icon, field and filler; the ID row below uses 1:9:1 so
        // the eye icon fits.
        input_ly_account.addView(nameId, getLayoutParamH(1));
        input_ly_account.addView(name_et, getLayoutParamH(8));
        input_ly_account.addView(mLoginMore, getLayoutParamH(1));
        // 密码显示隐藏
        final ImageView mImageView = new ImageView(mContext);
        mImageView.setImageBitmap(uiUtils.getCachedBitmap("quanonor_lock_unsee"));
        mImageView.setPadding(uiUtils.dpToPx(0),uiUtils.dpToPx(10),uiUtils.dpToPx(6),uiUtils.dpToPx(6));
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked[0]) {
                    // HideReturnsTransformationMethod shows the plain characters,
                    // PasswordTransformationMethod masks them; the icon bitmap is swapped to
                    // match.
                    id_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mImageView.setImageBitmap(uiUtils.getCachedBitmap("quanonor_lock_see"));
                    isChecked[0] = false;
                    // Changing the transformation resets the cursor, so it is moved back to the
                    // end of the text.
                    id_et.setSelection(id_et.getText().length());//光标移到末尾
                } else {
                    id_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mImageView.setImageBitmap(uiUtils.getCachedBitmap("quanonor_lock_unsee"));
                    isChecked[0] = true;
                    id_et.setSelection(id_et.getText().length());//光标移到末尾
                }
            }
        });
        input_ly_pass.addView(idType, getLayoutParamH(1));
        input_ly_pass.addView(id_et, getLayoutParamH(9));
        input_ly_pass.addView(mImageView, getLayoutParamH(1));
        all_input_ly.addView(input_ly_account, getLayoutParamV(1));
        all_input_ly.addView(uiUtils.createLayout(uiUtils.LAYOUT.INPUT_LINE, context));
        all_input_ly.addView(input_ly_pass, getLayoutParamV(1));
        //按钮
        login_btn = uiUtils.createButton(uiUtils.BTN.LOGIN, context);
        login_btn.setText("提交");
        login_btn.setTextSize(ajustFontSize(14));
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed first, so surrounding spaces never reach the space or
                // length checks.
                String strName = name_et.getText().toString().trim();
                String strId = id_et.getText().toString().trim();
                String input_str = checkInput(strName,strId);
                // Each character becomes "*", so the echo shows only how many characters were
                // entered, e.g. "张三" shows as "**".
                Toast.makeText(mContext,"用户名： " + strName.replaceAll(".", "*") + "密码： " + strId.replaceAll(".", "*"), Toast.LENGTH_SHORT).show();
                if (input_str != null) {
                    Toast.makeText(mContext, input_str, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(mContext,"实名认证成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //新用户注册 忘记密码
        LinearLayout log_r_fg_ly = new LinearLayout(context);
        log_r_fg_ly.setOrientation(LinearLayout.HORIZONTAL);
        log_r_fg_ly.setGravity(Gravity.RIGHT);  //布局对齐方式
        log_r_fg_ly.setWeightSum(10);
        new_uer_btn = new ImageView(context);
        new_uer_btn.setImageBitmap(uiUtils.getCachedBitmap("quanonor_btn_newreg")); // 新用户注册按钮
        forget_password_btn = new ImageView(context);
        forget_password_btn.setImageBitmap(uiUtils.getCachedBitmap("quanonor_btn_forget")); // 忘记密码按钮
        log_r_fg_ly.addView(new_uer_btn, getLayoutParamH(3.2f));
        log_r_fg_ly.addView(new View(context), getLayoutParamH(0.2f));
        log_r_fg_ly.addView(forget_password_btn, getLayoutParamH(2.8f));
        // Children are added top to bottom in this order; the weights give the inputs twice the
        // button's height.
        ll.addView(new View(context), getLayoutParamV(weiArray[7]));
        ll.addView(all_input_ly, getLayoutParamV(weiArray[0]));
        ll.addView(new View(context), getLayoutParamV(weiArray[1]));
        ll.addView(login_btn, getLayoutParamV(weiArray[2]));
        ll.addView(new View(context), getLayoutParamV(weiArray[3]));
        ll.addView(new View(context), getLayoutParamV(weiArray[5]));
        ll.addView(new View(context), getLayoutParamV(weiArray[6]));
        return ll;
    }

    //判断是数字
    public boolean isNumeric(String str) {
        // The pattern also matches an empty string, but checkInput only calls this after requiring
        // an ID of 15 or more characters.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Only delegates to LoginBase, which receives the content built by createContent.
        super.onCreate(savedInstanceState);
    }

}
