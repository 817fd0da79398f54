/*
 * Checks that each DataActions operation, static or instance, reaches the same ChatDataStore
 * tables. Data is seeded through the store and read back through DataActions.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static support.Host.value;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.ChatDataStore;

@RunWith(RobolectricTestRunner.class)
public class DataActionsTest {
    @Test
    public void eachActionReachesTheStore() {
        ChatDataStore.saveUrlEntry("brand", "home", "http://127.0.0.1/home");
        Cursor urls = DataActions.loadUrls();
        assertEquals(1, urls.getCount());
        urls.close();

        ChatDataStore.insertPromotionalMessage("promo1", "api", "type", "older", "0");
        ChatDataStore.insertPromotionalMessage("promo2", "api", "type", "newer", "0");
        // The first row is expected to be the newer promotion, so the flag saved against its id
        // shows up on the first row loaded. Removing entry 0 then leaves only the older message.
        String newest = value(ChatDataStore.queryPromotionalMessages(), "_id");
        DataActions.saveRecord(newest, "promotionalmessageusernotified", "1");
        assertEquals("1", value(new DataActions().loadPromotionalMessages(), "promotionalmessageusernotified"));

        DataActions.removeEntry(0);
        assertEquals("older", value(new DataActions().loadPromotionalMessages(), "promotionalmessagemessage"));

        DataActions.clearPromotionalMessages();
        assertEquals(0, new DataActions().loadPromotionalMessages().getCount());
    }
}
