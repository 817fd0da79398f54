/*
 * Sends one groupDeletedReq message through the server to each row of the group's contacts, with
 * this number as groupadmin. The members come from the chat store, the message is built by hand in
 * the same action/res/to shape as CallApi, and the cursor is closed on every path.
 */
package core.chat.tasks;

import android.database.Cursor;

import config.AppConfig;
import network.ConnectionManager;
import store.ChatDataStore;

import org.json.JSONObject;

public class GroupDeleter {
    /** Tells each member of the group but me, through the server, that the group is gone. */
    public void deleteGroup(String groupId) {
        ConnectionManager connection = new ConnectionManager();
        // The members are read from the groupcontact column of each matching row.
        Cursor members = ChatDataStore.queryGroupContacts("cgroup_id", groupId, false);
        try {
            // An exception from any send or put ends the loop, so the members after it get no
            // message.
            while (members.moveToNext()) {
                String member = members.getString(members.getColumnIndexOrThrow("groupcontact"));
                // The result of send is ignored; a member whose send returns false is skipped and
                // the loop goes on.
                connection.send(new JSONObject().put("action", "groupDeletedReq").put("res", "groupDeletedRes")
                        .put("to", member).put("groupid", groupId).put("groupadmin", AppConfig.myNumber));
            }
        } catch (Exception ex) {
            AppConfig.logger.info("deleteGroup " + groupId + ": " + ex);
        } finally {
            // Runs even when a send throws, so the cursor is never left open.
            members.close();
        }
    }
}
