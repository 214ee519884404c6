/*
 * Binds the activity_anzhuang_hecha layout to typed fields. inflate loads the layout resource, and
 * bind looks up each required child by id under the root and passes the results to the private
 * constructor. Callers use either path, then show getRoot and read or write the public fields. If
 * any id is absent, binding stops with a NullPointerException naming that id's resource, so a
 * returned instance has every field set. Each field is the same view object that sits in the
 * hierarchy, so changes made through a field show on screen.
 */
package com.ky.gaocheng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Holds only the view references found under one root and keeps no other state; the class is
 * final, so it cannot be extended.
 */
public final class ActivityAnzhuangHechaBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts it to LinearLayout, so the layout's top element
   * must be a LinearLayout or binding throws ClassCastException.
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
   * Found by ed_wenti and cast to EditText, so in this layout that id must name an editable field;
   * text typed there can be read through this reference.
   */
  @NonNull
  public final EditText edWenti;

  @NonNull
  public final TextView idCode;

  @NonNull
  public final ImageView imgAllAnzhuang;

  @NonNull
  public final ImageView imgNumberid;

  @NonNull
  public final ImageView imgRanqiXianlu;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final ImageView imgUserInfo;

  /**
   * Typed as the app's DrawableTextView, so the view with id info_tv must be that class or a
   * subclass of it.
   */
  @NonNull
  public final DrawableTextView infoTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView regionTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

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
  public final TextView tvRanqiCode;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so instances only come from bind, which has already null-checked every argument
   * before calling this.
   */
  private ActivityAnzhuangHechaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailAddressTv, @NonNull ImageView deviceImg,
      @NonNull TextView deviceNameTv, @NonNull EditText edWenti, @NonNull TextView idCode,
      @NonNull ImageView imgAllAnzhuang, @NonNull ImageView imgNumberid,
      @NonNull ImageView imgRanqiXianlu, @NonNull ImageView imgType, @NonNull ImageView imgUserInfo,
      @NonNull DrawableTextView infoTv, @NonNull RecyclerView recyclerView,
      @NonNull TextView regionTv, @NonNull TextView timeTv, @NonNull TextView titleTv,
      @NonNull TextView tvAddress, @NonNull TextView tvGasMeterNamber, @NonNull TextView tvName,
      @NonNull TextView tvNumberid, @NonNull TextView tvPhone, @NonNull TextView tvRanqiCode,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.detailAddressTv = detailAddressTv;
    this.deviceImg = deviceImg;
    this.deviceNameTv = deviceNameTv;
    this.edWenti = edWenti;
    this.idCode = idCode;
    this.imgAllAnzhuang = imgAllAnzhuang;
    this.imgNumberid = imgNumberid;
    this.imgRanqiXianlu = imgRanqiXianlu;
    this.imgType = imgType;
    this.imgUserInfo = imgUserInfo;
    this.infoTv = infoTv;
    this.recyclerView = recyclerView;
    this.regionTv = regionTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
    this.tvAddress = tvAddress;
    this.tvGasMeterNamber = tvGasMeterNamber;
    this.tvName = tvName;
    this.tvNumberid = tvNumberid;
    this.tvPhone = tvPhone;
    this.tvRanqiCode = tvRanqiCode;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Returns the LinearLayout root, which is the view to display or add to a container; the
   * binding's other fields all sit inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and no attach: the root gets no layout params from a parent
   * and is left detached.
   */
  @NonNull
  public static ActivityAnzhuangHechaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
   * root itself when attachToParent is true. In that case parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityAnzhuangHechaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_anzhuang_hecha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reuses bind, so a freshly inflated tree goes through the same per-id checks as a view built
    // elsewhere.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the ids, and findViewById also checks rootView
   * itself. If a view has the right id but a different class, a cast throws ClassCastException
   * instead of reaching the missing-id error.
   */
  @NonNull
  public static ActivityAnzhuangHechaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, so the error reports the alphabetically
      // first absent id, which need not be the first one in the layout. For example, if img_type
      // is absent, the lookups stop there and the later ids are never tried.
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
      EditText edWenti = (EditText) rootView.findViewById(id);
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

      id = R.id.img_numberid;
      ImageView imgNumberid = (ImageView) rootView.findViewById(id);
      if (imgNumberid == null) {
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

      id = R.id.time_tv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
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

      id = R.id.tv_ranqi_code;
      TextView tvRanqiCode = (TextView) rootView.findViewById(id);
      if (tvRanqiCode == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only after every lookup found a view. The root is cast to LinearLayout here, after
      // the children, so a root of the wrong type is reported only once all ids are present.
      return new ActivityAnzhuangHechaBinding((LinearLayout) rootView, detailAddressTv, deviceImg,
          deviceNameTv, edWenti, idCode, imgAllAnzhuang, imgNumberid, imgRanqiXianlu, imgType,
          imgUserInfo, infoTv, recyclerView, regionTv, timeTv, titleTv, tvAddress, tvGasMeterNamber,
          tvName, tvNumberid, tvPhone, tvRanqiCode, tvSubmit);
    }
    // getResourceName returns the full package:type/entry form, so a missing img_type gives a
    // message ending in <package>:id/img_type.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding never returns a partly filled object; the first missing view stops it here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
