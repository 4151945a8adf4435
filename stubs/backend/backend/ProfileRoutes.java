/*
 * Backend stand-in (see BackendServer): profiles - a user's trained likeness made from uploaded
 * images. Creation is authorised (a user without VIP keeps FREE_PROFILES profiles; past them the
 * pre-create answers a negative id, which the app reads as "buy VIP first"),
 * images arrive through presigned URLs into the ObjectStore (then are processed) or as a direct
 * multipart upload, each source is checked (an image at least MIN_SIZE pixels on each side:
 * DETECTED, else DETECT_FAILED) the next time the app lists them, and training needs
 * MIN_SOURCES checked images (PRO training needs VIP, 30050). Training moves one state (QUEUED,
 * PREPROCESSING, TRAINING, TRAINED) each time the app lists profiles; when trained, the Renderer
 * makes the profile's cover from its images, and the user's IM socket hears 103002.
 */
package backend;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import okhttp3.MultipartReader;
import okio.Buffer;

public class ProfileRoutes {
    public static final int FREE_PROFILES = 1;
    /** A NORMAL profile trains from its one face image (the app's head step). */
    public static final int MIN_SOURCES = 1;
    public static final int MIN_SIZE = 16;
    static final String[] TRAIN_STATES = {"QUEUED", "PREPROCESSING", "TRAINING", "TRAINED"};

    public static class Source {
        public long id;
        public String fileKey;
        public String state = "CREATED";
        public String reason = "";
        public String imageUrl;
        public String thumbnailUrl;
        transient String type;
        transient String objectName;
    }

    public static class Profile {
        public long id;
        public String name;
        public String state = "NOT_TRAINED";
        public int stars;
        public String generateStrategy = "NORMAL";
        public List<PhotoRoutes.Image> coverUris = new ArrayList<>();
        public String createTime = PhotoRoutes.now();
        public int remainSec;
        public double progress;
        transient long userId;
        transient int step = -1;
        transient boolean topped;
        transient final List<Source> sources = Collections.synchronizedList(new ArrayList<>());
    }

    private final BackendServer server;
    private final ObjectStore store;
    private final AtomicLong nextId = new AtomicLong(30000);
    public final Map<Long, Profile> profiles = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> quotaLog = Collections.synchronizedList(new ArrayList<>());

    public ProfileRoutes(BackendServer server, ObjectStore store) {
        this.server = server;
        this.store = store;
        server.routes.put("/user/v3/profile/createProfileAuth", call -> {
            StartRoutes.User user = call.signedIn();
            long owned = profiles.values().stream().filter(p -> p.userId == user.userId).count();
            Map<String, Object> preCreate = new LinkedHashMap<>();
            if (!user.vip && owned >= FREE_PROFILES) {
                preCreate.put("id", -1);
                return new BackendServer.Said("Members make more profiles", preCreate);
            }
            Profile profile = new Profile();
            profile.id = nextId.incrementAndGet();
            profile.userId = user.userId;
            profile.name = "Profile " + (owned + 1);
            profiles.put(profile.id, profile);
            log(user.userId, "USER_GENERATE_PROFILE", -1);
            preCreate.put("id", profile.id);
            preCreate.put("state", "CREATED");
            preCreate.put("type", 1);
            return preCreate;
        });
        server.routes.put("/user/v2/profile/getPreSignedObjectUrl", call -> {
            Profile profile = own(call, SceneRoutes.optLong(call, "profileId"));
            return store.presignPuts("profile/" + profile.id + "/", call.params.getAsJsonArray("fileKeys"));
        });
        server.routes.put("/user/v2/profile/processProfileUploadImages", call -> {
            Profile profile = own(call, SceneRoutes.optLong(call, "profileId"));
            for (JsonElement name : call.params.getAsJsonArray("objectNames")) {
                String key = name.getAsString();
                if (!key.startsWith("profile/" + profile.id + "/") || !store.objects.containsKey(key)) {
                    throw new ApiError(BackendServer.CODE_BAD_REQUEST, "not uploaded: " + key);
                }
                addSource(profile, key.substring(key.lastIndexOf('/') + 1), SceneRoutes.optString(call, "type", "OTHER"), key);
            }
            return "";
        });
        server.routes.put("/user/profile/uploadSourceImageForFace", call -> {
            MultipartReader reader = new MultipartReader(new Buffer().write(call.request.getBody().readByteArray()),
                    call.request.getHeader("Content-Type").replaceAll(".*boundary=", ""));
            Map<String, byte[]> parts = new LinkedHashMap<>();
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String name = part.headers().get("Content-Disposition").replaceAll("^.*?\\bname=\"([^\"]*)\".*$", "$1");
                parts.put(name, part.body().readByteArray());
            }
            // the app sends fileKey, profileId and type in the query string, the file as a part
            for (String name : call.request.getRequestUrl().queryParameterNames()) {
                parts.putIfAbsent(name, call.request.getRequestUrl().queryParameter(name).getBytes());
            }
            long profileId = Long.parseLong(new String(parts.get("profileId")).trim());
            Profile profile = profiles.get(profileId);
            if (profile == null || profile.userId != call.signedIn().userId) throw new ApiError(BackendServer.CODE_BAD_REQUEST, "no profile");
            String fileKey = new String(parts.get("fileKey")).trim();
            String key = "profile/" + profile.id + "/" + fileKey;
            store.put(key, parts.get("file"));
            addSource(profile, fileKey, new String(parts.get("type")).trim(), key);
            return "";
        });
        BackendServer.Route listSources = call -> {
            Profile profile = own(call, SceneRoutes.optLong(call, "profileId"));
            String type = SceneRoutes.optString(call, "type", null);
            List<Source> listed = new ArrayList<>();
            for (Source source : new ArrayList<>(profile.sources)) {
                if ("CREATED".equals(source.state)) {
                    boolean face = Renderer.detect(store.objects.get(source.objectName), MIN_SIZE);
                    source.state = face ? "DETECTED" : "DETECT_FAILED";
                    source.reason = face ? "" : "No face found in the image";
                }
                if (type == null || type.equals(source.type)) listed.add(source);
            }
            return listed;
        };
        server.routes.put("/user/profile/listSourceImage", listSources);
        server.routes.put("/user/v2/profile/listSourceImage", listSources);
        BackendServer.Route deleteSource = call -> {
            removeSources(call, Collections.singletonList(call.string("fileKey")));
            return "";
        };
        server.routes.put("/user/profile/deleteSourceImage", deleteSource);
        server.routes.put("/user/v2/profile/deleteSourceImage", deleteSource);
        BackendServer.Route batchDelete = call -> {
            List<String> keys = new ArrayList<>();
            for (JsonElement key : call.params.getAsJsonArray("fileKeys")) keys.add(key.getAsString());
            removeSources(call, keys);
            return "";
        };
        server.routes.put("/user/profile/batchDeleteSourceImage", batchDelete);
        server.routes.put("/user/v2/profile/batchDeleteSourceImage", batchDelete);
        server.routes.put("/user/v3/profile/profileTrainAuth", call -> {
            own(call, SceneRoutes.optLong(call, "profileId"));
            if ("PRO".equals(SceneRoutes.optString(call, "generateStrategy", "NORMAL")) && !call.signedIn().vip) {
                throw new ApiError(30050, "PRO training is for members");
            }
            return "";
        });
        BackendServer.Route train = call -> {
            Profile profile = own(call, SceneRoutes.optLong(call, "profileId"));
            long checked = profile.sources.stream().filter(s -> "DETECTED".equals(s.state)).count();
            if (checked < MIN_SOURCES) throw new ApiError(BackendServer.CODE_BAD_REQUEST, "Upload at least " + MIN_SOURCES + " usable images");
            String strategy = SceneRoutes.optString(call, "generateStrategy", profile.generateStrategy);
            if ("PRO".equals(strategy) && !call.signedIn().vip) throw new ApiError(30050, "PRO training is for members");
            profile.generateStrategy = strategy;
            profile.step = 0;
            show(profile);
            return profile;
        };
        server.routes.put("/user/profile/train", train);
        server.routes.put("/user/v2/profile/train", train);
        server.routes.put("/user/v3/profile/train", train);
        server.routes.put("/user/profile/retrain", train);
        BackendServer.Route list = call -> {
            List<String> states = new ArrayList<>();
            JsonElement wanted = call.params.get("states");
            if (wanted != null && wanted.isJsonArray()) {
                for (JsonElement state : wanted.getAsJsonArray()) states.add(state.getAsString());
            }
            List<Profile> mine = new ArrayList<>();
            for (Profile profile : mine(call.signedIn().userId)) {
                advance(profile);
                if (states.isEmpty() || states.contains(profile.state)) mine.add(profile);
            }
            mine.sort((a, b) -> Boolean.compare(b.topped, a.topped));
            return SceneRoutes.page(call, mine);
        };
        server.routes.put("/user/profile/list", list);
        server.routes.put("/user/v2/profile/list", list);
        server.routes.put("/user/v3/profile/list", list);
        server.routes.put("/user/profile/getProfileCoverList", call -> {
            List<Map<String, Object>> covers = new ArrayList<>();
            for (Profile profile : mine(call.signedIn().userId)) {
                if ("TRAINED".equals(profile.state)) covers.add(cover(profile.id));
            }
            return SceneRoutes.page(call, covers);
        });
        server.routes.put("/user/profile/getProgress", call -> {
            Profile profile = own(call, SceneRoutes.optLong(call, "profileId"));
            Map<String, Object> progress = new LinkedHashMap<>();
            progress.put("state", profile.state);
            progress.put("progress", profile.progress);
            progress.put("remainSec", profile.remainSec);
            return progress;
        });
        server.routes.put("/user/profile/updateName", call -> {
            own(call, SceneRoutes.optLong(call, "profileId")).name = call.string("newName");
            return "";
        });
        server.routes.put("/user/profile/delete", call -> {
            profiles.remove(own(call, SceneRoutes.optLong(call, "profileId")).id);
            return "";
        });
        server.routes.put("/user/profile/star", call -> {
            own(call, SceneRoutes.optLong(call, "profileId")).stars = (int) SceneRoutes.optLong(call, "stars");
            return "";
        });
        server.routes.put("/user/v3/profile/updateProfileToppedState", call -> {
            List<Long> ids = PhotoRoutes.ids(call, "profileIds");
            for (Profile profile : mine(call.signedIn().userId)) profile.topped = ids.contains(profile.id);
            return "";
        });
        server.routes.put("/user/profile/quota/changeLog", call -> {
            long userId = call.signedIn().userId;
            List<Map<String, Object>> log = new ArrayList<>();
            for (Map<String, Object> entry : quotaLog) {
                if (entry.get("userId").equals(userId)) log.add(entry);
            }
            return SceneRoutes.page(call, log);
        });
    }

    void addSource(Profile profile, String fileKey, String type, String objectName) {
        Source source = new Source();
        source.id = nextId.incrementAndGet();
        source.fileKey = fileKey;
        source.type = type;
        source.objectName = objectName;
        source.imageUrl = source.thumbnailUrl = store.url(objectName);
        profile.sources.removeIf(s -> s.fileKey.equals(fileKey));
        profile.sources.add(source);
    }

    void removeSources(Call call, List<String> fileKeys) throws ApiError {
        for (Profile profile : mine(call.signedIn().userId)) {
            profile.sources.removeIf(s -> fileKeys.contains(s.fileKey));
        }
    }

    /** One training step on; the last renders the cover from the profile's checked images. */
    void advance(Profile profile) throws Exception {
        if (profile.step < 0 || profile.step >= TRAIN_STATES.length - 1) return;
        profile.step++;
        if (profile.step == TRAIN_STATES.length - 1) {
            String key = "profile/" + profile.id + "/cover.png";
            store.put(key, Renderer.render(images(profile.id), Color.WHITE, 0.1));
            PhotoRoutes.Image cover = new PhotoRoutes.Image();
            cover.imageId = profile.id;
            cover.url = cover.thumbnailUrl = cover.originUrl = store.url(key);
            profile.coverUris.clear();
            profile.coverUris.add(cover);
            server.im.push(profile.userId, ImSocket.CMD_PROFILE_TRAINED, String.valueOf(profile.id));
        }
        show(profile);
    }

    static void show(Profile profile) {
        profile.state = TRAIN_STATES[profile.step];
        profile.progress = profile.step / 3.0;
        profile.remainSec = (3 - profile.step) * 60;
    }

    /** A user's training profiles as tasks of the home list. */
    List<Map<String, Object>> tasks(long userId) throws Exception {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Profile profile : mine(userId)) {
            if (profile.step < 0 || "TRAINED".equals(profile.state)) continue;
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("id", profile.id);
            task.put("pid", profile.id);
            task.put("type", "TRAIN_LORA");
            task.put("state", profile.state);
            task.put("progress", profile.progress);
            task.put("remainSec", profile.remainSec);
            tasks.add(task);
        }
        return tasks;
    }

    /** Throws unless the user owns the profile and it is trained. */
    void trained(long userId, long profileId) throws ApiError {
        Profile profile = profiles.get(profileId);
        if (profile == null || profile.userId != userId || !"TRAINED".equals(profile.state)) {
            throw new ApiError(BackendServer.CODE_BAD_REQUEST, "profile " + profileId + " is not trained");
        }
    }

    /** The profile's checked images, as uploaded. */
    List<byte[]> images(long profileId) {
        List<byte[]> images = new ArrayList<>();
        Profile profile = profiles.get(profileId);
        if (profile == null) return images;
        synchronized (profile.sources) {
            for (Source source : profile.sources) {
                if ("DETECTED".equals(source.state)) images.add(store.objects.get(source.objectName));
            }
        }
        return images;
    }

    Map<String, Object> cover(long profileId) {
        Profile profile = profiles.get(profileId);
        Map<String, Object> cover = new LinkedHashMap<>();
        cover.put("profileId", profileId);
        cover.put("profileName", profile == null ? "" : profile.name);
        cover.put("profileCoverUrl", profile == null || profile.coverUris.isEmpty() ? "" : profile.coverUris.get(0).url);
        cover.put("generateStrategy", profile == null ? "NORMAL" : profile.generateStrategy);
        return cover;
    }

    List<Profile> mine(long userId) {
        List<Profile> mine = new ArrayList<>();
        for (Profile profile : profiles.values()) {
            if (profile.userId == userId) mine.add(profile);
        }
        mine.sort((a, b) -> Long.compare(a.id, b.id));
        return mine;
    }

    Profile own(Call call, long profileId) throws ApiError {
        Profile profile = profiles.get(profileId);
        if (profile == null || profile.userId != call.signedIn().userId) throw new ApiError(BackendServer.CODE_BAD_REQUEST, "no profile " + profileId);
        return profile;
    }

    void log(long userId, String reason, int amount) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userId", userId);
        entry.put("reason", reason);
        entry.put("amount", amount);
        entry.put("createTime", PhotoRoutes.now());
        quotaLog.add(0, entry);
    }
}
