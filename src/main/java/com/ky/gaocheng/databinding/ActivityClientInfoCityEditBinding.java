/*
 * Binds the activity_client_info_city_edit layout, holding its sixteen child views in final fields
 * next to the LinearLayout root. The inflate overloads create the layout and pass its root to
 * bind. bind looks each id up under that root in a fixed order and constructs the binding only
 * when all are found. A single absent id ends bind with a NullPointerException whose message
 * carries that id's resource name. Callers therefore get either every field non-null or no binding
 * at all.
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
import androidx.viewbinding.ViewBinding;

import com.ky.gaocheng.R;

public final class ActivityClientInfoCityEditBinding implements ViewBinding {
  /**
   * The inflated top-level view, given out by getRoot; bind casts it to LinearLayout before it is
   * stored.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText biLuBrandEt;

  @NonNull
  public final EditText brandEt;

  @NonNull
  public final TextView createCheckLog;

  @NonNull
  public final EditText detailAddressEt;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final EditText gasmeternoEt;

  @NonNull
  public final TextView gongsiTv;

  @NonNull
  public final EditText idCardEt;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final LinearLayout infoLl1;

  @NonNull
  public final LinearLayout infoLl2;

  @NonNull
  public final TextView regionTv;

  /**
   * Declared as TextView, so the layout may place any TextView or subclass at user_city_time_et
   * without a ClassCastException in bind.
   */
  @NonNull
  public final TextView userCityTimeEt;

  @NonNull
  public final EditText userNameEt;

  @NonNull
  public final EditText userPhoneEt;

  @NonNull
  public final TextView userType;

  /**
   * Private; bind calls it only after confirming all sixteen views are non-null, and the final
   * fields keep these references for the binding's lifetime.
   */
  private ActivityClientInfoCityEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText biLuBrandEt, @NonNull EditText brandEt, @NonNull TextView createCheckLog,
      @NonNull EditText detailAddressEt, @NonNull EditText emailEt, @NonNull EditText gasmeternoEt,
      @NonNull TextView gongsiTv, @NonNull EditText idCardEt, @NonNull ImageView imgPhone,
      @NonNull LinearLayout infoLl1, @NonNull LinearLayout infoLl2, @NonNull TextView regionTv,
      @NonNull TextView userCityTimeEt, @NonNull EditText userNameEt, @NonNull EditText userPhoneEt,
      @NonNull TextView userType) {
    this.rootView = rootView;
    this.biLuBrandEt = biLuBrandEt;
    this.brandEt = brandEt;
    this.createCheckLog = createCheckLog;
    this.detailAddressEt = detailAddressEt;
    this.emailEt = emailEt;
    this.gasmeternoEt = gasmeternoEt;
    this.gongsiTv = gongsiTv;
    this.idCardEt = idCardEt;
    this.imgPhone = imgPhone;
    this.infoLl1 = infoLl1;
    this.infoLl2 = infoLl2;
    this.regionTv = regionTv;
    this.userCityTimeEt = userCityTimeEt;
    this.userNameEt = userNameEt;
    this.userPhoneEt = userPhoneEt;
    this.userType = userType;
  }

  /**
   * Narrows ViewBinding's View return type to the LinearLayout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is returned detached.
   */
  @NonNull
  public static ActivityClientInfoCityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientInfoCityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself rather than parent; a non-null parent
    // only supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_client_info_city_edit, parent, false);
    // Calling addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientInfoCityEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // reaching the throw with id unchanged.
    missingId: {
      id = R.id.bi_lu_brand_et;
      // findViewById matches rootView or any descendant; a view of the wrong class under this id
      // throws ClassCastException on assignment, not the null branch.
      EditText biLuBrandEt = rootView.findViewById(id);
      if (biLuBrandEt == null) {
        break missingId;
      }

      id = R.id.brand_et;
      EditText brandEt = rootView.findViewById(id);
      if (brandEt == null) {
        break missingId;
      }

      id = R.id.create_check_log;
      TextView createCheckLog = rootView.findViewById(id);
      if (createCheckLog == null) {
        break missingId;
      }

      id = R.id.detail_address_et;
      EditText detailAddressEt = rootView.findViewById(id);
      if (detailAddressEt == null) {
        break missingId;
      }

      id = R.id.email_et;
      EditText emailEt = rootView.findViewById(id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.gasmeterno_et;
      EditText gasmeternoEt = rootView.findViewById(id);
      if (gasmeternoEt == null) {
        break missingId;
      }

      id = R.id.gongsi_tv;
      TextView gongsiTv = rootView.findViewById(id);
      if (gongsiTv == null) {
        break missingId;
      }

      id = R.id.id_card_et;
      EditText idCardEt = rootView.findViewById(id);
      if (idCardEt == null) {
        break missingId;
      }

      id = R.id.img_phone;
      ImageView imgPhone = rootView.findViewById(id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.info_ll_1;
      // info_ll_1 is checked before info_ll_2, so if both are absent only info_ll_1 is reported.
      LinearLayout infoLl1 = rootView.findViewById(id);
      if (infoLl1 == null) {
        break missingId;
      }

      id = R.id.info_ll_2;
      LinearLayout infoLl2 = rootView.findViewById(id);
      if (infoLl2 == null) {
        break missingId;
      }

      id = R.id.region_tv;
      TextView regionTv = rootView.findViewById(id);
      if (regionTv == null) {
        break missingId;
      }

      id = R.id.user_city_time_et;
      // Lookups still stop at the first null, so a missing user_city_time_et leaves user_name_et,
      // user_phone_et and user_type unchecked.
      TextView userCityTimeEt = rootView.findViewById(id);
      if (userCityTimeEt == null) {
        break missingId;
      }

      id = R.id.user_name_et;
      EditText userNameEt = rootView.findViewById(id);
      if (userNameEt == null) {
        break missingId;
      }

      id = R.id.user_phone_et;
      EditText userPhoneEt = rootView.findViewById(id);
      if (userPhoneEt == null) {
        break missingId;
      }

      id = R.id.user_type;
      TextView userType = rootView.findViewById(id);
      if (userType == null) {
        break missingId;
      }

      // Only reached with all sixteen views present; the cast throws ClassCastException if bind
      // was given a root that is not a LinearLayout.
      return new ActivityClientInfoCityEditBinding((LinearLayout) rootView, biLuBrandEt, brandEt,
          createCheckLog, detailAddressEt, emailEt, gasmeternoEt, gongsiTv, idCardEt, imgPhone,
          infoLl1, infoLl2, regionTv, userCityTimeEt, userNameEt, userPhoneEt, userType);
    }
    // If only user_type is missing, all fifteen earlier lookups succeed and the message names
    // user_type, the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
