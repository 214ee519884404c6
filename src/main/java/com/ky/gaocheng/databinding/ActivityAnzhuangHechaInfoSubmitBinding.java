/*
 * Binds the activity_anzhuang_hecha_info_submit layout to typed fields, including a RadioGroup,
 * its RadioButtons and an EditText. inflate loads the layout, and bind resolves each required view
 * under the root by id, then passes them to the private constructor. Calling code shows getRoot
 * and uses the fields to read input, such as the checked button and the remark text. If any id
 * cannot be found, a NullPointerException carrying that id's resource name is thrown, so a
 * returned binding has no null field.
 */
package com.ky.gaocheng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Final and state-free apart from the view references set once in the constructor.
 */
public final class ActivityAnzhuangHechaInfoSubmitBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailAddressTv;

  @NonNull
  public final ImageView deviceImg;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView edWenti;

  @NonNull
  public final TextView idCode;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final DrawableTextView infoTv;

  @NonNull
  public final LinearLayout llNoZhenggai;

  /**
   * Looked up on its own by no_rb, separately from the group. It is the same object as the
   * matching child of zhenggaiStateRg, so checking it here changes the group's selection as well.
   */
  @NonNull
  public final RadioButton noRb;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView regionTv;

  /**
   * Unlike the info binding, where remark_et is only a TextView, this cast requires an EditText,
   * so a layout using a plain TextView under remark_et fails with ClassCastException.
   */
  @NonNull
  public final EditText remarkEt;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final RadioButton trueRb;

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
   * The group is looked up last, because zhenggai_state_rg sorts last among the ids. If the group
   * is missing but the buttons exist, every earlier lookup succeeds before the error.
   */
  @NonNull
  public final RadioGroup zhenggaiStateRg;

  /**
   * Private; reached only from bind, after every argument has been checked for null.
   */
  private ActivityAnzhuangHechaInfoSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailAddressTv, @NonNull ImageView deviceImg,
      @NonNull TextView deviceNameTv, @NonNull TextView edWenti, @NonNull TextView idCode,
      @NonNull ImageView imgType, @NonNull DrawableTextView infoTv,
      @NonNull LinearLayout llNoZhenggai, @NonNull RadioButton noRb,
      @NonNull RecyclerView recyclerView, @NonNull TextView regionTv, @NonNull EditText remarkEt,
      @NonNull TextView timeTv, @NonNull RadioButton trueRb, @NonNull TextView tvAddress,
      @NonNull TextView tvGasMeterNamber, @NonNull TextView tvName, @NonNull TextView tvNumberid,
      @NonNull TextView tvPhone, @NonNull TextView tvSubmit, @NonNull RadioGroup zhenggaiStateRg) {
    this.rootView = rootView;
    this.detailAddressTv = detailAddressTv;
    this.deviceImg = deviceImg;
    this.deviceNameTv = deviceNameTv;
    this.edWenti = edWenti;
    this.idCode = idCode;
    this.imgType = imgType;
    this.infoTv = infoTv;
    this.llNoZhenggai = llNoZhenggai;
    this.noRb = noRb;
    this.recyclerView = recyclerView;
    this.regionTv = regionTv;
    this.remarkEt = remarkEt;
    this.timeTv = timeTv;
    this.trueRb = trueRb;
    this.tvAddress = tvAddress;
    this.tvGasMeterNamber = tvGasMeterNamber;
    this.tvName = tvName;
    this.tvNumberid = tvNumberid;
    this.tvPhone = tvPhone;
    this.tvSubmit = tvSubmit;
    this.zhenggaiStateRg = zhenggaiStateRg;
  }

  /**
   * Returns the LinearLayout root holding every bound view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent layout params and stays detached.
   */
  @NonNull
  public static ActivityAnzhuangHechaInfoSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater.inflate so the parent only shapes layout params, then adds the
   * root when attachToParent is true; parent must then be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityAnzhuangHechaInfoSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_anzhuang_hecha_info_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Goes through bind so inflated views get the same id and type checks.
    return bind(root);
  }

  /**
   * Id lookups run in alphabetical order of their names, and the first absent one is reported. An
   * id that is present but bound to another widget class throws ClassCastException at its cast,
   * not the missing-view error.
   */
  @NonNull
  public static ActivityAnzhuangHechaInfoSubmitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that failed. For
      // example, if true_rb is absent, id holds that value and tv_address through
      // zhenggai_state_rg are never looked up.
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

      id = R.id.img_type;
      ImageView imgType = (ImageView) rootView.findViewById(id);
      if (imgType == null) {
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

      id = R.id.no_rb;
      RadioButton noRb = (RadioButton) rootView.findViewById(id);
      if (noRb == null) {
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
      EditText remarkEt = (EditText) rootView.findViewById(id);
      if (remarkEt == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.true_rb;
      RadioButton trueRb = (RadioButton) rootView.findViewById(id);
      if (trueRb == null) {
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

      id = R.id.zhenggai_state_rg;
      RadioGroup zhenggaiStateRg = (RadioGroup) rootView.findViewById(id);
      if (zhenggaiStateRg == null) {
        break missingId;
      }

      // Runs only when all lookups succeeded; the root is cast to LinearLayout here, after the
      // children.
      return new ActivityAnzhuangHechaInfoSubmitBinding((LinearLayout) rootView, detailAddressTv,
          deviceImg, deviceNameTv, edWenti, idCode, imgType, infoTv, llNoZhenggai, noRb,
          recyclerView, regionTv, remarkEt, timeTv, trueRb, tvAddress, tvGasMeterNamber, tvName,
          tvNumberid, tvPhone, tvSubmit, zhenggaiStateRg);
    }
    // getResourceName expands the id to package:type/entry, for example <package>:id/true_rb,
    // which becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a complete binding or throws here, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
