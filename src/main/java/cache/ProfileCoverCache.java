/*
 * Holds three process-wide maps under one eagerly created instance: objects handed between screens
 * by string key, profile-cover lists by image id, and rubbing details by image id. The maps are
 * ConcurrentHashMaps, which cannot hold nulls. So put turns a null value into removal, and the
 * save methods ignore null data. Entries live until removed or the process ends.
 */
package cache;

import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory hand-over between screens: the data a browse screen opens with (by key), and per
 * image the profile covers and the rubbing detail fetched for it.
 */
public class ProfileCoverCache {
    private static final ProfileCoverCache INSTANCE = new ProfileCoverCache();

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every write below checks for
     * null.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Map<Long, List<ProfileCoverData>> covers = new ConcurrentHashMap<>();
    private final Map<Long, PhotoRubbingDetail> rubbingDetails = new ConcurrentHashMap<>();

    public static ProfileCoverCache getInstance() {
        return INSTANCE;
    }

    /**
     * Storing null removes the key, so a later get returns null exactly as if nothing had been
     * stored.
     */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public List<ProfileCoverData> getProfileCovers(long imageId) {
        return covers.get(imageId);
    }

    public void saveProfileCovers(long imageId, List<ProfileCoverData> data) {
        // A null list is skipped, leaving any earlier list for that image in place rather than
        // clearing it.
        if (data != null) {
            covers.put(imageId, data);
        }
    }

    /**
     * Same as saveProfileCovers, including skipping null.
     */
    public void putProfileCovers(long imageId, List<ProfileCoverData> data) {
        saveProfileCovers(imageId, data);
    }

    public void putCovers(long imageId, List<ProfileCoverData> data) {
        saveProfileCovers(imageId, data);
    }

    public PhotoRubbingDetail getRubbingDetail(long imageId) {
        return rubbingDetails.get(imageId);
    }

    public void saveRubbingDetail(long imageId, PhotoRubbingDetail detail) {
        // A null detail is skipped, so an earlier detail for the image stays.
        if (detail != null) {
            rubbingDetails.put(imageId, detail);
        }
    }

    public void putRubbingDetail(long imageId, PhotoRubbingDetail detail) {
        saveRubbingDetail(imageId, detail);
    }
}
