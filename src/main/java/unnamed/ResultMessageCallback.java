/*
 * Routes Handler messages with what 0 to the owning TimedMessageManager's timeout handling,
 * passing message.obj as the timed record.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ResultMessageCallback implements Handler.Callback {
    final TimedMessageManager owner;

    ResultMessageCallback(TimedMessageManager manager) {
        this.owner = manager;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = false;
        switch (message.what) {
            case 0:
                owner.handleTimeout((TimedMessageManager.TimedMessageRecord) message.obj);
                handled = true;
                break;
        }
        // Returning false for any other code lets the Handler process the message itself.
        return handled;
    }
}
