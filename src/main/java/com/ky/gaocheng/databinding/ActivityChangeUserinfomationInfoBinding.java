/*
 * Binds the activity_change_userinfomation_info layout. inflate builds the layout, and bind looks
 * up six child views under its root and stores them with the root in final fields. Lookups run in
 * a fixed order, and the first id not found stops bind with a NullPointerException carrying that
 * id's resource name. A partly filled binding is never returned.
 */
package com.ky.gaocheng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ky.gaocheng.R;

public final class ActivityChangeUserinfomationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edGasMeterNamber;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edNumberid;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final RecyclerView picListView;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Reachable only through bind, which passes in views it has already checked against null.
   */
  private ActivityChangeUserinfomationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edGasMeterNamber, @NonNull EditText edName, @NonNull EditText edNumberid,
      @NonNull EditText edPhone, @NonNull RecyclerView picListView, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edGasMeterNamber = edGasMeterNamber;
    this.edName = edName;
    this.edNumberid = edNumberid;
    this.edPhone = edPhone;
    this.picListView = picListView;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeUserinfomationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached and without LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeUserinfomationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root itself; attaching is done below through
    // addView, so bind always receives that root.
    View root = inflater.inflate(R.layout.activity_change_userinfomation_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeUserinfomationInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Any break leaves this block and falls through to the throw; reaching the return means all
    // six views were found.
    missingId: {
      id = R.id.ed_gas_meter_namber;
      EditText edGasMeterNamber = rootView.findViewById(id);
      if (edGasMeterNamber == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = rootView.findViewById(id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.ed_numberid;
      EditText edNumberid = rootView.findViewById(id);
      if (edNumberid == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.pic_list_view;
      // The assignment throws ClassCastException if the view under pic_list_view is not a
      // RecyclerView, rather than taking the null branch.
      RecyclerView picListView = rootView.findViewById(id);
      if (picListView == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the root passed to bind is not a
      // LinearLayout.
      return new ActivityChangeUserinfomationInfoBinding((LinearLayout) rootView, edGasMeterNamber,
          edName, edNumberid, edPhone, picListView, tvSubmit);
    }
    // id is whichever lookup broke out: for example R.id.ed_phone when ed_gas_meter_namber,
    // ed_name and ed_numberid were found but ed_phone was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
