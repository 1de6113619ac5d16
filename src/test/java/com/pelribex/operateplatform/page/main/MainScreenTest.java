/*
 * Covers MainActivity after login, using sessions that Phone.loggedIn creates against
 * ServerStandIn. The tests open the profile panel, switch company through SwitchCompanyActivity,
 * log out through LoginOutDialog, react to an expired token, and walk from the permission settings
 * into the phone-brand guide. Activities started for a result are built by hand from the recorded
 * intent, and their results are replayed on the caller. Dialogs are located anywhere in the
 * fragment tree by the find helpers.
 */
package com.pelribex.operateplatform.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.page.leading.LeadingActivity;
import com.pelribex.operateplatform.page.leading.PhoneChoseDialog;
import com.pelribex.operateplatform.page.login.password.LoginActivity;
import com.pelribex.operateplatform.page.setting.PermissionSettingActivity;
import com.pelribex.operateplatform.page.setting.SwitchCompanyActivity;
import com.pelribex.operateplatform.widget.LoginOutDialog;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Phone;
import testsupport.ServerStandIn;

/** The main screen after login: its pages, badges, profile, company switch, logout and settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    @Test
    public void mainOpensItsFourPagesAndTheBadgesTheGroupsPermissionsGive() throws Exception {
        MainActivity main = Phone.loggedIn("13900000041");

        // The view pager has four pages, and the default group stored at login is read back from
        // its JSON in MMKV and must be "G001".
        assertEquals(4, ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter().getCount());
        assertEquals("G001", new com.google.gson.JsonParser().parse(MMKV.defaultMMKV().decodeString("def_group"))
                .getAsJsonObject().get("groupId").getAsString());
        // The default group's permissions make both badges visible; the company switch below shows
        // a group whose permissions hide them.
        assertEquals(View.VISIBLE, main.findViewById(R.id.order_badge).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.second_badge).getVisibility());
    }

    @Test
    public void switchingCompanyChangesTheGroupShownAndItsBadges() throws Exception {
        MainActivity main = Phone.loggedIn("13900000042");
        main.findViewById(R.id.ll_user).performClick();
        Phone.settle(300);
        // The profile shows the phone split 3-4-4 with spaces, along with the version and the
        // current group name.
        assertEquals("139 0000 0042", text(main, R.id.tv_user_phone));
        assertEquals("V1.2.4", text(main, R.id.tv_version));
        assertEquals("示例餐饮集团", text(main, R.id.tv_group));

        main.findViewById(R.id.btn_switch_company).performClick();
        ShadowActivity.IntentForResult request = Phone.nextStartedForResult(main);
        SwitchCompanyActivity switcher = Robolectric.buildActivity(SwitchCompanyActivity.class, request.intent).setup().get();
        Phone.settle(1500);
        RecyclerView list = switcher.findViewById(R.id.rv_list);
        // The list is not laid out in this test, so it is measured and laid out by hand at 320x470
        // to create its child views; getChildAt(1) is then the second company shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        list.getChildAt(1).performClick();
        Phone.settle(300);
        // Pressing back finishes the switcher, and picking the company must already have set
        // RESULT_OK.
        switcher.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(switcher).getResultCode());

        // The result carries null data, yet after settling main shows the newly chosen group, so
        // main does not take the choice from the result intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        Phone.settle(1500);
        assertEquals("示例茶饮集团", text(main, R.id.tv_group));
        // The tea group has no "00601" and its "00501" has isState 0: neither badge.
        assertEquals(View.GONE, main.findViewById(R.id.second_badge).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.order_badge).getVisibility());
    }

    @Test
    public void logoutReturnsToLoginWithTheSessionGone() throws Exception {
        MainActivity main = Phone.loggedIn("13900000043");
        main.findViewById(R.id.ll_user).performClick();
        Phone.settle(300);
        main.findViewById(R.id.btn_logout).performClick();
        Phone.settle(300);
        DialogFragment ask = find(main, LoginOutDialog.class);
        assertEquals("是否退出登录？", ((TextView) ask.getDialog().findViewById(R.id.tv_title)).getText().toString());
        // Confirming on the dialog starts LoginActivity and clears the stored phone.
        ask.getDialog().findViewById(R.id.confirm_button).performClick();

        assertEquals(LoginActivity.class.getName(), Phone.nextStarted(main).getComponent().getClassName());
        assertNull(MMKV.defaultMMKV().decodeString("loginPhone"));
    }

    @Test
    public void aLoginExpiredAnswerAsksAndItsConfirmLogsOut() throws Exception {
        // An "expired" token is planted with no login; main's first server call gets a
        // login-expired answer, shown as a fragment tagged "ConfirmDialog" whose confirm button
        // logs out.
        MMKV.defaultMMKV().encode("loginPhone", "13900000044");
        MMKV.defaultMMKV().encode("token", "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.settle(1500);
        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        assertNotNull("no login-expired dialog", ask);
        assertEquals(main.getString(R.string.login_expired),
                ((TextView) ask.getDialog().findViewById(R.id.tip_view)).getText().toString());
        ask.getDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), Phone.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void settingsOpenTheSystemScreensAndTheGuideWhoseBrandPickerChangesTheSteps() throws Exception {
        PermissionSettingActivity settings = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_background).performClick();
        // The background button opens the general system settings screen, identified by its
        // Settings.ACTION_SETTINGS action.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.tv_show_more).performClick();
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(LeadingActivity.class.getName(), guide.getComponent().getClassName());

        LeadingActivity leading = Robolectric.buildActivity(LeadingActivity.class, guide).setup().get();
        Phone.settle(300);
        // The guide starts on a default brand; clicking options_wheel selects another brand, and
        // commit_text applies it to tv_phone.
        assertEquals("华为", text(leading, R.id.tv_phone));
        leading.findViewById(R.id.cl_change).performClick();
        Phone.settle(300);
        DialogFragment picker = find(leading, PhoneChoseDialog.class);
        picker.getDialog().findViewById(R.id.options_wheel).performClick();
        picker.getDialog().findViewById(R.id.commit_text).performClick();
        Phone.settle(300);
        assertEquals("OPPO", text(leading, R.id.tv_phone));
    }

    /** Logs in with a new account through the login screen; returns the main screen it opens, loaded. */
    private static String text(Activity activity, int id) {
        // Reads a TextView's text by view id and throws ClassCastException if the view with that
        // id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's whole fragment tree and fails the test, naming the class, when no
     * matching dialog is showing.
     */
    private static <T extends DialogFragment> T find(Activity activity, Class<T> type) {
        T found = find(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
        assertNotNull("no " + type.getSimpleName() + " shown", found);
        return found;
    }

    /**
     * Searches depth-first through the fragments and each one's child manager; a match must also
     * have a created Dialog, so a fragment of the right type without one is skipped. Returns null
     * when nothing matches, including when the list is empty.
     */
    private static <T extends DialogFragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
