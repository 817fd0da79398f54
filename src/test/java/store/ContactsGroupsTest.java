/*
 * Checks ChatDataStore's contacts and groups. It covers the order of pinned and favourite
 * contacts, search by name or number, and names for unknown numbers. It also covers the combined
 * contact-or-group list, group members and full group deletion. The last test signs in with a far
 * end listening for Ann. It checks that deleteExpiredGroups sends a groupDeletedReq for an expired
 * status group this phone created, deletes expired status groups, and keeps a fresh one.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static store.ChatMessageTest.ANN;
import static store.ChatMessageTest.BOB;
import static support.Host.value;

import android.database.Cursor;

import config.AppConfig;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class ContactsGroupsTest {
    @Test
    public void contactsAreStoredSortedAndSearched() {
        ChatMessageTest.contacts();
        assertTrue(ChatDataStore.isAppContact(ANN));
        // Ann comes first with nothing pinned; pinning Bob moves Bob ahead.
        assertEquals("Ann", value(ChatDataStore.queryContacts(false), "contact_name"));
        ChatDataStore.updateContactInt(BOB, "contact_ispinned", 1);
        assertEquals("Bob", value(ChatDataStore.queryContacts(false), "contact_name"));
        ChatDataStore.updateContactInt(ANN, "contact_isfavorite", 1);
        // With Ann marked favourite, the favourites query returns Ann first.
        assertEquals("Ann", value(ChatDataStore.queryContacts(true), "contact_name"));

        // Matches part of a name ("nn") or part of a number ("0003").
        assertEquals(ANN, value(ChatDataStore.searchContacts("nn", false), "contact_number"));
        assertEquals(BOB, value(ChatDataStore.searchContacts("0003", false), "contact_number"));
        // A search with an apostrophe returns no rows and does not fail. An empty search returns
        // both contacts.
        assertEquals(0, ChatDataStore.searchContacts("O'Neil", false).getCount());
        assertEquals(2, ChatDataStore.searchContacts("", false).getCount());
        assertEquals(1, ChatDataStore.searchAppContacts("Bo").getCount());

        // An unknown number gets the name Unknown, while the display name falls back to the
        // number.
        assertEquals("Unknown", ChatDataStore.getContactName("+19990000000"));
        assertEquals("+19990000000", ChatDataStore.getContactDisplayName("+19990000000"));
        ChatDataStore.updateContactName(ANN, "Annie");
        assertEquals("Annie", ChatDataStore.getContactName(ANN));
        ChatDataStore.deleteContact(ANN);
        assertEquals(1, ChatDataStore.queryContacts(false).getCount());
    }

    @Test
    public void groupsAndMembersAndTheContactOrGroupList() {
        ChatDataStore.insertGroup("g1", "Zeta team", "desc", Host.ME, "", 0, 1L);
        ChatDataStore.insertGroup("g2", "Alpha team", "desc", Host.ME, "", 0, 2L);
        // Type 2 is the same group type used for status groups in the other tests.
        ChatDataStore.insertGroup("s1", "my status", "", Host.ME, "", 2, 3L);
        ChatDataStore.insertContactGroup(ANN, "Ann", ANN, "", "Contact");
        // Sorted by name: Alpha team comes before Zeta team even though it was inserted later.
        assertEquals("Alpha team", value(ChatDataStore.queryGroupsSorted(), "group_name"));
        assertEquals(3, ChatDataStore.queryContactGroups(false).getCount());
        ChatDataStore.updateContactGroupInt("g1", "contactorgroup_ispinned", 1);
        // Pinning g1 puts it first in the contact-or-group list.
        assertEquals("Zeta team", value(ChatDataStore.queryContactGroups(false), "contactorgroup_name"));
        assertEquals(ANN, value(ChatDataStore.queryContactGroupsByDesc(ANN), "congroupid"));

        ChatDataStore.insertGroupContact("g1", ANN, "member");
        ChatDataStore.insertGroupContact("g1", BOB, "member");
        // Both members are returned for g1.
        Cursor members = ChatDataStore.queryGroupContacts("cgroup_id", "g1", true);
        assertEquals(2, members.getCount());
        members.close();
        assertEquals(1, ChatDataStore.queryGroupContact("g1", BOB).getCount());
        ChatDataStore.updateGroupField("g1", "group_name", "Renamed");
        assertEquals("Renamed", value(ChatDataStore.queryGroupByColumn("group_id", "g1"), "group_name"));

        // Only the member rows go here; the group row stays until deleteGroupCompletely.
        ChatDataStore.deleteGroupContactsById("g1");
        assertEquals(0, ChatDataStore.queryGroupContacts("cgroup_id", "g1", true).getCount());
        ChatDataStore.deleteGroupCompletely("g1");
        assertEquals(0, ChatDataStore.queryGroupByColumn("group_id", "g1").getCount());
        // deleteGroupCompletely also removes the group's entry from the contact-or-group list.
        assertEquals(0, ChatDataStore.queryContactGroupsByColumn("congroupid", "g1").getCount());
    }

    @Test
    public void myExpiredStatusGroupIsAnnouncedToItsMembersAndDeleted() throws Exception {
        Host.signIn();
        long now = AppConfig.clock.now();
        // try-with-resources closes the far end even if an assertion fails.
        try (Host.FarEnd ann = new Host.FarEnd(ANN)) {
            // Two days old and created by me, with Ann as a member.
            ChatDataStore.insertGroup("old-status", "status", "", Host.ME, "", 2, now - 2 * 86400000L);
            ChatDataStore.insertGroupContact("old-status", Host.ME, "admin");
            ChatDataStore.insertGroupContact("old-status", ANN, "member");
            // Just as old but created by Bob.
            ChatDataStore.insertGroup("their-status", "status", "", BOB, "", 2, now - 2 * 86400000L);
            ChatDataStore.insertGroup("new-status", "status", "", Host.ME, "", 2, now);

            // Cutoff one day ago: both two-day-old groups are older, new-status is not. The
            // message Ann receives names old-status and comes from me, and both old groups are
            // deleted.
            ChatDataStore.deleteExpiredGroups(now - 86400000L);
            JSONObject gone = ann.next("groupDeletedReq");
            assertEquals("old-status", gone.getString("groupid"));
            assertEquals(Host.ME, gone.getString("from"));
            assertEquals(0, ChatDataStore.queryGroupByColumn("group_id", "old-status").getCount());
            assertEquals(0, ChatDataStore.queryGroupByColumn("group_id", "their-status").getCount());
            assertEquals(1, ChatDataStore.queryGroupByColumn("group_id", "new-status").getCount());
        }
    }
}
