/*
 * Backend stand-in (see BackendServer): photo generation and mixing, the tasks they make, and the
 * user's photos. A batch moves one state (CREATED, QUEUED, RUNNING, SUCCESS) each time the app
 * looks at it (progress, task lists); on SUCCESS the Renderer makes its images from the inputs -
 * the profiles' uploaded images over the scene cover's colour, or for a mix the uploaded source
 * over the scene's colour or the user's formula image - and they join the user's photos, and the
 * user's IM socket hears 103001.
 * Rules: a member scene needs VIP (30050), a paid scene needs payment (30006, answered by the
 * generate call only: its auth passes, as the app routes 30006 from generate alone), a
 * limited-free scene is free once per user (30052), a user without VIP makes FREE_BATCHES batches
 * (30053) and FREE_MIXES mixes (30105). A batch whose failed flag is set (as a test sets it) shows
 * FAILED and moves no further until the app retries it, which queues it again.
 */
package backend;

import com.google.gson.JsonArray;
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

public class PhotoRoutes {
    public static final int FREE_BATCHES = 3;
    public static final int FREE_MIXES = 3;
    static final String[] STATES = {"CREATED", "QUEUED", "RUNNING", "SUCCESS"};

    public static class Batch {
        public long batchId;
        public long userId;
        public long sceneId;
        public String sceneName;
        public String sceneType;
        public List<Long> profileIds = new ArrayList<>();
        public int imageNum;
        public int step;
        public boolean rubbing;
        public boolean diy;
        public String sourceKey;
        public String formulaKey;
        public int mix;
        public long coverId;
        public String createTime = PhotoRoutes.now();
        /** Set to make the batch fail: it shows FAILED until the app retries it. */
        public boolean failed;

        public String state() {
            return failed ? "FAILED" : STATES[step];
        }
    }

    public static class Image {
        public long imageId;
        public String url;
        public String thumbnailUrl;
        public String originUrl;
    }

    public static class PhotoStream {
        public long imageId;
        public long batchId;
        public long sceneId;
        public String sceneName;
        public String sceneType;
        public long profileId;
        public String profileName;
        public String profileCoverUrl;
        public int profileSimilarityStars;
        public int sceneSimilarityStars;
        public int stars;
        public int profileNum;
        public boolean rubbingDiy;
        public String createTime;
        public Image imageData;
        public int imageWidth = Renderer.SIZE;
        public int imageHeight = Renderer.SIZE;
        transient long userId;
        transient List<Long> profileIds;
    }

    private final BackendServer server;
    private final SceneRoutes scenes;
    private final ProfileRoutes profiles;
    private final ObjectStore store;
    private final AtomicLong nextId = new AtomicLong(70000);
    public final Map<Long, Batch> batches = new ConcurrentHashMap<>();
    /** Every user's photos, newest first. */
    public final List<PhotoStream> photos = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> quotaLog = Collections.synchronizedList(new ArrayList<>());

    public PhotoRoutes(BackendServer server, SceneRoutes scenes, ProfileRoutes profiles, ObjectStore store) {
        this.server = server;
        this.scenes = scenes;
        this.profiles = profiles;
        this.store = store;
        server.routes.put("/user/v3/photo/photoGenerateAuth", call -> {
            authorize(call, scenes.scene(SceneRoutes.optLong(call, "sceneId")), ids(call, "profileIdList"), false);
            return "";
        });
        server.routes.put("/user/v3/photo/generate", call -> generate(call, ids(call, "profileIdList")));
        server.routes.put("/user/photo/generateV2", call -> generate(call, ids(call, "profileIdList")));
        server.routes.put("/user/photo/generate", call -> generate(call, Collections.singletonList(SceneRoutes.optLong(call, "profileId"))));
        server.routes.put("/user/photo/getProgress", call -> {
            Batch batch = own(call, SceneRoutes.optLong(call, "batchId"));
            advance(batch);
            Map<String, Object> progress = new LinkedHashMap<>();
            progress.put("state", batch.state());
            progress.put("progress", batch.step / 3.0);
            progress.put("posInQueue", batch.step <= 1 ? 1 : 0);
            progress.put("remainSec", (3 - batch.step) * 10);
            return progress;
        });
        server.routes.put("/user/photo/task/list", call -> SceneRoutes.page(call, tasks(call, SceneRoutes.optString(call, "taskType", "ALL"))));
        server.routes.put("/user/task/list", call -> {
            List<Map<String, Object>> all = profiles.tasks(call.signedIn().userId);
            all.addAll(tasks(call, "ALL"));
            return SceneRoutes.page(call, all);
        });
        server.routes.put("/user/photo/task/delete", call -> {
            own(call, SceneRoutes.optLong(call, "userTaskId"));
            batches.remove(SceneRoutes.optLong(call, "userTaskId"));
            return "";
        });
        server.routes.put("/user/photo/regenerate", call -> {
            Batch batch = own(call, SceneRoutes.optLong(call, "batchId"));
            if (!batch.failed) throw new ApiError(BackendServer.CODE_BAD_REQUEST, "batch " + batch.batchId + " has not failed");
            batch.failed = false;
            batch.step = 1; // queued again
            Map<String, Object> retry = new LinkedHashMap<>();
            retry.put("batchId", batch.batchId);
            retry.put("sceneId", batch.sceneId);
            retry.put("sceneName", batch.sceneName);
            retry.put("imageNum", batch.imageNum);
            return retry;
        });
        server.routes.put("/user/scene/totalUsage", call -> {
            long userId = call.signedIn().userId;
            Map<String, Object> usage = new LinkedHashMap<>();
            usage.put("imageNum", mine(userId).size());
            return usage;
        });
        server.routes.put("/user/v3/photo/list/waterfall", call -> waterfall(call, SceneRoutes.optString(call, "sceneType", "ALL"), null));
        BackendServer.Route byScenes = call -> waterfall(call, "ALL", ids(call, "sceneIds"));
        server.routes.put("/user/photo/list/waterfall", byScenes);
        server.routes.put("/user/v2/photo/list/waterfall", byScenes);
        server.routes.put("/user/photo/star", call -> {
            PhotoStream photo = photo(call, SceneRoutes.optLong(call, "imageId"));
            photo.profileSimilarityStars = (int) SceneRoutes.optLong(call, "profileSimilarityStars");
            photo.sceneSimilarityStars = (int) SceneRoutes.optLong(call, "sceneSimilarityStars");
            photo.stars = (photo.profileSimilarityStars + photo.sceneSimilarityStars) / 2;
            return "";
        });
        server.routes.put("/user/photo/batchDelete", call -> {
            List<Integer> deleted = new ArrayList<>();
            for (long id : ids(call, "idList")) {
                PhotoStream photo = photo(call, id);
                photos.remove(photo);
                deleted.add((int) id);
            }
            return deleted;
        });
        server.routes.put("/user/photo/deleteBatch", call -> {
            Batch batch = own(call, SceneRoutes.optLong(call, "batchId"));
            batches.remove(batch.batchId);
            photos.removeIf(photo -> photo.batchId == batch.batchId);
            return "";
        });
        server.routes.put("/user/photo/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Batch batch : batches.values()) {
                if (batch.userId == call.signedIn().userId && !batch.rubbing) list.add(0, summary(batch));
            }
            return SceneRoutes.page(call, list);
        });
        server.routes.put("/user/photo/queryUserImageList", call -> {
            long batchId = own(call, SceneRoutes.optLong(call, "batchId")).batchId;
            for (PhotoStream photo : mine(call.signedIn().userId)) {
                if (photo.batchId == batchId) return photo.imageData;
            }
            throw new ApiError(BackendServer.CODE_BAD_REQUEST, "batch " + batchId + " has no images yet");
        });
        server.routes.put("/user/photo/getProfileCoverInfo", call -> {
            List<Map<String, Object>> covers = new ArrayList<>();
            for (long profileId : own(call, SceneRoutes.optLong(call, "batchId")).profileIds) {
                covers.add(profiles.cover(profileId));
            }
            return covers;
        });
        server.routes.put("/user/photo/numByScene", call -> {
            List<Long> profileIds = ids(call, "profileIds");
            Map<Long, Map<String, Object>> counts = new LinkedHashMap<>();
            for (PhotoStream photo : mine(call.signedIn().userId)) {
                if (!profileIds.isEmpty() && Collections.disjoint(profileIds, photo.profileIds)) continue;
                Map<String, Object> count = counts.computeIfAbsent(photo.sceneId, id -> new LinkedHashMap<>());
                count.put("sceneId", photo.sceneId);
                count.put("sceneName", photo.sceneName);
                count.merge("photoNum", 1, (a, b) -> (Integer) a + (Integer) b);
            }
            return new ArrayList<>(counts.values());
        });
        BackendServer.Route qr = call -> Collections.singletonMap("url", server.url() + "/share/invite/" + call.signedIn().inviteCode);
        server.routes.put("/user/share/qrcode", qr);
        server.routes.put("/user/share/qrcode/rubbing", qr);
        server.routes.put("/user/photo/quota/changeLog", call -> {
            long userId = call.signedIn().userId;
            List<Map<String, Object>> log = new ArrayList<>();
            for (Map<String, Object> entry : quotaLog) {
                if (entry.get("userId").equals(userId)) log.add(entry);
            }
            return SceneRoutes.page(call, log);
        });
        server.routes.put("/user/photo/rubbing/getPreSignedObjectUrl", call ->
                store.presignPuts("rubbing/" + call.signedIn().userId + "/", call.params.getAsJsonArray("fileKeys")));
        server.routes.put("/user/photo/rubbing/deleteSourceImage", call -> {
            String key = call.string("objectName");
            if (!key.startsWith("rubbing/" + call.signedIn().userId + "/")) throw new ApiError(BackendServer.CODE_BAD_REQUEST, "not yours");
            store.objects.remove(key);
            return "";
        });
        server.routes.put("/user/getRubbingRemainCount", call -> {
            int left = mixesLeft(call.signedIn());
            return new BackendServer.Said(left + " mixes left", String.valueOf(left));
        });
        server.routes.put("/user/photo/rubbing/generate", this::mix);
        server.routes.put("/user/photo/rubbing/detail", call -> {
            Batch batch = own(call, SceneRoutes.optLong(call, "batchId"));
            PhotoStream photo = photo(call, SceneRoutes.optLong(call, "imageId"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("rubbingDiy", batch.diy);
            detail.put("beforeUrl", store.url(batch.sourceKey));
            detail.put("formulaUrl", batch.diy ? store.url(batch.formulaKey) : scenes.scene(batch.sceneId).defaultCoverUri);
            detail.put("afterUrl", photo.imageData.url);
            detail.put("afterOriUrl", photo.imageData.originUrl);
            detail.put("userMixed", batch.mix);
            detail.put("userSourceImgKey", batch.sourceKey);
            detail.put("userFormulaImgKey", batch.formulaKey);
            return detail;
        });
    }

    /** The time as the app reads it ("yyyy-MM-dd HH:mm:ss"). */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date());
    }

    static List<Long> ids(Call call, String name) {
        List<Long> ids = new ArrayList<>();
        JsonElement value = call.params.get(name);
        if (value instanceof JsonArray) {
            for (JsonElement id : value.getAsJsonArray()) ids.add(id.getAsLong());
        }
        return ids;
    }

    /** The VIP and payment rules of a generation; throws the code the app routes to a prompt. */
    void authorize(Call call, SceneRoutes.Scene scene, List<Long> profileIds, boolean generating) throws ApiError {
        StartRoutes.User user = call.signedIn();
        for (long profileId : profileIds) profiles.trained(user.userId, profileId);
        if (profileIds.isEmpty()) throw new ApiError(BackendServer.CODE_BAD_REQUEST, "no profile");
        if (user.vip) return;
        if (scene.rbLabelType == SceneRoutes.TYPE_MEMBER) throw new ApiError(30050, "This scene is for members");
        if (generating && scene.rbLabelType == SceneRoutes.TYPE_PAY) throw new ApiError(30006, "This scene needs payment");
        long made = 0, madeHere = 0;
        for (Batch batch : batches.values()) {
            if (batch.userId != user.userId || batch.rubbing) continue;
            made++;
            if (batch.sceneId == scene.id) madeHere++;
        }
        if (scene.rbLabelType == SceneRoutes.TYPE_LIMIT_FREE && madeHere > 0) throw new ApiError(30052, "The free try of this scene is used");
        if (made >= FREE_BATCHES) throw new ApiError(30053, "Free photos are used up; members make more");
    }

    Map<String, Object> generate(Call call, List<Long> profileIds) throws Exception {
        SceneRoutes.Scene scene = scenes.scene(SceneRoutes.optLong(call, "sceneId"));
        authorize(call, scene, profileIds, true);
        Batch batch = new Batch();
        batch.batchId = nextId.incrementAndGet();
        batch.userId = call.signedIn().userId;
        batch.sceneId = scene.id;
        batch.sceneName = scene.name;
        batch.sceneType = scene.sceneType;
        batch.profileIds.addAll(profileIds);
        batch.imageNum = Math.max(1, (int) SceneRoutes.optLong(call, "imageNum"));
        batch.coverId = SceneRoutes.optLong(call, "coverId");
        batches.put(batch.batchId, batch);
        log(batch.userId, scene.id, "USER_GENERATE_IMAGE", -batch.imageNum);
        Map<String, Object> generated = new LinkedHashMap<>();
        generated.put("batchId", batch.batchId);
        generated.put("sceneId", scene.id);
        generated.put("sceneName", scene.name);
        generated.put("imageNum", batch.imageNum);
        generated.put("profileIds", profileIds);
        List<Object> names = new ArrayList<>();
        for (long profileId : profileIds) names.add(profiles.cover(profileId).get("profileName"));
        generated.put("profileNames", names);
        generated.put("createTime", batch.createTime);
        generated.put("expectTimeInSec", 30);
        return generated;
    }

    Object mix(Call call) throws Exception {
        StartRoutes.User user = call.signedIn();
        if (mixesLeft(user) <= 0) throw new ApiError(30105, "No mixes left; members mix more");
        Batch batch = new Batch();
        batch.diy = call.params.has("diy") && call.params.get("diy").getAsBoolean();
        batch.sourceKey = call.string("userSourceImgKey");
        batch.formulaKey = batch.diy ? call.string("userFormulaImgKey") : null;
        if (!store.objects.containsKey(batch.sourceKey) || (batch.diy && !store.objects.containsKey(batch.formulaKey))) {
            throw new ApiError(BackendServer.CODE_BAD_REQUEST, "image not uploaded");
        }
        SceneRoutes.Scene scene = batch.diy ? null : scenes.scene(SceneRoutes.optLong(call, "sceneId"));
        batch.batchId = nextId.incrementAndGet();
        batch.userId = user.userId;
        batch.rubbing = true;
        batch.sceneId = scene == null ? 0 : scene.id;
        batch.sceneName = scene == null ? "DIY" : scene.name;
        batch.sceneType = "RUBBING";
        batch.imageNum = 1;
        batch.mix = Math.max(0, Math.min(100, (int) SceneRoutes.optLong(call, "userMixed")));
        batches.put(batch.batchId, batch);
        Map<String, Object> generated = new LinkedHashMap<>();
        generated.put("batchId", batch.batchId);
        generated.put("sceneId", batch.sceneId);
        generated.put("sceneName", batch.sceneName);
        generated.put("imageNum", 1);
        generated.put("createTime", batch.createTime);
        return generated;
    }

    int mixesLeft(StartRoutes.User user) {
        if (user.vip) return 99;
        long made = batches.values().stream().filter(b -> b.userId == user.userId && b.rubbing).count();
        return (int) Math.max(0, FREE_MIXES - made);
    }

    /** One step on; the last step renders the batch's images. Synchronized, as two task listings can step the same batch at once. */
    synchronized void advance(Batch batch) throws Exception {
        if (batch.failed || batch.step >= STATES.length - 1) return;
        batch.step++;
        if (batch.step < STATES.length - 1) return;
        for (int i = 0; i < batch.imageNum; i++) {
            byte[] png;
            if (batch.rubbing) {
                List<byte[]> inputs = new ArrayList<>();
                inputs.add(store.objects.get(batch.sourceKey));
                Color tint = Color.GRAY;
                if (batch.diy) {
                    inputs.add(store.objects.get(batch.formulaKey));
                } else {
                    tint = scenes.scene(batch.sceneId).covers.get(0).color;
                }
                png = Renderer.render(inputs, tint, batch.mix / 100.0);
            } else {
                List<byte[]> inputs = new ArrayList<>();
                for (long profileId : batch.profileIds) inputs.addAll(profiles.images(profileId));
                SceneRoutes.Scene scene = scenes.scene(batch.sceneId);
                png = Renderer.render(inputs, scenes.cover(scene, batch.coverId).color, 0.3 + 0.1 * i);
            }
            PhotoStream photo = new PhotoStream();
            photo.imageId = nextId.incrementAndGet();
            String key = "photo/" + batch.userId + "/" + photo.imageId + ".png";
            store.put(key, png);
            photo.batchId = batch.batchId;
            photo.userId = batch.userId;
            photo.sceneId = batch.sceneId;
            photo.sceneName = batch.sceneName;
            photo.sceneType = batch.sceneType;
            photo.rubbingDiy = batch.diy;
            photo.profileIds = batch.profileIds;
            photo.profileNum = batch.profileIds.size();
            if (!batch.profileIds.isEmpty()) {
                Map<String, Object> cover = profiles.cover(batch.profileIds.get(0));
                photo.profileId = batch.profileIds.get(0);
                photo.profileName = (String) cover.get("profileName");
                photo.profileCoverUrl = (String) cover.get("profileCoverUrl");
            }
            photo.createTime = batch.createTime;
            photo.imageData = new Image();
            photo.imageData.imageId = photo.imageId;
            photo.imageData.url = photo.imageData.thumbnailUrl = photo.imageData.originUrl = store.url(key);
            photos.add(0, photo);
        }
        server.im.push(batch.userId, ImSocket.CMD_PHOTO_NEW, String.valueOf(batch.batchId));
    }

    /** A generation batch with its images so far, as the photo list shows it. */
    Map<String, Object> summary(Batch batch) {
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("state", batch.state());
        summary.put("batchId", batch.batchId);
        summary.put("sceneId", batch.sceneId);
        summary.put("sceneName", batch.sceneName);
        summary.putAll(profiles.cover(batch.profileIds.get(0)));
        summary.put("imageNum", batch.imageNum);
        summary.put("remainSec", (3 - batch.step) * 10);
        List<Image> images = new ArrayList<>();
        for (PhotoStream photo : mine(batch.userId)) {
            if (photo.batchId == batch.batchId) images.add(photo.imageData);
        }
        summary.put("imageDataList", images);
        summary.put("createTime", batch.createTime);
        return summary;
    }

    /** The user's unfinished batches as tasks, of one collection type ("ALL", "IMG", "VIDEO", "OTHER" for mixes). */
    List<Map<String, Object>> tasks(Call call, String type) throws Exception {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Batch batch : new ArrayList<>(batches.values())) {
            if (batch.userId != call.signedIn().userId || !matches(type, batch.sceneType)) continue;
            advance(batch);
            if ("SUCCESS".equals(batch.state())) continue;
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("id", batch.batchId);
            task.put("pid", batch.batchId);
            task.put("type", "FN_TXT_2_IMG");
            task.put("state", batch.state());
            task.put("progress", batch.step / 3.0);
            task.put("remainSec", (3 - batch.step) * 10);
            task.put("sceneName", batch.sceneName);
            task.put("sceneType", batch.sceneType);
            task.put("isDiy", batch.diy);
            List<Map<String, Object>> covers = new ArrayList<>();
            for (long profileId : batch.profileIds) covers.add(profiles.cover(profileId));
            task.put("profileCovers", covers);
            tasks.add(task);
        }
        return tasks;
    }

    static boolean matches(String type, String sceneType) {
        if (type == null || "ALL".equals(type) || "HOME".equals(type)) return true;
        return "OTHER".equals(type) ? "RUBBING".equals(sceneType) : type.equals(sceneType);
    }

    Map<String, Object> waterfall(Call call, String type, List<Long> sceneIds) throws ApiError {
        List<Long> profileIds = ids(call, "profileIds");
        long fromId = SceneRoutes.optLong(call, "fromId");
        List<PhotoStream> found = new ArrayList<>();
        for (PhotoStream photo : mine(call.signedIn().userId)) {
            if (fromId > 0 && photo.imageId >= fromId) continue;
            if (!matches(type, photo.sceneType)) continue;
            if (!profileIds.isEmpty() && Collections.disjoint(profileIds, photo.profileIds)) continue;
            if (sceneIds != null && !sceneIds.isEmpty() && !sceneIds.contains(photo.sceneId)) continue;
            found.add(photo);
        }
        return SceneRoutes.page(call, found);
    }

    List<PhotoStream> mine(long userId) {
        List<PhotoStream> mine = new ArrayList<>();
        synchronized (photos) {
            for (PhotoStream photo : photos) {
                if (photo.userId == userId) mine.add(photo);
            }
        }
        return mine;
    }

    Batch own(Call call, long batchId) throws ApiError {
        Batch batch = batches.get(batchId);
        if (batch == null || batch.userId != call.signedIn().userId) throw new ApiError(BackendServer.CODE_BAD_REQUEST, "no batch " + batchId);
        return batch;
    }

    PhotoStream photo(Call call, long imageId) throws ApiError {
        for (PhotoStream photo : mine(call.signedIn().userId)) {
            if (photo.imageId == imageId) return photo;
        }
        throw new ApiError(BackendServer.CODE_BAD_REQUEST, "no photo " + imageId);
    }

    void log(long userId, long sceneId, String reason, int amount) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userId", userId);
        entry.put("cnId", (long) quotaLog.size() + 1);
        entry.put("sceneId", String.valueOf(sceneId));
        entry.put("reason", reason);
        entry.put("amount", amount);
        entry.put("createTime", PhotoRoutes.now());
        quotaLog.add(0, entry);
    }
}
