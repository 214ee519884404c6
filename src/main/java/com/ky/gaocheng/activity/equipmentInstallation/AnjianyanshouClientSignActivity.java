/*
 * Captures a customer's signature by touch, writes it as a PNG in the cache directory, uploads it
 * and returns the server's url as the "url" extra with RESULT_OK. SignView fills fl_sign, keeps
 * every stroke in one Path and marks itself signed once a finger moves or lifts; save does nothing
 * but show a toast until then. The bitmap is drawn from the same path onto white, then uploadFile
 * sends the file.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.response.UploadFileInfoResp;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cz.msebera.android.httpclient.Header;

/**
 * 客户签字：手指在签字板上签名，保存成 PNG 上传，返回图片地址 url
 */
public class AnjianyanshouClientSignActivity extends BaseActivity {
    private SignView signView;

    /** 签字板 */
    static class SignView extends View {
        /**
         * Holds all strokes; each ACTION_DOWN starts a new subpath, so separate strokes are not
         * joined.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * ACTION_UP also sets this, after a line to the lift point, so a single tap counts as
         * signed.
         */
        private boolean signed;

        SignView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    signed = true;
                    break;
            }
            // Returning true for ACTION_DOWN is what makes the view receive the MOVE and UP events
            // of the same gesture.
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        void clear() {
            path.reset();
            signed = false;
            invalidate();
        }

        Bitmap toBitmap() {
            // Width and height are at least 1, because createBitmap rejects a size of 0 before
            // layout has run.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // An ARGB_8888 bitmap starts transparent, so it is filled with white before the
            // strokes are drawn.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_sign;
    }

    @Override
    protected void initView() {
        findTextView(R.id.page_title_tv, "客户签字");
        findView(R.id.back_iv, v -> finish());
        signView = new SignView(this);
        FrameLayout flSign = findView(R.id.fl_sign);
        flSign.addView(signView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        findView(R.id.tv_clear, v -> signView.clear());
        findView(R.id.tv_sign_ok, v -> save());
    }

    @Override
    protected void initData() {
    }

    private void save() {
        if (!signView.signed) {
            ToastUtils.show("请客户签字");
            return;
        }
        // The timestamp in the name gives each save its own file.
        File file = new File(getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            signView.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.show("签名保存失败");
            return;
        }
        ZyUtils.getInstance().showLoadingDialog(this, "上传中");
        BusinessHttpReqUtils.getInstance().uploadFile(file, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("上传文件失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().hideLoadingDialog();
                // The file is deleted once the server has answered, whatever code it returns.
                file.delete();
                UploadFileInfoResp resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, UploadFileInfoResp.class);
                if (resp != null && resp.code == 200) {
                    setResult(RESULT_OK, new Intent().putExtra("url", resp.url));
                    finish();
                } else {
                    // The page stays open so the customer can try the upload again.
                    ToastUtils.show(resp == null ? "上传文件失败" : resp.msg);
                }
            }
        });
    }
}
