package core.chat.tasks;

import android.database.Cursor;

import app.model.LabeledRange;
import store.ChatDataStore;

public class TransferFactory {
    /** The file transfer of a chat: bytes done, the file's size and its name; all 0 and "" without a row. */
    public LabeledRange getRange(String chatId) {
        LabeledRange range = new LabeledRange(0.0d, 0.0d, "");
        Cursor cursor = ChatDataStore.queryChatsByColumn("chat_id", chatId);
        // Only the first matching row is read.
        if (cursor.moveToNext()) {
            double size = cursor.getLong(cursor.getColumnIndexOrThrow("file_size"));
            int percentage = cursor.getInt(cursor.getColumnIndexOrThrow("transfer_percentage"));
            // size is a double, so 25 percent of 2000 bytes gives 500.0 with no integer
            // truncation.
            range = new LabeledRange(size * percentage / 100, size, cursor.getString(cursor.getColumnIndexOrThrow("chatfilename")));
        }
        cursor.close();
        return range;
    }
}
