/*
 * Binds the activity_anzhuang_hecha_info layout to typed fields. inflate reads the layout
 * resource, and bind finds each required child under the root by id before building the instance
 * through the private constructor. Once bound, getRoot is the view to display, and the public
 * fields give direct access to the children inside it. A missing id stops bind with a
 * NullPointerException that carries the resource name, so callers never receive an instance with a
 * null field.
 */
package com.ky.gaocheng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ky.gaocheng.R;
import com.ky.gaocheng.ui.DrawableTextView;

/**
 * A final holder with no logic of its own beyond lookup; every field is assigned once in the
 * constructor.
 */
public final class ActivityAnzhuangHechaInfoBinding implements ViewBinding {
  /**
   * The top of the layout. bind casts the passed view to LinearLayout, so any other root class
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailAddressTv;

  @NonNull
  public final ImageView deviceImg;

  @NonNull
  public final TextView deviceNameTv;

  /**
   * Declared as TextView even though ed_wenti is an EditText in the activity_anzhuang_hecha
   * binding above. The cast accepts any TextView subclass, so this layout may use either class
   * under that id.
   */
  @NonNull
  public final TextView edWenti;

  @NonNull
  public final TextView idCode;

  @NonNull
  public final ImageView imgAllAnzhuang;

  @NonNull
  public final ImageView imgRanqiXianlu;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final ImageView imgUserInfo;

  @NonNull
  public final DrawableTextView infoTv;

  /**
   * Found by ll_no_zhenggai and cast to LinearLayout; code that hides or shows this container
   * changes everything nested in it at once.
   */
  @NonNull
  public final LinearLayout llNoZhenggai;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView regionTv;

  /**
   * Also typed as TextView, so the cast succeeds whether remark_et is a plain TextView or an
   * EditText in this layout; only TextView methods are available through this field.
   */
  @NonNull
  public final TextView remarkEt;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvGasMeterNamber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumberid;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so bind is the only way in, and it passes a non-null view for every parameter.
   */
  private ActivityAnzhuangHechaInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailAddressTv, @NonNull ImageView deviceImg,
      @NonNull TextView deviceNameTv, @NonNull TextView edWenti, @NonNull TextView idCode,
      @NonNull ImageView imgAllAnzhuang, @NonNull ImageView imgRanqiXianlu,
      @NonNull ImageView imgType, @NonNull ImageView imgUserInfo, @NonNull DrawableTextView infoTv,
      @NonNull LinearLayout llNoZhenggai, @NonNull RecyclerView recyclerView,
      @NonNull TextView regionTv, @NonNull TextView remarkEt, @NonNull TextView timeTv,
      @NonNull TextView tvAddress, @NonNull TextView tvGasMeterNamber, @NonNull TextView tvName,
      @NonNull TextView tvNumberid, @NonNull TextView tvPhone, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.detailAddressTv = detailAddressTv;
    this.deviceImg = deviceImg;
    this.deviceNameTv = deviceNameTv;
    this.edWenti = edWenti;
    this.idCode = idCode;
    this.imgAllAnzhuang = imgAllAnzhuang;
    this.imgRanqiXianlu = imgRanqiXianlu;
    this.imgType = imgType;
    this.imgUserInfo = imgUserInfo;
    this.infoTv = infoTv;
    this.llNoZhenggai = llNoZhenggai;
    this.recyclerView = recyclerView;
    this.regionTv = regionTv;
    this.remarkEt = remarkEt;
    this.timeTv = timeTv;
    this.tvAddress = tvAddress;
    this.tvGasMeterNamber = tvGasMeterNamber;
    this.tvName = tvName;
    this.tvNumberid = tvNumberid;
    this.tvPhone = tvPhone;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Gives the same LinearLayout that bind received or inflate created, never a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root has no parent layout params and is not
   * attached.
   */
  @NonNull
  public static ActivityAnzhuangHechaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then calls addView only when attachToParent is true; a
   * true flag with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityAnzhuangHechaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_anzhuang_hecha_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the new tree to bind, so inflated and pre-existing views are checked the same way.
    return bind(root);
  }

  /**
   * Checks ids in alphabetical order of their names; the first one whose findViewById returns null
   * is the one reported. A view found under an id but of an unexpected class causes
   * ClassCastException at its cast rather than the missing-id error.
   */
  @NonNull
  public static ActivityAnzhuangHechaInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is stored before its lookup, which is what lets the code after the block name the
      // failed view. For example, if ll_no_zhenggai is absent, id holds that value and the lookups
      // from recycler view onward are skipped.
      id = R.id.detail_address_tv;
      TextView detailAddressTv = (TextView) rootView.findViewById(id);
      if (detailAddressTv == null) {
        break missingId;
      }

      id = R.id.device_img;
      ImageView deviceImg = (ImageView) rootView.findViewById(id);
      if (deviceImg == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = (TextView) rootView.findViewById(id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.ed_wenti;
      TextView edWenti = (TextView) rootView.findViewById(id);
      if (edWenti == null) {
        break missingId;
      }

      id = R.id.id_code;
      TextView idCode = (TextView) rootView.findViewById(id);
      if (idCode == null) {
        break missingId;
      }

      id = R.id.img_all_anzhuang;
      ImageView imgAllAnzhuang = (ImageView) rootView.findViewById(id);
      if (imgAllAnzhuang == null) {
        break missingId;
      }

      id = R.id.img_ranqi_xianlu;
      ImageView imgRanqiXianlu = (ImageView) rootView.findViewById(id);
      if (imgRanqiXianlu == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = (ImageView) rootView.findViewById(id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.img_user_info;
      ImageView imgUserInfo = (ImageView) rootView.findViewById(id);
      if (imgUserInfo == null) {
        break missingId;
      }

      id = R.id.info_tv;
      DrawableTextView infoTv = (DrawableTextView) rootView.findViewById(id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.ll_no_zhenggai;
      LinearLayout llNoZhenggai = (LinearLayout) rootView.findViewById(id);
      if (llNoZhenggai == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.region_tv;
      TextView regionTv = (TextView) rootView.findViewById(id);
      if (regionTv == null) {
        break missingId;
      }

      id = R.id.remark_et;
      TextView remarkEt = (TextView) rootView.findViewById(id);
      if (remarkEt == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_gas_meter_namber;
      TextView tvGasMeterNamber = (TextView) rootView.findViewById(id);
      if (tvGasMeterNamber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_numberid;
      TextView tvNumberid = (TextView) rootView.findViewById(id);
      if (tvNumberid == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Only reached once all children are found; the root cast to LinearLayout happens here,
      // last.
      return new ActivityAnzhuangHechaInfoBinding((LinearLayout) rootView, detailAddressTv,
          deviceImg, deviceNameTv, edWenti, idCode, imgAllAnzhuang, imgRanqiXianlu, imgType,
          imgUserInfo, infoTv, llNoZhenggai, recyclerView, regionTv, remarkEt, timeTv, tvAddress,
          tvGasMeterNamber, tvName, tvNumberid, tvPhone, tvSubmit);
    }
    // Turns the numeric id into its package:type/entry name, for example
    // <package>:id/ll_no_zhenggai, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; bind either returns a full instance or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
