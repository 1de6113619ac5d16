/*
 * Maps Android layout resource ids and root-view tags to data-binding classes for 32 layouts.
 * getDataBinder first turns a layout id into a private index from 1 to 32 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that index, checks the view's tag against the
 * expected "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other
 * way, from a tag string to a resource id, through InnerLayoutIdLookup. convertBrIdToString reads
 * property names from InnerBrLookup, and collectDependencies returns the base adapters mapper as
 * the single dependency.
 */
package com.pelribex.operateplatform;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.databinding.ActivityFeedBackBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityForgetPasswordBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityLeadingBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityLoginBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityMainBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityMessageLoginBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityPermissionSettingBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityPrintOrderBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityRegisterBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityRegisterInfoBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityResetPasswordBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityScanBindingImpl;
import com.pelribex.operateplatform.databinding.ActivitySplashBindingImpl;
import com.pelribex.operateplatform.databinding.ActivitySwitchCompanyBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityVerifyCodeBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityWebviewBindingImpl;
import com.pelribex.operateplatform.databinding.ActivityWxBingdingBindingImpl;
import com.pelribex.operateplatform.databinding.AdapterCompanyBindingImpl;
import com.pelribex.operateplatform.databinding.DialogAuthBindingImpl;
import com.pelribex.operateplatform.databinding.DialogConfirmBindingImpl;
import com.pelribex.operateplatform.databinding.DialogConfirmCancelBindingImpl;
import com.pelribex.operateplatform.databinding.DialogDownBindingImpl;
import com.pelribex.operateplatform.databinding.DialogLoadingBindingImpl;
import com.pelribex.operateplatform.databinding.DialogLoginOutBindingImpl;
import com.pelribex.operateplatform.databinding.DialogNewLoadingBindingImpl;
import com.pelribex.operateplatform.databinding.DialogPhoneBindingImpl;
import com.pelribex.operateplatform.databinding.FragmentEdiBindingImpl;
import com.pelribex.operateplatform.databinding.FragmentMainBindingImpl;
import com.pelribex.operateplatform.databinding.FragmentMessageBindingImpl;
import com.pelribex.operateplatform.databinding.FragmentUserBindingImpl;
import com.pelribex.operateplatform.databinding.FragmentWebBindingImpl;
import com.pelribex.operateplatform.databinding.LayoutActionBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every table is static and filled once by a static initializer, so all
 * instances share the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is free to
   * mean "not one of these layouts". The numbering follows the alphabetical order of the layout
   * names.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYLEADING = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMESSAGELOGIN = 6;

  private static final int LAYOUT_ACTIVITYPERMISSIONSETTING = 7;

  private static final int LAYOUT_ACTIVITYPRINTORDER = 8;

  private static final int LAYOUT_ACTIVITYREGISTER = 9;

  private static final int LAYOUT_ACTIVITYREGISTERINFO = 10;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 11;

  private static final int LAYOUT_ACTIVITYSCAN = 12;

  private static final int LAYOUT_ACTIVITYSPLASH = 13;

  private static final int LAYOUT_ACTIVITYSWITCHCOMPANY = 14;

  private static final int LAYOUT_ACTIVITYVERIFYCODE = 15;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 16;

  private static final int LAYOUT_ACTIVITYWXBINGDING = 17;

  /**
   * Index 18 is the only adapter layout; indices 1 to 17 before it are activity layouts.
   */
  private static final int LAYOUT_ADAPTERCOMPANY = 18;

  /**
   * Dialog layouts take indices 19 to 26.
   */
  private static final int LAYOUT_DIALOGAUTH = 19;

  private static final int LAYOUT_DIALOGCONFIRM = 20;

  private static final int LAYOUT_DIALOGCONFIRMCANCEL = 21;

  private static final int LAYOUT_DIALOGDOWN = 22;

  private static final int LAYOUT_DIALOGLOADING = 23;

  private static final int LAYOUT_DIALOGLOGINOUT = 24;

  private static final int LAYOUT_DIALOGNEWLOADING = 25;

  private static final int LAYOUT_DIALOGPHONE = 26;

  /**
   * Fragment layouts take indices 27 to 31.
   */
  private static final int LAYOUT_FRAGMENTEDI = 27;

  private static final int LAYOUT_FRAGMENTMAIN = 28;

  private static final int LAYOUT_FRAGMENTMESSAGE = 29;

  private static final int LAYOUT_FRAGMENTUSER = 30;

  private static final int LAYOUT_FRAGMENTWEB = 31;

  /**
   * 32 is the highest index and equals the capacity given to the lookup table below.
   */
  private static final int LAYOUT_LAYOUTACTIONBAR = 32;

  /**
   * Keyed by R.layout resource id with the private index as the value; the capacity of 32 matches
   * the 32 puts in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each put pairs one resource id with its index. A new layout needs an entry here, a constant,
    // a case in getDataBinder and a tag key in InnerLayoutIdLookup, or the unlisted parts fall
    // back to null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_leading, LAYOUT_ACTIVITYLEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_login, LAYOUT_ACTIVITYMESSAGELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_setting, LAYOUT_ACTIVITYPERMISSIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_print_order, LAYOUT_ACTIVITYPRINTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_info, LAYOUT_ACTIVITYREGISTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_company, LAYOUT_ACTIVITYSWITCHCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_code, LAYOUT_ACTIVITYVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wx_bingding, LAYOUT_ACTIVITYWXBINGDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_company, LAYOUT_ADAPTERCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auth, LAYOUT_DIALOGAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_cancel, LAYOUT_DIALOGCONFIRMCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_down, LAYOUT_DIALOGDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_out, LAYOUT_DIALOGLOGINOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_loading, LAYOUT_DIALOGNEWLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_phone, LAYOUT_DIALOGPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edi, LAYOUT_FRAGMENTEDI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    // A layout missing from this block gets 0 from get and is never bound by this mapper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_action_bar, LAYOUT_LAYOUTACTIONBAR);
  }

  /**
   * Returns a binding for a layout with one root view, or null when layoutId is not in the table.
   * A known layout whose view has a missing or unexpected tag throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_login gives 4 and R.layout.fragment_web gives 31, while an id
    // not put above gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id was absent, so the method skips straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a tag can't be matched to a binding class, so this is an error
      // rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case calls equals on the string literal, so a tag that is not a String, or names
      // another layout, fails the match and reaches the IllegalArgumentException.
      switch(localizedLayoutId) {
        // Index 1: only the tag "layout/activity_feed_back_0" builds ActivityFeedBackBindingImpl
        // from the component and view.
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          // The message carries the received tag, which shows which layout the view was actually
          // inflated from when it differs from layoutId.
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEADING: {
          if ("layout/activity_leading_0".equals(tag)) {
            return new ActivityLeadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_leading is invalid. Received: " + tag);
        }
        // Index 4 follows the same pattern: the exact tag builds the binding, and anything else
        // throws before the next case.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGELOGIN: {
          if ("layout/activity_message_login_0".equals(tag)) {
            return new ActivityMessageLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONSETTING: {
          if ("layout/activity_permission_setting_0".equals(tag)) {
            return new ActivityPermissionSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRINTORDER: {
          if ("layout/activity_print_order_0".equals(tag)) {
            return new ActivityPrintOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_print_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERINFO: {
          if ("layout/activity_register_info_0".equals(tag)) {
            return new ActivityRegisterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCAN: {
          if ("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHCOMPANY: {
          if ("layout/activity_switch_company_0".equals(tag)) {
            return new ActivitySwitchCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFYCODE: {
          if ("layout/activity_verify_code_0".equals(tag)) {
            return new ActivityVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWXBINGDING: {
          if ("layout/activity_wx_bingding_0".equals(tag)) {
            return new ActivityWxBingdingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wx_bingding is invalid. Received: " + tag);
        }
        // The adapter row layout is checked the same way as the activity layouts above.
        case  LAYOUT_ADAPTERCOMPANY: {
          if ("layout/adapter_company_0".equals(tag)) {
            return new AdapterCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_company is invalid. Received: " + tag);
        }
        // First dialog case; each dialog binding is built only from its own "_0" tag.
        case  LAYOUT_DIALOGAUTH: {
          if ("layout/dialog_auth_0".equals(tag)) {
            return new DialogAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRM: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMCANCEL: {
          if ("layout/dialog_confirm_cancel_0".equals(tag)) {
            return new DialogConfirmCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWN: {
          if ("layout/dialog_down_0".equals(tag)) {
            return new DialogDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_down is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINOUT: {
          if ("layout/dialog_login_out_0".equals(tag)) {
            return new DialogLoginOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_out is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWLOADING: {
          if ("layout/dialog_new_loading_0".equals(tag)) {
            return new DialogNewLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPHONE: {
          if ("layout/dialog_phone_0".equals(tag)) {
            return new DialogPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_phone is invalid. Received: " + tag);
        }
        // First fragment case, index 27.
        case  LAYOUT_FRAGMENTEDI: {
          if ("layout/fragment_edi_0".equals(tag)) {
            return new FragmentEdiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if ("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        // Index 32 is the last case. The table stores only values 1 to 32 and each has a case, so
        // a value found in the table either returns or throws inside the switch.
        case  LAYOUT_LAYOUTACTIONBAR: {
          if ("layout/layout_action_bar_0".equals(tag)) {
            return new LayoutActionBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_action_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for an array of root views; the tag is read only from views[0].
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so the known/unknown split is identical.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose first view has no tag throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Every input that gets past the tag check ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout id; 0 means unknown, both for a null tag and
   * for a tag absent from the map.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_phone_0" gives R.layout.dialog_phone, while
    // "layout/dialog_phone_1" is not a key and gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a miss returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Id 0 gives "_all" and id 1 gives "model"; any other id gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The returned list always holds exactly one mapper, from the androidx baseAdapters package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds and returns a new instance of the adapters' mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from BR ids to property names, read only by convertBrIdToString; it is filled when the
   * nested class is first used.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Capacity 2 matches these two entries, ids 0 and 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
    }
  }

  /**
   * Tag-to-resource table read only by getLayoutId. Its keys are the same 32 strings the
   * getDataBinder cases accept, so the two lists stay in step only if both are edited together.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key has the form "layout/<layout name>_0" and maps to that layout's id, e.g.
      // "layout/activity_scan_0" to R.layout.activity_scan.
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      sKeys.put("layout/activity_leading_0", R.layout.activity_leading);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_message_login_0", R.layout.activity_message_login);
      sKeys.put("layout/activity_permission_setting_0", R.layout.activity_permission_setting);
      sKeys.put("layout/activity_print_order_0", R.layout.activity_print_order);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_register_info_0", R.layout.activity_register_info);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_switch_company_0", R.layout.activity_switch_company);
      sKeys.put("layout/activity_verify_code_0", R.layout.activity_verify_code);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/activity_wx_bingding_0", R.layout.activity_wx_bingding);
      sKeys.put("layout/adapter_company_0", R.layout.adapter_company);
      sKeys.put("layout/dialog_auth_0", R.layout.dialog_auth);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_confirm_cancel_0", R.layout.dialog_confirm_cancel);
      sKeys.put("layout/dialog_down_0", R.layout.dialog_down);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_login_out_0", R.layout.dialog_login_out);
      sKeys.put("layout/dialog_new_loading_0", R.layout.dialog_new_loading);
      sKeys.put("layout/dialog_phone_0", R.layout.dialog_phone);
      sKeys.put("layout/fragment_edi_0", R.layout.fragment_edi);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_user_0", R.layout.fragment_user);
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
      // Last of the 32 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/layout_action_bar_0", R.layout.layout_action_bar);
    }
  }
}
