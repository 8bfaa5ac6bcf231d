/*
 * Drives profile creation end to end. After a login, a nickname is typed into the create-profile
 * screen and save is clicked. The screen must then finish with RESULT_OK and a "profileAddBean"
 * result. The test next asks LoginProxy for the user's profile list through a callback and expects
 * the new profile's id to come last. Finally it hands that list to the profile picker dialog and
 * waits until the picker's RecyclerView has one row per profile.
 */
package com.cloud.tmc.miniapp.ui;

import static com.belvavan.pay.StartRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.tmc.kernel.proxy.login.LoginProxy;
import com.cloud.tmc.kernel.proxy.login.TmcUserInfoBean;
import com.cloud.tmc.login.MiniLoginTest;
import com.cloud.tmc.miniapp.R;
import com.cloud.tmc.miniapp.dialog.SelectUserInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bridge.ProxyFactory;
import app.bridge.auth.UserListCallback;

/**
 * F4: a profile the signed-in user creates is kept by the member API, listed for the mini-app and
 * drawn in the profile picker.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniCreateProfileTest {

    @Test
    public void createdProfileIsListed() throws Exception {
        // Login comes first, so the screen and the profile list below act for a signed-in user.
        MiniLoginTest.login();
        Activity screen = Robolectric.buildActivity(MiniCreateProfileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_username_input)).setText("Ada");
        // Runs the main-looper tasks due within the next second, so they are done before save is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_save).performClick();
        // The result of until is asserted, so the test fails if the screen has not finished by the
        // time until stops waiting.
        assertTrue(until(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        TmcUserInfoBean added = shadowOf(screen).getResultIntent().getParcelableExtra("profileAddBean");
        assertEquals("Ada", added.getNickname());
        // Only onUserList fills this list. A failure callback leaves it empty, which shows up as
        // the wait below returning false.
        List<TmcUserInfoBean> listed = new ArrayList<>();
        ProxyFactory.get(LoginProxy.class).getUserInfoList(new UserListCallback() {
            @Override
            public void onUserList(ArrayList<TmcUserInfoBean> userList) {
                listed.addAll(userList);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
        assertTrue(until(() -> !listed.isEmpty()));
        // Matches by oauth profile id, not by nickname, and requires the new profile to be the
        // last entry returned.
        assertEquals(added.getOauthProfileId(), listed.get(listed.size() - 1).getOauthProfileId());

        // the picker a mini-app's host shows draws a row for each listed profile
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SelectUserInfoDialog.Builder picker = new SelectUserInfoDialog.Builder(host);
        picker.show();
        // The list is given to the picker's view after show; the rows are laid out afterwards,
        // hence the wait on the child count.
        picker.getMSelectUserInfoView().setData(listed);
        RecyclerView rows = picker.getMSelectUserInfoView().findViewById(R.id.rv_list);
        // getChildCount counts the row views laid out, so this holds only while every listed
        // profile fits on screen.
        assertTrue(until(() -> rows.getChildCount() == listed.size()));
    }
}
