/*
 * Shows one timed message at a time and queues at most one more behind it. Callers identify their
 * message by the callback they pass in. Each callback is held weakly in a record, so a collected
 * callback no longer matches anything. All record changes happen under one lock. Timeouts are
 * delayed main-thread Handler messages whose obj is the record, and they end in handleTimeout,
 * which sends event 2 to onDismiss. Within this class, a queued record is shown only by show or
 * cancel.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class TimedMessageManager {

    public interface TimedMessageCallback {
        public void onShow();
        public void onDismiss(int event); }

    private final Object lock;
    private final Handler handler;

    private static TimedMessageManager instance;

    /**
     * current is the record on screen and next is the single record waiting behind it. A new show
     * replaces any earlier next.
     */
    private TimedMessageRecord current;
    private TimedMessageRecord next;

    public static TimedMessageManager getInstance() {
        if (instance == null) {
            instance = new TimedMessageManager();
        }
        return instance;
    }

    private TimedMessageManager() {
        this.lock = new Object();
        // Uses the main looper, so timeout messages arrive on the main thread whichever thread
        // calls show.
        this.handler = new Handler(Looper.getMainLooper(), new ResultMessageCallback(this));
    }

    public void show(int duration, TimedMessageCallback callback) {
        synchronized (lock) {
            // Showing the current message again only updates its duration and restarts its
            // timeout, without calling onShow again.
            if (matchesCurrent(callback)) {
                current.duration = duration;
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
            } else {
                // A waiting record for the same callback keeps its place and only takes the new
                // duration.
                if (matchesNext(callback)) {
                    next.duration = duration;
                } else {
                    next = new TimedMessageRecord(duration, callback);
                }
                // the current message is dismissed first; the next one is shown once it is gone
                if (current == null || !dismissRecord(current, 4)) {
                    // Reached when nothing is showing or when current's callback has been
                    // collected. In either case next is promoted at once; otherwise it waits until
                    // cancel.
                    current = null;
                    showNext();
                }
            }
        }
    }

    /**
     * Only notifies the matching record's callback. The record itself stays as current or next
     * until cancel is called for it.
     */
    public void dismiss(TimedMessageCallback callback, int event) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                dismissRecord(current, event);
            } else if (matchesNext(callback)) {
                dismissRecord(next, event); }
        }
    }

    /**
     * Drops the current record and promotes next if there is one. A callback that is not current
     * has no effect here.
     */
    public void cancel(TimedMessageCallback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                current = null;
                if (next != null) {
                    showNext(); } }
        }
    }

    public void pauseTimeout(TimedMessageCallback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback))
                handler.removeCallbacksAndMessages(current); }
    }

    public void pause(TimedMessageCallback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback))
                handler.removeCallbacksAndMessages(current); }
    }

    public void resume(TimedMessageCallback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback))
                scheduleTimeout(current); }
    }

    public boolean isCurrent(TimedMessageCallback callback) {
        synchronized (lock) {
            return matchesCurrent(callback); }
    }

    public boolean isCurrentOrNext(TimedMessageCallback callback) {
        synchronized (lock) {
            return (matchesCurrent(callback) || matchesNext(callback)); }
    }

    private void showNext() {
        if (next == null) return;
        current = next;
        next = null;

        TimedMessageCallback callback = current.callbackRef.get();
        // If the promoted callback has already been collected, nothing is shown and current goes
        // back to null.
        if (callback != null) callback.onShow();else{
            current = null;
        }
    }

    /**
     * Returns true only when the weakly held callback still exists and has received onDismiss.
     */
    private boolean dismissRecord(TimedMessageRecord record, int event) {
        boolean signalled = false;

        TimedMessageCallback callback = record.callbackRef.get();
        if (callback != null) {
            callback.onDismiss(event);
            signalled = true; }

        return signalled;
    }

    private boolean matchesCurrent(TimedMessageCallback callback) {
        return (current != null && current.matches(callback));
    }

    private boolean matchesNext(TimedMessageCallback callback) {
        return (next != null && next.matches(callback));
    }

    private void scheduleTimeout(TimedMessageRecord record) {
        // -2 means the message stays until it is dismissed
        if (record.duration == -2) return;

        // A positive duration is used as milliseconds. -1 becomes 1500 ms. Zero and any other
        // negative value except -2 fall to 2750 ms, so a duration of 0 or -3 both wait 2750 ms.
        int durationMs = 0;
        if (record.duration > 0) {
            durationMs = record.duration;
        } else if (record.duration == -1) {
            durationMs = 1500;
        } else {
            durationMs = 2750; /* default value. */
        }

        // Removing the record's pending messages first keeps at most one timeout queued per
        // record.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0 /* MSG_TIMEOUT */, record), durationMs);
    }

    void handleTimeout(TimedMessageRecord record) {
        synchronized (lock) {
            // A timeout for a record that is no longer current or next is ignored.
            if (current == record || next == record) {
                dismissRecord(record, 2); } }
    }

    static class TimedMessageRecord {
        private final WeakReference<TimedMessageCallback> callbackRef;
        private int duration;

        TimedMessageRecord(int duration, TimedMessageCallback callback) {
            this.callbackRef = new WeakReference<>(callback);
            this.duration = duration; }

        boolean matches(TimedMessageCallback callback) {
            // Matches by identity with the weakly held callback. A null argument never matches,
            // and neither does a collected callback.
            return (callback != null && callbackRef.get() == callback); }
    }
}
