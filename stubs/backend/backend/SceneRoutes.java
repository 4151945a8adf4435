/*
 * Backend stand-in (see BackendServer): the catalogue - scene tags, scenes with their covers and
 * detail, special topics and the home page's diamond positions. Covers are plain one-colour
 * images in the object store. Lists are paged as the app reads them (Page: pageNum, pageSize,
 * totalRecord, more, recordList).
 */
package backend;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SceneRoutes {
    public static final int TYPE_LIMIT_FREE = 1;
    public static final int TYPE_MEMBER = 2;
    public static final int TYPE_PAY = 3;

    public static class Tag {
        public long id;
        public String tag;
        transient String showType;
    }

    public static class Cover {
        public long coverId;
        public String coverUrl;
        public String coverOriUrl;
        public int imageWidth = Renderer.SIZE;
        public int imageHeight = Renderer.SIZE;
        public int faceNum = 1;
        public String sceneType;
        public int rbLabelType;
        transient Color color;
    }

    public static class Scene {
        public long id;
        public String name;
        public int seq;
        public int usageNum;
        public String defaultCoverUri;
        public int imageWidth = Renderer.SIZE;
        public int imageHeight = Renderer.SIZE;
        public String sceneType;
        public int rbLabelType;
        transient long tagId;
        transient List<Cover> covers = new ArrayList<>();
    }

    public final Map<Long, Tag> tags = new LinkedHashMap<>();
    public final Map<Long, Scene> scenes = new LinkedHashMap<>();
    public final Map<Long, Map<String, Object>> topics = new LinkedHashMap<>();
    public final List<Map<String, Object>> diamonds = new ArrayList<>();
    /** The scene of DIY mixes (the user's own formula image), id 0 as the app sends it; not in the catalogue's lists. */
    public Scene diy;
    private final ObjectStore store;
    private long nextCoverId = 5000;

    public SceneRoutes(BackendServer server, ObjectStore store) {
        this.store = store;
        server.routes.put("/user/scene/tags", call -> {
            List<Tag> shown = new ArrayList<>();
            for (Tag tag : tags.values()) {
                if (tag.showType.equals(optString(call, "showType", "HOME"))) shown.add(tag);
            }
            return page(call, shown);
        });
        server.routes.put("/user/scene/list", call -> {
            long tagId = optLong(call, "tagId");
            String type = optString(call, "sceneType", "ALL");
            List<Scene> found = new ArrayList<>();
            for (Scene scene : scenes.values()) {
                if ((tagId == 0 || scene.tagId == tagId) && ("ALL".equals(type) || type.equals(scene.sceneType))) found.add(scene);
            }
            return page(call, found);
        });
        server.routes.put("/user/scene/covers", call -> scene(optLong(call, "sceneId")).covers);
        server.routes.put("/user/scene/detail", call -> {
            boolean diyRubbing = call.params.has("diyRubbing") && call.params.get("diyRubbing").getAsBoolean();
            Scene scene = diyRubbing ? diy : scene(optLong(call, "sceneId"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("sceneId", scene.id);
            detail.put("sceneName", scene.name);
            detail.put("sceneType", scene.sceneType);
            detail.put("rbLabelType", scene.rbLabelType);
            detail.put("covers", scene.covers);
            detail.put("mixed", "RUBBING".equals(scene.sceneType) ? 2 : 0);
            if (diyRubbing) detail.put("diyRubbingUnderlayImgUrl", List.of(scene.covers.get(0).coverUrl, scene.covers.get(1).coverUrl));
            return detail;
        });
        server.routes.put("/user/topic/list", call -> new ArrayList<>(topics.values()));
        server.routes.put("/user/diamondPosition/list", call -> diamonds);
    }

    /** Fills the catalogue once the server has its address (the covers' URLs name it). */
    public void seed(BackendServer server) {
        tag(1, "Portrait", "HOME");
        tag(2, "Travel", "HOME");
        tag(3, "Styles", "RUBBING");
        for (int i = 1; i <= 25; i++) scene(100 + i, "Portrait " + i, 1, "IMG", 0);
        scene(201, "Members' beach", 2, "IMG", TYPE_MEMBER);
        scene(202, "Paid city", 2, "IMG", TYPE_PAY);
        scene(203, "Free this week", 2, "IMG", TYPE_LIMIT_FREE);
        scene(301, "Ink", 3, "RUBBING", 0);
        scene(302, "Oil", 3, "RUBBING", 0);
        scene(0, "DIY", 0, "RUBBING", 0);
        diy = scenes.remove(0L);
        for (long id = 1; id <= 2; id++) {
            final long tagId = id;
            Map<String, Object> jump = new LinkedHashMap<>();
            jump.put("type", "TAG");
            jump.put("id", id);
            jump.put("name", tags.get(id).tag);
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", 10 + id);
            topic.put("title", tags.get(id).tag + " week");
            topic.put("poster", scenes.values().stream().filter(s -> s.tagId == tagId).findFirst().get().defaultCoverUri);
            topic.put("desc", "Scenes of " + tags.get(id).tag);
            topic.put("seq", (int) id);
            topic.put("jumpType", 1);
            topic.put("jumpParams", jump);
            topics.put(10 + id, topic);
            server.routes.put("/user/topic/" + (10 + id), call -> topic);
        }
        // The home page's two tiles, as the app acts on them: 20 opens a topic, 22 the DIY mix.
        Map<String, Object> topic = topics.get(11L);
        Map<String, Object> toTopic = new LinkedHashMap<>();
        toTopic.put("id", topic.get("id"));
        toTopic.put("name", topic.get("title"));
        diamond(1, (String) topic.get("title"), (String) topic.get("poster"), 20, toTopic);
        diamond(2, diy.name, diy.defaultCoverUri, 22, null);
    }

    /** A home tile; the app reads its image from the key "icon" (DiamondPosition.url). */
    private void diamond(long id, String title, String image, int jumpType, Map<String, Object> jumpParams) {
        Map<String, Object> diamond = new LinkedHashMap<>();
        diamond.put("id", id);
        diamond.put("title", title);
        diamond.put("icon", image);
        diamond.put("seq", (int) id);
        diamond.put("jumpType", jumpType);
        diamond.put("jumpParams", jumpParams);
        diamonds.add(diamond);
    }

    private void tag(long id, String name, String showType) {
        Tag tag = new Tag();
        tag.id = id;
        tag.tag = name;
        tag.showType = showType;
        tags.put(id, tag);
    }

    private void scene(long id, String name, long tagId, String type, int labelType) {
        Scene scene = new Scene();
        scene.id = id;
        scene.name = name;
        scene.seq = scenes.size() + 1;
        scene.tagId = tagId;
        scene.sceneType = type;
        scene.rbLabelType = labelType;
        for (int i = 0; i < 2; i++) {
            Cover cover = new Cover();
            cover.coverId = nextCoverId++;
            cover.color = Color.getHSBColor((id * 37 + i * 11) % 100 / 100f, 0.6f, 0.8f);
            cover.sceneType = type;
            cover.rbLabelType = labelType;
            String key = "scene/" + id + "/" + cover.coverId + ".png";
            try {
                store.put(key, Renderer.solid(cover.color));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            cover.coverUrl = cover.coverOriUrl = store.url(key);
            scene.covers.add(cover);
        }
        scene.defaultCoverUri = scene.covers.get(0).coverUrl;
        scenes.put(id, scene);
    }

    public Scene scene(long id) throws BackendServer.ApiError {
        Scene scene = scenes.get(id);
        if (scene == null) throw new BackendServer.ApiError(BackendServer.CODE_BAD_REQUEST, "no scene " + id);
        return scene;
    }

    /** The cover of a scene, the scene's first when coverId names none. */
    public Cover cover(Scene scene, long coverId) {
        for (Cover cover : scene.covers) {
            if (cover.coverId == coverId) return cover;
        }
        return scene.covers.get(0);
    }

    /** One page of items by the request's pageNum (from 1) and pageSize. */
    public static <T> Map<String, Object> page(BackendServer.Call call, List<T> items) {
        int pageNum = Math.max(1, (int) optLong(call, "pageNum"));
        int pageSize = (int) optLong(call, "pageSize");
        if (pageSize <= 0) pageSize = Math.max(1, items.size());
        int from = Math.min(items.size(), (pageNum - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("totalRecord", items.size());
        page.put("more", to < items.size() ? 1 : 0);
        page.put("recordList", new ArrayList<>(items.subList(from, to)));
        return page;
    }

    public static long optLong(BackendServer.Call call, String name) {
        JsonElement value = call.params.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsLong();
    }

    public static String optString(BackendServer.Call call, String name, String otherwise) {
        JsonElement value = call.params.get(name);
        return value == null || value.isJsonNull() ? otherwise : value.getAsString();
    }
}
