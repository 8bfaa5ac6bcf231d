/*
 * Starts the brand profile activity with an AppModel in the "appInfo" extra. It checks that the
 * name and description views show the model's values. For a model with registerType "2", the
 * developer row must be visible and show the developer name as its value.
 */
package com.cloud.tmc.miniapp.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.miniapp.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F12: the brand page shows the mini-app's name, description and, for a business, its developer. */
@RunWith(RobolectricTestRunner.class)
public class AppBrandProfileActivityTest {

    @Test
    public void businessAppShowsItsDeveloper() {
        // Gson reads this lenient single-quoted JSON into the model; registerType '2' is the
        // business case this test covers.
        AppModel app = new Gson().fromJson("{appId:'1001',name:'Maps',desc:'Find places',developer:'Acme Ltd',registerType:'2'}", AppModel.class);
        // putExtra takes the model directly, so AppModel has to be Parcelable or Serializable for
        // this overload to compile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppBrandProfileActivity.class).putExtra("appInfo", app);
        Activity page = Robolectric.buildActivity(AppBrandProfileActivity.class, intent).setup().get();
        assertEquals("Maps", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Find places", ((TextView) page.findViewById(R.id.tv_desc)).getText().toString());
        View developer = page.findViewById(R.id.sb_developer_name);
        assertEquals(View.VISIBLE, developer.getVisibility());
        // The developer row is a SettingBar, and its text sits in the value view, not in the row
        // itself.
        assertEquals("Acme Ltd", ((com.cloud.tmc.miniapp.widget.SettingBar) developer).getValueContent().getText().toString());
    }
}
