/*
 * Throttles uploads: sources wait in a FIFO pending list and move into an active map keyed by
 * fileKey while fewer than maxConcurrent are active. triggerReady hands each active item that has
 * not yet been fired to the TriggerListener in one batch. enqueue only fills slots, so
 * triggerReady must follow it. onUploadFinished frees a slot, refills and triggers in one step.
 */
package app.profile.create;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 上传任务队列
 * 按最大并发数从等待列表取出任务放入活动表，
 * triggerReady 把尚未触发的活动任务交给监听器上传。
 */
public class ProfileCreateQueue {
    public static final String TAG = "CreateProfile";
    public final ArrayList<UploadSource> pending = new ArrayList<>();
    /**
     * A second source with the same fileKey replaces the earlier entry with a fresh unfired item
     * rather than taking another slot.
     */
    public final Map<String, QueueItem> active = new ArrayMap<>();
    public TriggerListener service;
    public int maxConcurrent = 1;

    public void reset() {
        active.clear();
        pending.clear();
    }

    /**
     * 填充
     */
    public final void fillFromPending() {
        // Example: maxConcurrent 3, one active and five pending give room 2, so two sources move
        // and three stay pending.
        int room = availableSlots();
        HmLog.logI(TAG, "room: " + room);
        if (room == 0 || pending.isEmpty()) {
            return;
        }
        for (int index = 0; index < room; index++) {
            UploadSource source = pending.remove(0);
            QueueItem item = new QueueItem();
            item.source = source;
            active.put(source.fileKey, item);
            // Stops the loop before remove(0) would throw on an empty list.
            if (pending.isEmpty())
                break;
        }
        HmLog.logI(TAG, "after fill clip: " + pending.size());
    }

    /**
     * 可用槽位
     */
    public final int availableSlots() {
        if (active.size() == 0) {
            return maxConcurrent;
        }
        // Active can exceed the limit after the limit is lowered; returning 0 keeps the result
        // from going negative.
        if (active.size() > maxConcurrent)
            return 0;
        return maxConcurrent - active.size();
    }

    /**
     * A null source removes nothing but still refills and triggers.
     */
    public synchronized void onUploadFinished(@Nullable UploadSource source) {
        HmLog.logI(TAG, "pop: " + (source == null ? null : source.fileKey));
        if (source != null) active.remove(source.fileKey);
        fillFromPending();
        triggerReady();
    }

    public void enqueue(@NonNull List<UploadSource> clips) {
        pending.addAll(clips);
        HmLog.logI(TAG, "after push count: " + pending.size());
        fillFromPending();
    }

    public void setMaxConcurrent(int maxConcurrent) {
        // Zero or negative values are ignored and the previous limit stays.
        if (maxConcurrent > 0) this.maxConcurrent = maxConcurrent;
    }

    /**
     * 把尚未触发的活动任务标记为已触发并通知监听器
     */
    public synchronized void triggerReady() {
        HmLog.logI(TAG, "trigger");
        Collection<QueueItem> collectResults = active.values();
        List<UploadSource> tmpData = new ArrayList<>();
        for (QueueItem item : collectResults) {
            if (item.state == QueueItem.STATE_FIRED) continue;
            HmLog.logI(TAG, "ready fired: " + item.source.fileKey + ";name = " + item.source.file.getName());
            // The state is set before the service check, so with no service attached these items
            // are also skipped by later calls.
            item.state = QueueItem.STATE_FIRED;
            tmpData.add(item.source);
        }
        HmLog.logI(TAG, "tmpData Size = " + tmpData.size() + " ;" + Thread.currentThread().getName()+";"+service);
        if (!tmpData.isEmpty() && service != null) {
            HmLog.logI(TAG, "notify upload tmpData Size = " + tmpData.size());
            service.onTrigger(tmpData);
        }
    }

    public static class QueueItem {
        public static final int STATE_PENDING = 1;
        public static final int STATE_FIRED = 2;

        public UploadSource source;
        public int state = STATE_PENDING;
    }

    public void setService(TriggerListener service) {
        this.service = service;
    }

    public interface TriggerListener {
        void onTrigger(List<UploadSource> clip);
    }
}
