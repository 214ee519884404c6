/*
 * Gives typed access to the views of the activity_anjian_yanshou layout, so callers do not have to
 * call findViewById on each one. The call path is inflate(inflater), then inflate(inflater,
 * parent, attachToParent), then bind(root), then the private constructor; bind can also be called
 * on a view tree that was inflated elsewhere. bind looks up every required id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. Only when
 * all lookups succeed does it build the object, whose fields are final and never reassigned. The
 * root view must be a LinearLayout, because bind casts it to one.
 */
package com.ky.gaocheng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ky.gaocheng.R;
import com.ky.gaocheng.ui.DrawableTextView;
import com.ky.gaocheng.utils.SwitchButton;

/**
 * An immutable holder of view references. Every public field is guaranteed non-null because the
 * only constructor is private and is reached only after bind has null-checked every lookup. The
 * class sets no listeners, text or checked state, so all behaviour belongs to the caller.
 */
public final class ActivityAnjianYanshouBinding implements ViewBinding {
    /**
     * The root of the tree passed to bind, exposed through getRoot. Its LinearLayout type comes
     * from the cast in bind, so changing the layout's root element to another class breaks bind at
     * that cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The RadioButton fields are looked up one by one. The binding does not record which
     * RadioGroup each one sits in, and neither does it read nor set their checked state; that
     * comes from the layout and the caller.
     */
    @NonNull
    public final RadioButton anjianZhenggaiNo;

    @NonNull
    public final RadioButton anjianZhenggaiYes;

    @NonNull
    public final ImageView baojingOpen;

    /**
     * Found under the id named checkbox. If the view at that id in the layout is not a CheckBox,
     * the typed assignment in bind fails with ClassCastException rather than returning null.
     */
    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final RadioButton cizhuanNo;

    @NonNull
    public final RadioButton cizhuanYes;

    @NonNull
    public final RadioButton dianlunajianNo;

    @NonNull
    public final RadioButton dianlunajianYes;

    /**
     * The binding holds the EditText fields but reads no text from them. Callers read their
     * content directly, for example through getText(), whenever they need it.
     */
    @NonNull
    public final EditText edBeizhu;

    @NonNull
    public final EditText edDianlu;

    /**
     * These ImageView references are kept as the layout declares them. The binding assigns no
     * image or click handling to them.
     */
    @NonNull
    public final ImageView imgBaojingqi;

    @NonNull
    public final ImageView imgDiancifa;

    @NonNull
    public final ImageView imgHehuqianz;

    @NonNull
    public final ImageView imgKehuqianziDel;

    @NonNull
    public final ImageView imgVideo;

    @NonNull
    public final ImageView imgXinpianErweima;

    @NonNull
    public final ImageView imvImg;

    @NonNull
    public final ImageView imvJingbao;

    @NonNull
    public final ImageView ivDel;

    /**
     * The LinearLayout fields here are child containers found by id. They are separate from
     * rootView, which is the container that holds the whole tree.
     */
    @NonNull
    public final LinearLayout llBaojingqiDel;

    @NonNull
    public final LinearLayout llBohui;

    @NonNull
    public final LinearLayout llDainluXianluZhenggai;

    @NonNull
    public final LinearLayout llQianzi;

    @NonNull
    public final LinearLayout llQianziqueren;

    @NonNull
    public final LinearLayout llRanqiXianluZhenggai;

    @NonNull
    public final LinearLayout llShipindel;

    @NonNull
    public final LinearLayout llSub;

    @NonNull
    public final LinearLayout llXinpianErweimaDel;

    @NonNull
    public final LinearLayout llYonghubiaoDel;

    /**
     * The binding provides these RecyclerView fields without an adapter or layout manager. A
     * RecyclerView shows no items until the caller supplies both.
     */
    @NonNull
    public final RecyclerView picListView;

    @NonNull
    public final RecyclerView picListViewBeizhu;

    @NonNull
    public final RadioButton ranqiNo;

    @NonNull
    public final ImageView ranqiOpen;

    @NonNull
    public final RadioButton ranqiYes;

    @NonNull
    public final RadioButton ranqiZhenggaiNo;

    @NonNull
    public final RadioButton ranqiZhenggaiYes;

    /**
     * Its id in the layout is the camelCase recyclerView, unlike the snake_case ids used for the
     * other views, so a search for the XML id must use that spelling.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The RadioGroup fields are held only as references. Any OnCheckedChangeListener on them must
     * be registered by the caller after bind returns.
     */
    @NonNull
    public final RadioGroup rgAnjianZhenggai;

    @NonNull
    public final RadioGroup rgCizhuan;

    @NonNull
    public final RadioGroup rgDianlunajian;

    @NonNull
    public final RadioGroup rgRanqi;

    @NonNull
    public final RadioGroup rgRanqiZhenggai;

    @NonNull
    public final RadioGroup rgShuangqi;

    @NonNull
    public final RadioGroup rgYanchangxian;

    @NonNull
    public final RadioGroup rgZifeishebei;

    @NonNull
    public final RadioButton shuangqiNo;

    @NonNull
    public final RadioButton shuangqiYes;

    /**
     * Its type is the app's own SwitchButton, not a platform widget. The layout must declare that
     * class at sw_gongneng, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SwitchButton swGongneng;

    /**
     * The TextView fields start with whatever text the layout sets. Nothing here writes to them.
     */
    @NonNull
    public final TextView tvBohui;

    @NonNull
    public final TextView tvConQianzi;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvQianzi;

    @NonNull
    public final TextView tvQuanyi;

    /**
     * Its type is the app's DrawableTextView. As with swGongneng, a different class at tv_rizhi in
     * the layout makes bind fail at the typed assignment.
     */
    @NonNull
    public final DrawableTextView tvRizhi;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvWsitchGongneng;

    @NonNull
    public final RadioButton yanchangxianNo;

    @NonNull
    public final RadioButton yanchangxianYes;

    @NonNull
    public final RadioButton zifeishebeiNo;

    @NonNull
    public final RadioButton zifeishebeiYes;

    /**
     * Only bind calls this constructor, and it passes views that have already been null-checked.
     * Many neighbouring parameters share a type, so if two RadioButtons or ImageViews were swapped
     * in bind's argument list the code would still compile but would store each view under the
     * other's field.
     */
    private ActivityAnjianYanshouBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton anjianZhenggaiNo, @NonNull RadioButton anjianZhenggaiYes,
            @NonNull ImageView baojingOpen, @NonNull CheckBox checkbox, @NonNull RadioButton cizhuanNo,
            @NonNull RadioButton cizhuanYes, @NonNull RadioButton dianlunajianNo,
            @NonNull RadioButton dianlunajianYes, @NonNull EditText edBeizhu, @NonNull EditText edDianlu,
            @NonNull ImageView imgBaojingqi, @NonNull ImageView imgDiancifa, @NonNull ImageView imgHehuqianz,
            @NonNull ImageView imgKehuqianziDel, @NonNull ImageView imgVideo,
            @NonNull ImageView imgXinpianErweima, @NonNull ImageView imvImg,
            @NonNull ImageView imvJingbao, @NonNull ImageView ivDel,
            @NonNull LinearLayout llBaojingqiDel, @NonNull LinearLayout llBohui,
            @NonNull LinearLayout llDainluXianluZhenggai, @NonNull LinearLayout llQianzi,
            @NonNull LinearLayout llQianziqueren, @NonNull LinearLayout llRanqiXianluZhenggai,
            @NonNull LinearLayout llShipindel, @NonNull LinearLayout llSub,
            @NonNull LinearLayout llXinpianErweimaDel, @NonNull LinearLayout llYonghubiaoDel,
            @NonNull RecyclerView picListView, @NonNull RecyclerView picListViewBeizhu,
            @NonNull RadioButton ranqiNo, @NonNull ImageView ranqiOpen,
            @NonNull RadioButton ranqiYes, @NonNull RadioButton ranqiZhenggaiNo,
            @NonNull RadioButton ranqiZhenggaiYes, @NonNull RecyclerView recyclerView,
            @NonNull RadioGroup rgAnjianZhenggai, @NonNull RadioGroup rgCizhuan,
            @NonNull RadioGroup rgDianlunajian, @NonNull RadioGroup rgRanqi,
            @NonNull RadioGroup rgRanqiZhenggai, @NonNull RadioGroup rgShuangqi,
            @NonNull RadioGroup rgYanchangxian, @NonNull RadioGroup rgZifeishebei,
            @NonNull RadioButton shuangqiNo, @NonNull RadioButton shuangqiYes,
            @NonNull SwitchButton swGongneng, @NonNull TextView tvBohui,
            @NonNull TextView tvConQianzi, @NonNull TextView tvName, @NonNull TextView tvQianzi,
            @NonNull TextView tvQuanyi, @NonNull DrawableTextView tvRizhi, @NonNull TextView tvType,
            @NonNull TextView tvWsitchGongneng, @NonNull RadioButton yanchangxianNo,
            @NonNull RadioButton yanchangxianYes, @NonNull RadioButton zifeishebeiNo,
            @NonNull RadioButton zifeishebeiYes) {
        // Each parameter is stored unchanged in the field of the same name, so every field holds
        // exactly the instance that bind found in the tree.
        this.rootView = rootView;
        this.anjianZhenggaiNo = anjianZhenggaiNo;
        this.anjianZhenggaiYes = anjianZhenggaiYes;
        this.baojingOpen = baojingOpen;
        this.checkbox = checkbox;
        this.cizhuanNo = cizhuanNo;
        this.cizhuanYes = cizhuanYes;
        this.dianlunajianNo = dianlunajianNo;
        this.dianlunajianYes = dianlunajianYes;
        this.edBeizhu = edBeizhu;
        this.edDianlu = edDianlu;
        this.imgBaojingqi = imgBaojingqi;
        this.imgDiancifa = imgDiancifa;
        this.imgHehuqianz = imgHehuqianz;
        this.imgKehuqianziDel = imgKehuqianziDel;
        this.imgVideo = imgVideo;
        this.imgXinpianErweima = imgXinpianErweima;
        this.imvImg = imvImg;
        this.imvJingbao = imvJingbao;
        this.ivDel = ivDel;
        this.llBaojingqiDel = llBaojingqiDel;
        this.llBohui = llBohui;
        this.llDainluXianluZhenggai = llDainluXianluZhenggai;
        this.llQianzi = llQianzi;
        this.llQianziqueren = llQianziqueren;
        this.llRanqiXianluZhenggai = llRanqiXianluZhenggai;
        this.llShipindel = llShipindel;
        this.llSub = llSub;
        this.llXinpianErweimaDel = llXinpianErweimaDel;
        this.llYonghubiaoDel = llYonghubiaoDel;
        this.picListView = picListView;
        this.picListViewBeizhu = picListViewBeizhu;
        this.ranqiNo = ranqiNo;
        this.ranqiOpen = ranqiOpen;
        this.ranqiYes = ranqiYes;
        this.ranqiZhenggaiNo = ranqiZhenggaiNo;
        this.ranqiZhenggaiYes = ranqiZhenggaiYes;
        this.recyclerView = recyclerView;
        this.rgAnjianZhenggai = rgAnjianZhenggai;
        this.rgCizhuan = rgCizhuan;
        this.rgDianlunajian = rgDianlunajian;
        this.rgRanqi = rgRanqi;
        this.rgRanqiZhenggai = rgRanqiZhenggai;
        this.rgShuangqi = rgShuangqi;
        this.rgYanchangxian = rgYanchangxian;
        this.rgZifeishebei = rgZifeishebei;
        this.shuangqiNo = shuangqiNo;
        this.shuangqiYes = shuangqiYes;
        this.swGongneng = swGongneng;
        this.tvBohui = tvBohui;
        this.tvConQianzi = tvConQianzi;
        this.tvName = tvName;
        this.tvQianzi = tvQianzi;
        this.tvQuanyi = tvQuanyi;
        this.tvRizhi = tvRizhi;
        this.tvType = tvType;
        this.tvWsitchGongneng = tvWsitchGongneng;
        this.yanchangxianNo = yanchangxianNo;
        this.yanchangxianYes = yanchangxianYes;
        this.zifeishebeiNo = zifeishebeiNo;
        this.zifeishebeiYes = zifeishebeiYes;
    }

    /**
     * Returns the same LinearLayout object that bind received. An activity would normally pass it
     * to setContentView, and a fragment would return it as its view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching. Because the inflater gets no parent, the root's
     * layout_ attributes are not turned into LayoutParams, and the returned tree is not attached
     * to anything yet.
     */
    @NonNull
    public static ActivityAnjianYanshouBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null it is passed to the inflater even if attachToParent is false, so the
     * root gets LayoutParams that match the parent's type.
     */
    @NonNull
    public static ActivityAnjianYanshouBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done below with addView. The
        // inflater therefore returns the layout root itself, not the parent, which is the view
        // bind must receive.
        View root = inflater.inflate(R.layout.activity_anjian_yanshou, parent, false);
        // This branch calls a method on parent, so attachToParent set to true with a null parent
        // throws NullPointerException here, before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run after the root has been added to the parent. They search only the
        // subtree under root, so the parent's other children are never matched.
        return bind(root);
    }

    /**
     * Works on any tree whose root is a LinearLayout and that contains every listed id.
     * findViewById checks the view itself and then its descendants, and if an id appears more than
     * once it returns the first match it finds.
     */
    @NonNull
    public static ActivityAnjianYanshouBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so when the block is left early it still holds the id whose
        // lookup returned null. The error message below is built from it.
        int id;
        // The labeled block lets any failed lookup jump straight past the constructor call to the
        // throw at the end of the method. The success path returns from inside the block and never
        // reaches that code.
        missingId:
        {
            // Each step follows the same pattern: record the id, look it up, and break out if the
            // result is null. If several ids are missing, only the first one in this order is
            // reported; for example, if both ed_beizhu and tv_name are absent, the message names
            // ed_beizhu.
            id = R.id.anjian_zhenggai_no;
            RadioButton anjianZhenggaiNo = rootView.findViewById(R.id.anjian_zhenggai_no);
            if (anjianZhenggaiNo == null) {
                break missingId;
            }

            id = R.id.anjian_zhenggai_yes;
            RadioButton anjianZhenggaiYes = rootView.findViewById(R.id.anjian_zhenggai_yes);
            if (anjianZhenggaiYes == null) {
                break missingId;
            }

            id = R.id.baojing_open;
            ImageView baojingOpen = rootView.findViewById(R.id.baojing_open);
            if (baojingOpen == null) {
                break missingId;
            }

            // The local variable gets its type from the assignment target, so findViewById is
            // checked against CheckBox here. A view of an unrelated class at this id throws
            // ClassCastException instead of reaching the null check.
            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(R.id.checkbox);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.cizhuan_no;
            RadioButton cizhuanNo = rootView.findViewById(R.id.cizhuan_no);
            if (cizhuanNo == null) {
                break missingId;
            }

            id = R.id.cizhuan_yes;
            RadioButton cizhuanYes = rootView.findViewById(R.id.cizhuan_yes);
            if (cizhuanYes == null) {
                break missingId;
            }

            id = R.id.dianlunajian_no;
            RadioButton dianlunajianNo = rootView.findViewById(R.id.dianlunajian_no);
            if (dianlunajianNo == null) {
                break missingId;
            }

            id = R.id.dianlunajian_yes;
            RadioButton dianlunajianYes = rootView.findViewById(R.id.dianlunajian_yes);
            if (dianlunajianYes == null) {
                break missingId;
            }

            id = R.id.ed_beizhu;
            EditText edBeizhu = rootView.findViewById(R.id.ed_beizhu);
            if (edBeizhu == null) {
                break missingId;
            }

            id = R.id.ed_dianlu;
            EditText edDianlu = rootView.findViewById(R.id.ed_dianlu);
            if (edDianlu == null) {
                break missingId;
            }

            id = R.id.img_baojingqi;
            ImageView imgBaojingqi = rootView.findViewById(R.id.img_baojingqi);
            if (imgBaojingqi == null) {
                break missingId;
            }

            id = R.id.img_diancifa;
            ImageView imgDiancifa = rootView.findViewById(R.id.img_diancifa);
            if (imgDiancifa == null) {
                break missingId;
            }

            id = R.id.img_hehuqianz;
            ImageView imgHehuqianz = rootView.findViewById(R.id.img_hehuqianz);
            if (imgHehuqianz == null) {
                break missingId;
            }

            id = R.id.img_kehuqianzi_del;
            ImageView imgKehuqianziDel = rootView.findViewById(R.id.img_kehuqianzi_del);
            if (imgKehuqianziDel == null) {
                break missingId;
            }

            id = R.id.img_video;
            ImageView imgVideo = rootView.findViewById(R.id.img_video);
            if (imgVideo == null) {
                break missingId;
            }

            id = R.id.img_xinpian_erweima;
            ImageView imgXinpianErweima = rootView.findViewById(R.id.img_xinpian_erweima);
            if (imgXinpianErweima == null) {
                break missingId;
            }

            id = R.id.imv_img;
            ImageView imvImg = rootView.findViewById(R.id.imv_img);
            if (imvImg == null) {
                break missingId;
            }

            id = R.id.imv_jingbao;
            ImageView imvJingbao = rootView.findViewById(R.id.imv_jingbao);
            if (imvJingbao == null) {
                break missingId;
            }

            id = R.id.iv_del;
            ImageView ivDel = rootView.findViewById(R.id.iv_del);
            if (ivDel == null) {
                break missingId;
            }

            id = R.id.ll_baojingqi_del;
            LinearLayout llBaojingqiDel = rootView.findViewById(R.id.ll_baojingqi_del);
            if (llBaojingqiDel == null) {
                break missingId;
            }

            id = R.id.ll_bohui;
            LinearLayout llBohui = rootView.findViewById(R.id.ll_bohui);
            if (llBohui == null) {
                break missingId;
            }

            id = R.id.ll_dainlu_xianlu_zhenggai;
            LinearLayout llDainluXianluZhenggai = rootView.findViewById(R.id.ll_dainlu_xianlu_zhenggai);
            if (llDainluXianluZhenggai == null) {
                break missingId;
            }

            id = R.id.ll_qianzi;
            LinearLayout llQianzi = rootView.findViewById(R.id.ll_qianzi);
            if (llQianzi == null) {
                break missingId;
            }

            id = R.id.ll_qianziqueren;
            LinearLayout llQianziqueren = rootView.findViewById(R.id.ll_qianziqueren);
            if (llQianziqueren == null) {
                break missingId;
            }

            id = R.id.ll_ranqi_xianlu_zhenggai;
            LinearLayout llRanqiXianluZhenggai = rootView.findViewById(R.id.ll_ranqi_xianlu_zhenggai);
            if (llRanqiXianluZhenggai == null) {
                break missingId;
            }

            id = R.id.ll_shipindel;
            LinearLayout llShipindel = rootView.findViewById(R.id.ll_shipindel);
            if (llShipindel == null) {
                break missingId;
            }

            id = R.id.ll_sub;
            LinearLayout llSub = rootView.findViewById(R.id.ll_sub);
            if (llSub == null) {
                break missingId;
            }

            id = R.id.ll_xinpian_erweima_del;
            LinearLayout llXinpianErweimaDel = rootView.findViewById(R.id.ll_xinpian_erweima_del);
            if (llXinpianErweimaDel == null) {
                break missingId;
            }

            id = R.id.ll_yonghubiao_del;
            LinearLayout llYonghubiaoDel = rootView.findViewById(R.id.ll_yonghubiao_del);
            if (llYonghubiaoDel == null) {
                break missingId;
            }

            // The two picture lists use separate ids, pic_list_view and pic_list_view_beizhu. Both
            // must be present, or bind stops here.
            id = R.id.pic_list_view;
            RecyclerView picListView = rootView.findViewById(R.id.pic_list_view);
            if (picListView == null) {
                break missingId;
            }

            id = R.id.pic_list_view_beizhu;
            RecyclerView picListViewBeizhu = rootView.findViewById(R.id.pic_list_view_beizhu);
            if (picListViewBeizhu == null) {
                break missingId;
            }

            id = R.id.ranqi_no;
            RadioButton ranqiNo = rootView.findViewById(R.id.ranqi_no);
            if (ranqiNo == null) {
                break missingId;
            }

            id = R.id.ranqi_open;
            ImageView ranqiOpen = rootView.findViewById(R.id.ranqi_open);
            if (ranqiOpen == null) {
                break missingId;
            }

            id = R.id.ranqi_yes;
            RadioButton ranqiYes = rootView.findViewById(R.id.ranqi_yes);
            if (ranqiYes == null) {
                break missingId;
            }

            id = R.id.ranqi_zhenggai_no;
            RadioButton ranqiZhenggaiNo = rootView.findViewById(R.id.ranqi_zhenggai_no);
            if (ranqiZhenggaiNo == null) {
                break missingId;
            }

            id = R.id.ranqi_zhenggai_yes;
            RadioButton ranqiZhenggaiYes = rootView.findViewById(R.id.ranqi_zhenggai_yes);
            if (ranqiZhenggaiYes == null) {
                break missingId;
            }

            // Looked up with the camelCase id constant recyclerView, matching the id as it is
            // written in the layout.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rg_anjian_zhenggai;
            RadioGroup rgAnjianZhenggai = rootView.findViewById(R.id.rg_anjian_zhenggai);
            if (rgAnjianZhenggai == null) {
                break missingId;
            }

            id = R.id.rg_cizhuan;
            RadioGroup rgCizhuan = rootView.findViewById(R.id.rg_cizhuan);
            if (rgCizhuan == null) {
                break missingId;
            }

            id = R.id.rg_dianlunajian;
            RadioGroup rgDianlunajian = rootView.findViewById(R.id.rg_dianlunajian);
            if (rgDianlunajian == null) {
                break missingId;
            }

            id = R.id.rg_ranqi;
            RadioGroup rgRanqi = rootView.findViewById(R.id.rg_ranqi);
            if (rgRanqi == null) {
                break missingId;
            }

            id = R.id.rg_ranqi_zhenggai;
            RadioGroup rgRanqiZhenggai = rootView.findViewById(R.id.rg_ranqi_zhenggai);
            if (rgRanqiZhenggai == null) {
                break missingId;
            }

            id = R.id.rg_shuangqi;
            RadioGroup rgShuangqi = rootView.findViewById(R.id.rg_shuangqi);
            if (rgShuangqi == null) {
                break missingId;
            }

            id = R.id.rg_yanchangxian;
            RadioGroup rgYanchangxian = rootView.findViewById(R.id.rg_yanchangxian);
            if (rgYanchangxian == null) {
                break missingId;
            }

            id = R.id.rg_zifeishebei;
            RadioGroup rgZifeishebei = rootView.findViewById(R.id.rg_zifeishebei);
            if (rgZifeishebei == null) {
                break missingId;
            }

            id = R.id.shuangqi_no;
            RadioButton shuangqiNo = rootView.findViewById(R.id.shuangqi_no);
            if (shuangqiNo == null) {
                break missingId;
            }

            id = R.id.shuangqi_yes;
            RadioButton shuangqiYes = rootView.findViewById(R.id.shuangqi_yes);
            if (shuangqiYes == null) {
                break missingId;
            }

            // A SwitchButton from the app's utils package is needed at this id. A view that is
            // found but has another class fails with ClassCastException before the null check
            // runs.
            id = R.id.sw_gongneng;
            SwitchButton swGongneng = rootView.findViewById(R.id.sw_gongneng);
            if (swGongneng == null) {
                break missingId;
            }

            id = R.id.tv_bohui;
            TextView tvBohui = rootView.findViewById(R.id.tv_bohui);
            if (tvBohui == null) {
                break missingId;
            }

            id = R.id.tv_con_qianzi;
            TextView tvConQianzi = rootView.findViewById(R.id.tv_con_qianzi);
            if (tvConQianzi == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_qianzi;
            TextView tvQianzi = rootView.findViewById(R.id.tv_qianzi);
            if (tvQianzi == null) {
                break missingId;
            }

            id = R.id.tv_quanyi;
            TextView tvQuanyi = rootView.findViewById(R.id.tv_quanyi);
            if (tvQuanyi == null) {
                break missingId;
            }

            // Like swGongneng, this lookup depends on the app's DrawableTextView class being the
            // one declared at tv_rizhi in the layout.
            id = R.id.tv_rizhi;
            DrawableTextView tvRizhi = rootView.findViewById(R.id.tv_rizhi);
            if (tvRizhi == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = rootView.findViewById(R.id.tv_type);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tv_wsitch_gongneng;
            TextView tvWsitchGongneng = rootView.findViewById(R.id.tv_wsitch_gongneng);
            if (tvWsitchGongneng == null) {
                break missingId;
            }

            id = R.id.yanchangxian_no;
            RadioButton yanchangxianNo = rootView.findViewById(R.id.yanchangxian_no);
            if (yanchangxianNo == null) {
                break missingId;
            }

            id = R.id.yanchangxian_yes;
            RadioButton yanchangxianYes = rootView.findViewById(R.id.yanchangxian_yes);
            if (yanchangxianYes == null) {
                break missingId;
            }

            id = R.id.zifeishebei_no;
            RadioButton zifeishebeiNo = rootView.findViewById(R.id.zifeishebei_no);
            if (zifeishebeiNo == null) {
                break missingId;
            }

            // This is the last lookup in the sequence. Getting past it means every field value is
            // non-null, so the constructor call below is reached only on full success.
            id = R.id.zifeishebei_yes;
            RadioButton zifeishebeiYes = rootView.findViewById(R.id.zifeishebei_yes);
            if (zifeishebeiYes == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all lookups have passed. A root of
            // another type therefore fails here with ClassCastException, not with the missing-view
            // message.
            return new ActivityAnjianYanshouBinding((LinearLayout) rootView, anjianZhenggaiNo,
                    anjianZhenggaiYes, baojingOpen, checkbox, cizhuanNo, cizhuanYes, dianlunajianNo,
                    dianlunajianYes, edBeizhu, edDianlu, imgBaojingqi, imgDiancifa, imgHehuqianz,
                    imgKehuqianziDel, imgVideo, imgXinpianErweima, imvImg, imvJingbao, ivDel,
                    llBaojingqiDel, llBohui, llDainluXianluZhenggai, llQianzi, llQianziqueren,
                    llRanqiXianluZhenggai, llShipindel, llSub, llXinpianErweimaDel, llYonghubiaoDel,
                    picListView, picListViewBeizhu, ranqiNo, ranqiOpen, ranqiYes, ranqiZhenggaiNo,
                    ranqiZhenggaiYes, recyclerView, rgAnjianZhenggai, rgCizhuan, rgDianlunajian,
                    rgRanqi, rgRanqiZhenggai, rgShuangqi, rgYanchangxian, rgZifeishebei, shuangqiNo,
                    shuangqiYes, swGongneng, tvBohui, tvConQianzi, tvName, tvQianzi, tvQuanyi, tvRizhi,
                    tvType, tvWsitchGongneng, yanchangxianNo, yanchangxianYes, zifeishebeiNo,
                    zifeishebeiYes);
        }
        // Reached only through a break. getResourceName turns the numeric id into a
        // package:type/entry string, so a missing tv_name is reported with a name ending in
        // :id/tv_name, not as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than a checked exception, so callers do not have
        // to catch it, and any code that does want to handle a layout mismatch must catch
        // NullPointerException specifically.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
