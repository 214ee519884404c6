/*
 * Stand-in for com.uuzuche.lib_zxing.activity.CaptureActivity (lib_zxing's camera scanner; no camera here):
 * own code. It returns the code text it is given in its intent (extra EXTRA_CODE) as the scanner's result:
 * RESULT_OK with a bundle of CodeUtils.RESULT_TYPE = RESULT_SUCCESS and CodeUtils.RESULT_STRING = the text.
 * Given none, it shows a field to type the code in.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    /** 扫到的码（代替摄像头） */
    public static final String EXTRA_CODE = "code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        if (code != null) {
            returnCode(code);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText codeEt = new EditText(this);
        codeEt.setHint("输入二维码/条形码内容");
        Button okBtn = new Button(this);
        okBtn.setText("确定");
        okBtn.setOnClickListener(v -> {
            String text = codeEt.getText().toString().trim();
            if (!text.isEmpty()) {
                returnCode(text);
            }
        });
        root.addView(codeEt);
        root.addView(okBtn);
        setContentView(root);
    }

    private void returnCode(String code) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
        bundle.putString(CodeUtils.RESULT_STRING, code);
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
