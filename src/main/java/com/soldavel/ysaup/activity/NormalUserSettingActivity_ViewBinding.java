/*
 * Connects NormalUserSettingActivity to its layout: it looks up each view by id, casts it to the
 * field's type, and routes clicks on four views through debouncing listeners to clicl. unbind
 * clears the fields and listeners and holds no references afterward.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class NormalUserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected.
   */
  private NormalUserSettingActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View logoView;

  private View saveTextView;

  private View cityTextView;

  private View modifyPhoneView;

  @UiThread
  public NormalUserSettingActivity_ViewBinding(NormalUserSettingActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalUserSettingActivity_ViewBinding(final NormalUserSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with a message naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.item_one_image_iv, "field 'logo' and method 'clicl'");
    target.logo = Utils.castView(view, R.id.item_one_image_iv, "field 'logo'", RoundedImageView.class);
    logoView = view;
    // Each click is debounced and then passed to the activity's single click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicl(v);
      }
    });
    target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.id_user_modify_nickname_ed, "field 'nicknameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_user_choose_city_tv, "field 'cityText' and method 'clicl'");
    target.cityText = Utils.castView(view, R.id.id_user_choose_city_tv, "field 'cityText'", TextView.class);
    cityTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicl(v);
      }
    });
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.id_user_modify_address_ed, "field 'addressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_user_modify_save_tv, "field 'saveText' and method 'clicl'");
    target.saveText = Utils.castView(view, R.id.id_user_modify_save_tv, "field 'saveText'", MyTextView.class);
    saveTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicl(v);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.id_user_phone_tv, "field 'phoneText'", TextView.class);
    // The phone-change button gets a click binding only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.id_user_modify_modify_tv, "method 'clicl'");
    modifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicl(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalUserSettingActivity target = this.target;
    // Calling unbind twice fails here instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.nicknameEdit = null;
    target.cityText = null;
    target.addressEdit = null;
    target.saveText = null;
    target.phoneText = null;

    // Listeners are removed as well as references so the views no longer call into the activity.
    logoView.setOnClickListener(null);
    logoView = null;
    cityTextView.setOnClickListener(null);
    cityTextView = null;
    saveTextView.setOnClickListener(null);
    saveTextView = null;
    modifyPhoneView.setOnClickListener(null);
    modifyPhoneView = null;
  }
}
