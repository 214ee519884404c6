/*
 * Looks up gas meter records by meter number and hands one chosen record back to the screen that
 * opened it. initView reads the intent extras, wires the back, query and submit buttons and the
 * list, and queries at once when an "edRanqiCode" extra is present. getinfor sends one of two
 * requests, picked by zhuisumaid, and feeds the parsed reply to EquipmentCheckAdapter. The adapter
 * reports checks and unchecks through addData and addDel, which keep SelectUserGasListNew holding
 * at most one row and dataDTO pointing at it. Submit returns dataDTO under "list" with result code
 * 101.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.SelectUserGasMeterNo;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.YincangJianpan;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 户号查询页面，选中一条结果后返回给上一页。
 */

public class EquipmentCheckActivity extends BaseActivity implements EquipmentCheckAdapter.Listner {

    /**
     * Last parsed reply; each successful response replaces it before its code is checked.
     */
    private SelectUserGasMeterNo selectUserGasMeterNo;
    private EditText edNumberid;
    private TextView tvSubmit, tvChaxun;
    private RecyclerView recyclerView;
    private EquipmentCheckAdapter mAdapter;

    /**
     * Row count of the last non-empty result; it is written on success and only tested for zero
     * here.
     */
    private int mCurListCnt;
    /**
     * Holds the checked row, never more than one, because addData clears it before adding. A new
     * code-200 reply also clears it, so a row from an earlier result can't be submitted.
     */
    private ArrayList<SelectUserGasMeterNo.DataDTO> SelectUserGasListNew = new ArrayList<>();
    /**
     * Row returned on submit; addData sets it and addDel resets it to null when that row is
     * unchecked.
     */
    private SelectUserGasMeterNo.DataDTO dataDTO;
    /**
     * Query mode from the intent. "1" selects the gasMeterNumber GET request here and the matching
     * row layout in the adapter. getStringExtra can return null, and each check is written as
     * "1".equals(...), so null just selects the other mode.
     */
    private String zhuisumaid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_check;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // When this extra is non-empty, the box is prefilled and a query with type "1" runs
        // straight away; otherwise the box starts empty and waits for the query button.
        String edRanqiCode = getIntent().getStringExtra("edRanqiCode");
        zhuisumaid = getIntent().getStringExtra("zhuisumaid");
        Log.e("zhuisumaid: ", "" + zhuisumaid);
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "户号查询");
        SelectUserGasListNew = new ArrayList<SelectUserGasMeterNo.DataDTO>();
        edNumberid = (EditText) findView(R.id.ed_numberid);
        if (TextUtils.isNullorEmpty(edRanqiCode)) {
            edNumberid.setText("");
        } else {
            //带入表号时直接查询
            edNumberid.setText(edRanqiCode);
            YincangJianpan.yinchangjianpan(getCurActivity(), findView(R.id.ly));
            getinfor(edNumberid.getText().toString().trim(), "1");
        }
        tvSubmit = (TextView) findView(R.id.tv_submit, v -> {
            // Submit needs a checked row; the intent then carries dataDTO, which addData set to
            // the same row that is in the list.
            if (SelectUserGasListNew.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("list", dataDTO);
                setResult(101, intent);
                finish();
            } else {
                ToastUtils.show("请选中所要查询的信息");
            }
        });
        tvChaxun = (TextView) findView(R.id.tv_chaxun, v -> {
            // Input is trimmed first, so a box of only spaces counts as empty and sends no
            // request.
            if (TextUtils.isNullorEmpty(edNumberid.getText().toString().trim())) {
                ToastUtils.show("请填写想要查询的表号");
            } else {
                YincangJianpan.yinchangjianpan(getCurActivity(), findView(R.id.ly));
                getinfor(edNumberid.getText().toString().trim(), "1");
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list and gets zhuisumaid so its rows follow the query
        // mode. It reports checkbox changes to this activity.
        mAdapter = new EquipmentCheckAdapter(this, R.layout.equipmentinstallation_check_item, new ArrayList<>(), zhuisumaid, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    //查询
    private void getinfor(String number, String leixing) {
        // The loading dialog opened here is closed in both the failure and success callbacks of
        // whichever request is sent.
        ZyUtils.getInstance().showLoadingDialog(this, "请求中，请稍候");
        Log.e("createNewCheckLog: ", number + "," + leixing);
        // params is only filled and sent by the POST branch below.
        final RequestParams params = new RequestParams();
        // Mode "1" sends the number as a gasMeterNumber query string through getwenhao; any other
        // mode posts gasMeterNo and userType (leixing) instead. Both branches handle the reply the
        // same way.
        if ("1".equals(zhuisumaid)) {
            AsyncHttpUtils.getInstance().getwenhao(BusinessHttpReqUtils.ACCURATEINQUIRYOFGASMETERNUMBER, "gasMeterNumber=" + number, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure " + "statusCode = " + statusCode + ", responseString = " + responseString);
                    ZyUtils.getInstance().hideLoadingDialog();
                    ToastUtils.show("接口异常，请重试");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess " + "statusCode = " + statusCode + ", responseString = " + responseString);
                    ZyUtils.getInstance().hideLoadingDialog();
                    // size is 0 for a null data list, else its length. For example, 3 rows give
                    // size 3, so setList gets those 3 rows and mCurListCnt becomes 3.
                    int size = 0;
                    selectUserGasMeterNo = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, SelectUserGasMeterNo.class);
                    if (selectUserGasMeterNo.data == null) {
                        size = 0;
                    } else {
                        size = selectUserGasMeterNo.data.size();
                    }
                    // Code 200 with rows replaces the list. Code 200 with null or empty data
                    // clears it and shows the empty layout and the server's msg. Code 401 or 502
                    // calls autoPwdLogin. Any other code only shows msg and leaves the current
                    // rows and selection as they were.
                    if (selectUserGasMeterNo.code == 200) {
                        SelectUserGasListNew.clear(); // 换了一批结果，上次选中的行不再算
                        if (selectUserGasMeterNo.data == null || selectUserGasMeterNo.data.size() == 0) {
                            showEmptyView();
                            ToastUtils.show(selectUserGasMeterNo.msg);
                        } else {
                            // size is above 0 on this branch, so the ternary always passes data
                            // itself.
                            mAdapter.setList(size == 0 ? new ArrayList<>() : selectUserGasMeterNo.data);
                            mCurListCnt = size;
                            if (mCurListCnt == 0)
                                showEmptyView();
                        }
                    } else if (selectUserGasMeterNo.code == 401 || selectUserGasMeterNo.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    } else {
                        ToastUtils.show(selectUserGasMeterNo.msg);
                    }
                }
            });
        }else {
            params.put("gasMeterNo", number);
            params.put("userType", leixing);
            AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.SELECTUSERGASMETERNOACCURATEWORKER, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure " + "statusCode = " + statusCode + ", responseString = " + responseString);
                    ZyUtils.getInstance().hideLoadingDialog();
                    ToastUtils.show("接口异常，请重试");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess " + "statusCode = " + statusCode + ", responseString = " + responseString);
                    ZyUtils.getInstance().hideLoadingDialog();
                    int size = 0;
                    // The reply is parsed and dispatched exactly as in the gasMeterNumber branch
                    // above.
                    selectUserGasMeterNo = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, SelectUserGasMeterNo.class);
                    if (selectUserGasMeterNo.data == null) {
                        size = 0;
                    } else {
                        size = selectUserGasMeterNo.data.size();
                    }
                    if (selectUserGasMeterNo.code == 200) {
                        SelectUserGasListNew.clear(); // 换了一批结果，上次选中的行不再算
                        if (selectUserGasMeterNo.data == null || selectUserGasMeterNo.data.size() == 0) {
                            showEmptyView();
                            ToastUtils.show(selectUserGasMeterNo.msg);
                        } else {
                            mAdapter.setList(size == 0 ? new ArrayList<>() : selectUserGasMeterNo.data);
                            mCurListCnt = size;
                            if (mCurListCnt == 0)
                                showEmptyView();
                        }
                    } else if (selectUserGasMeterNo.code == 401 || selectUserGasMeterNo.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    } else {
                        ToastUtils.show(selectUserGasMeterNo.msg);
                    }
                }
            });
        }

    }

    /**
     * Empties the adapter's own data list in place, sets the empty layout and redraws, so stale
     * rows disappear.
     */
    private void showEmptyView() {
        mAdapter.getData().clear();
        mAdapter.setEmptyView(R.layout.layout_empty_data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addData(SelectUserGasMeterNo.DataDTO datalistnew) {
        // Replaces any earlier choice: checking row A and then row B leaves the list as [B] and
        // dataDTO as B.
        dataDTO = datalistnew;
        if (SelectUserGasListNew != null && SelectUserGasListNew.size() == 0) {
            SelectUserGasListNew.add(datalistnew);
        } else if (SelectUserGasListNew != null && SelectUserGasListNew.size() > 0) {
            SelectUserGasListNew.clear();
            SelectUserGasListNew.add(datalistnew);
        }

    }

    @Override
    public void addDel(SelectUserGasMeterNo.DataDTO datalistnew) {
        // Removes entries whose gasMeterNoId equals the unchecked row's, then nulls dataDTO.
        // Unchecking a row that isn't the current choice changes nothing.
        if (SelectUserGasListNew != null && SelectUserGasListNew.size() > 0) {
            Iterator<SelectUserGasMeterNo.DataDTO> iterator = SelectUserGasListNew.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().gasMeterNoId == datalistnew.gasMeterNoId) {
                    iterator.remove();
                    dataDTO = null;
                }
            }
        }
    }

}
