/*
 * Gives typed access to the views of the activity_check_list_user layout, including a
 * DrawableTextView from the app's ui package. inflate creates the layout and passes its root to
 * bind. bind finds six views by id and only then constructs the binding. The first id that finds
 * nothing makes bind throw a NullPointerException naming that id.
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

public final class ActivityCheckListUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edNumberid;

  @NonNull
  public final ImageView imgZixing;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DrawableTextView titleTv;

  @NonNull
  public final TextView tvChaxun;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so a binding can only come from bind, after every view has been found.
   */
  private ActivityCheckListUserBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edNumberid, @NonNull ImageView imgZixing,
      @NonNull RecyclerView recyclerView, @NonNull DrawableTextView titleTv,
      @NonNull TextView tvChaxun, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edNumberid = edNumberid;
    this.imgZixing = imgZixing;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
    this.tvChaxun = tvChaxun;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Returns the same LinearLayout that bind cast and stored, typed narrower than ViewBinding's
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckListUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching, so the root keeps no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckListUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_check_list_user, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckListUserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A break from any lookup jumps to the throw after this block, with id still holding the id
    // that was missing.
    missingId: {
      id = R.id.ed_numberid;
      EditText edNumberid = rootView.findViewById(id);
      if (edNumberid == null) {
        break missingId;
      }

      id = R.id.img_zixing;
      ImageView imgZixing = rootView.findViewById(id);
      if (imgZixing == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      // findViewById is generic, so the DrawableTextView type is checked at this assignment: a
      // plain TextView under title_tv throws ClassCastException here instead of breaking out.
      DrawableTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_chaxun;
      TextView tvChaxun = rootView.findViewById(id);
      if (tvChaxun == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // All six views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityCheckListUserBinding((LinearLayout) rootView, edNumberid, imgZixing,
          recyclerView, titleTv, tvChaxun, tvSubmit);
    }
    // If ed_numberid and img_zixing resolve but recyclerView does not, the message names
    // recyclerView and the last three ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
