/*
 * Checks ChatDataStore's settings accessors. The single settings row is read and written by column
 * name, with "" or 0 returned before sign-up and for columns that do not exist. The second test
 * covers the profile, app details, UI and mute, and media settings tables.
 */
package store;

import static org.junit.Assert.assertEquals;
import static support.Host.value;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void oneSettingsRowIsReadAndWrittenByColumn() throws Exception {
        // Before signUp there is no settings row, and the getters return "", 0 and 0L rather than
        // failing.
        assertEquals("", ChatDataStore.getSettingText("setings_phoneNumber"));
        assertEquals(0, ChatDataStore.getIntSetting("setings_g729_ptime"));
        assertEquals(0L, ChatDataStore.getLongSetting("setings_time_delta"));

        Host.signUp(Host.ME);
        // signUp writes the phone number and default values into the row.
        assertEquals(Host.ME, ChatDataStore.getSettingText("setings_phoneNumber"));
        assertEquals("opus", ChatDataStore.getSettingText("setings_preferred_audio_codec"));
        assertEquals(80, ChatDataStore.getIntSetting("setings_g729_ptime"));
        assertEquals(1, ChatDataStore.getIntSetting("setings_chatprivacy_readrecipts"));
        ChatDataStore.updateSettingsValue("setings_isalreadysignedup", "0");
        assertEquals(0, ChatDataStore.getIntSetting("setings_isalreadysignedup"));
        ChatDataStore.updateSettingsValue("setings_region", "IN");
        assertEquals("IN", ChatDataStore.getSettingText("setings_region"));
        // This value is larger than an int can hold and must come back exactly as a long.
        ChatDataStore.updateSettingLong("setings_time_delta", 1700000000123L);
        assertEquals(1700000000123L, ChatDataStore.getLongSetting("setings_time_delta"));
        ChatDataStore.updateAppSettingInt("setings_record_all_audio_calls", 1);
        assertEquals(1, ChatDataStore.getIntSetting("setings_record_all_audio_calls"));
        // Unknown columns give 0 and "" instead of throwing.
        assertEquals(0, ChatDataStore.getIntSetting("setings_no_such_column"));
        assertEquals("", ChatDataStore.getSettingText("setings_no_such_column"));
        // All the writes above leave a single settings row.
        assertEquals(1, ChatDataStore.querySettings().getCount());
    }

    @Test
    public void profileAppDetailsAndSingleRowSettings() {
        ChatDataStore.insertSettingsUser("Me", "hello", "pic1", "u1");
        // The profile update changes the values stored by insertSettingsUser for u1.
        ChatDataStore.updateSettingsProfile("Me Too", "busy", "pic2", "u1");
        assertEquals("Me Too", ChatDataStore.getDefaultSetting("sUserName"));
        assertEquals("busy", value(ChatDataStore.queryAccountSettings(), "sPresenceStatusMsg"));

        // The second call replaces the first, so one row remains, holding app2.
        ChatDataStore.insertOrUpdateAppDetails("app", null, "id1", "secret");
        ChatDataStore.insertOrUpdateAppDetails("app2", "cust", "id2", "secret2");
        assertEquals(1, ChatDataStore.queryAppDetails().getCount());
        assertEquals("app2", value(ChatDataStore.queryAppDetails(), "appdetailsappname"));

        ChatDataStore.insertUiSettings(1, 0, 0, 0, 0, 0, 0, 0, 0);
        // Mute settings are cleared between the inserts. The value read is 1, from the second
        // insert's second argument.
        ChatDataStore.clearMuteSettings();
        ChatDataStore.insertUiSettings(0, 1, 0, 0, 0, 0, 0, 0, 0);
        assertEquals("1", value(com.calbelia.services.CACommonService.appContext.getContentResolver().query(
                com.calbelia.db.IAmLiveDataProvider.UI_SETTINGS_URI, null, null, null, null), "uisetings_mutecallnotifications"));

        // "" before any media settings exist; after the insert the codec reads back, and an
        // unknown column gives "".
        assertEquals("", ChatDataStore.getSettingString("mediasettings_prefaudiocodec"));
        ChatDataStore.insertMediaSettings("PCMU", "VP8", "640", "480");
        assertEquals("PCMU", ChatDataStore.getSettingString("mediasettings_prefaudiocodec"));
        assertEquals("", ChatDataStore.getSettingString("no_such_column"));
    }
}
