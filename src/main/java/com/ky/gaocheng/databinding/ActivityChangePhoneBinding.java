/*
 * Holds typed references to the views of the activity_change_phone layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload builds the layout and hands
 * its root to bind. bind finds each of fifteen child ids under that root and passes them, with the
 * root cast to LinearLayout, to the private constructor. A binding therefore exists only when
 * every view was found. The first id missing in lookup order ends bind with a NullPointerException
 * naming it.
 */
package com.ky.gaocheng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ky.gaocheng.R;

public final class ActivityChangePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final EditText codeNewEt;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final TextView getSubmitTv;

  @NonNull
  public final LinearLayout inputCodeLl;

  @NonNull
  public final LinearLayout inputLl;

  @NonNull
  public final LinearLayout inputNewCodeLl;

  @NonNull
  public final LinearLayout inputNewLl;

  @NonNull
  public final RelativeLayout inputNewRl;

  @NonNull
  public final RelativeLayout inputRl;

  @NonNull
  public final RelativeLayout inputRlCode;

  @NonNull
  public final RelativeLayout inputRlNewCode;

  @NonNull
  public final TextView tvNewYanzhengma;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvYanzhengma;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the fields are final and do not change afterwards.
   */
  private ActivityChangePhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText codeEt,
      @NonNull EditText codeNewEt, @NonNull EditText edPhone, @NonNull TextView getSubmitTv,
      @NonNull LinearLayout inputCodeLl, @NonNull LinearLayout inputLl,
      @NonNull LinearLayout inputNewCodeLl, @NonNull LinearLayout inputNewLl,
      @NonNull RelativeLayout inputNewRl, @NonNull RelativeLayout inputRl,
      @NonNull RelativeLayout inputRlCode, @NonNull RelativeLayout inputRlNewCode,
      @NonNull TextView tvNewYanzhengma, @NonNull TextView tvPhone, @NonNull TextView tvYanzhengma) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.codeNewEt = codeNewEt;
    this.edPhone = edPhone;
    this.getSubmitTv = getSubmitTv;
    this.inputCodeLl = inputCodeLl;
    this.inputLl = inputLl;
    this.inputNewCodeLl = inputNewCodeLl;
    this.inputNewLl = inputNewLl;
    this.inputNewRl = inputNewRl;
    this.inputRl = inputRl;
    this.inputRlCode = inputRlCode;
    this.inputRlNewCode = inputRlNewCode;
    this.tvNewYanzhengma = tvNewYanzhengma;
    this.tvPhone = tvPhone;
    this.tvYanzhengma = tvYanzhengma;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no LayoutParams are built for the root's layout_* attributes and
   * the view is returned unattached.
   */
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the inflated root rather than parent,
    // which bind needs to cast to LinearLayout; a non-null parent is still used to build
    // LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A break from any check below skips the return and goes straight to the throw, leaving id at
    // the view that was not found.
    missingId: {
      id = R.id.code_et;
      // findViewById checks rootView itself and then its descendants, so the view may sit at any
      // depth; the assignment throws ClassCastException if the view with this id is not an
      // EditText.
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so only the first absent view is reported: if code_et
      // exists but code_new_et does not, id stays R.id.code_new_et and the later ids are never
      // looked up.
      id = R.id.code_new_et;
      EditText codeNewEt = rootView.findViewById(id);
      if (codeNewEt == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.get_submit_tv;
      TextView getSubmitTv = rootView.findViewById(id);
      if (getSubmitTv == null) {
        break missingId;
      }

      id = R.id.input_code_ll;
      LinearLayout inputCodeLl = rootView.findViewById(id);
      if (inputCodeLl == null) {
        break missingId;
      }

      id = R.id.input_ll;
      LinearLayout inputLl = rootView.findViewById(id);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.input_new_code_ll;
      LinearLayout inputNewCodeLl = rootView.findViewById(id);
      if (inputNewCodeLl == null) {
        break missingId;
      }

      id = R.id.input_new_ll;
      LinearLayout inputNewLl = rootView.findViewById(id);
      if (inputNewLl == null) {
        break missingId;
      }

      id = R.id.input_new_rl;
      RelativeLayout inputNewRl = rootView.findViewById(id);
      if (inputNewRl == null) {
        break missingId;
      }

      id = R.id.input_rl;
      RelativeLayout inputRl = rootView.findViewById(id);
      if (inputRl == null) {
        break missingId;
      }

      id = R.id.input_rl_code;
      RelativeLayout inputRlCode = rootView.findViewById(id);
      if (inputRlCode == null) {
        break missingId;
      }

      id = R.id.input_rl_new_code;
      RelativeLayout inputRlNewCode = rootView.findViewById(id);
      if (inputRlNewCode == null) {
        break missingId;
      }

      id = R.id.tv_new_yanzhengma;
      TextView tvNewYanzhengma = rootView.findViewById(id);
      if (tvNewYanzhengma == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_yanzhengma;
      TextView tvYanzhengma = rootView.findViewById(id);
      if (tvYanzhengma == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // bind was given a root that is not a LinearLayout.
      return new ActivityChangePhoneBinding((LinearLayout) rootView, codeEt, codeNewEt, edPhone,
          getSubmitTv, inputCodeLl, inputLl, inputNewCodeLl, inputNewLl, inputNewRl, inputRl,
          inputRlCode, inputRlNewCode, tvNewYanzhengma, tvPhone, tvYanzhengma);
    }
    // getResourceName gives the full package:type/entry form, so the message identifies the
    // missing id by name, for example one ending in id/tv_yanzhengma.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
