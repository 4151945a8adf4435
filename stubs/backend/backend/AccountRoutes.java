/*
 * Backend stand-in (see BackendServer): the account, invite and app-service endpoints - SMS
 * sign-in and change of mobile, logout and log off, banners, invite benefits and their claim, the
 * user's share QR, the invite-code binding (pushing 103010 to the inviter), recharge-to-VIP days,
 * the upgrade check, the install-behaviour report, feedback with images, and the analysis report.
 * No SMS gateway can be had here: the codes it would send are kept in smsCodes. State lives in
 * memory.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import javax.imageio.ImageIO;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.CODE_BAD_REQUEST;
import static backend.StartRoutes.User;

public class AccountRoutes {
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** Service times an invite earns the inviter, and VIP days per unit of recharge. */
    public static final int INVITE_SERVICE_TIMES = 3;
    public static final float VIP_DAYS_PER_RECHARGE = 0.1f;

    public final BackendServer server;
    public final AtomicLong nextId = new AtomicLong(1);
    public final Random random = new Random();
    /** The last code sent to each mobile number ("countryCode mobile"). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, List<Map<String, Object>>> banners = new ConcurrentHashMap<>();
    /** Invite benefits per user id: id, type, serviceTimes, state (0 unclaimed, 1 claimed). */
    public final Map<Long, List<Map<String, Object>>> benefits = new ConcurrentHashMap<>();
    public final Map<Long, Integer> serviceTimes = new ConcurrentHashMap<>();
    public final Map<Long, Float> recharge = new ConcurrentHashMap<>();
    public final List<String> logoffReasons = new CopyOnWriteArrayList<>();
    /** The release the upgrade check offers; its versionCode 0 means none beyond the app's own. */
    public final Map<String, Object> release = new LinkedHashMap<>();
    public final List<Map<String, Object>> behaviorReports = new CopyOnWriteArrayList<>();
    public final List<List<String>> analysisReports = new CopyOnWriteArrayList<>();
    /** Feedback per user id, newest first, and the images uploaded for it by id. */
    public final Map<Long, List<Map<String, Object>>> feedback = new ConcurrentHashMap<>();
    public final Map<Long, byte[]> images = new ConcurrentHashMap<>();

    public AccountRoutes(BackendServer server) {
        this.server = server;
        long bannerImage = nextId.incrementAndGet();
        BitMatrix banner = new BitMatrix(8, 8);
        banner.setRegion(0, 0, 8, 8);
        images.put(bannerImage, png(banner));
        Map<String, Object> vipBanner = new LinkedHashMap<>();
        vipBanner.put("content", "/user/resource/image/c/" + bannerImage);
        vipBanner.put("jumpType", 1);
        vipBanner.put("jumpParams", "");
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("displayArea", "HOME");
        home.put("interval", 3);
        home.put("detailList", Collections.singletonList(vipBanner));
        banners.put("HOME", Collections.singletonList(home));
        server.routes.put("/auth/sms/request", call -> sendCode(call.string("countryCode") + " " + call.string("mobile")));
        server.routes.put("/auth/sms/verify", call -> {
            checkCode(call.string("countryCode") + " " + call.string("mobile"), call.string("smsCode"));
            Map<String, Object> login = server.start.signIn("sms " + call.string("countryCode") + " " + call.string("mobile"));
            server.start.byToken.get((String) login.get("token")).mobile = call.string("mobile");
            login.put("mobile", call.string("mobile"));
            return login;
        });
        server.routes.put("/auth/changeMobile/request", call -> {
            call.signedIn();
            return sendCode(call.string("countryCode") + " " + call.string("newMobile"));
        });
        server.routes.put("/auth/changeMobile/verify", call -> {
            User user = call.signedIn();
            checkCode(call.string("countryCode") + " " + call.string("newMobile"), call.string("smsCode"));
            user.mobile = call.string("newMobile");
            return "";
        });
        server.routes.put("/auth/logout", call -> {
            server.start.byToken.remove(call.signedIn().token);
            return "";
        });
        server.routes.put("/auth/logoff", call -> {
            User user = call.signedIn();
            logoffReasons.add(call.string("reason"));
            server.start.byToken.remove(user.token);
            server.start.byIdToken.values().remove(user);
            return "";
        });
        server.routes.put("/user/banner/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement area : call.params.getAsJsonArray("areas")) {
                list.addAll(banners.getOrDefault(area.getAsString(), Collections.emptyList()));
            }
            // The images are kept by path; the answer names them on this server.
            return server.gson.fromJson(server.gson.toJson(list).replace("\"/user/resource/", "\"" + server.url() + "/user/resource/"), List.class);
        });
        server.routes.put("/user/benefits/list", call -> SceneRoutes.page(call, benefits(call.signedIn())));
        server.routes.put("/user/benefits/claim", call -> {
            User user = call.signedIn();
            for (JsonElement id : call.params.getAsJsonArray("ids")) {
                for (Map<String, Object> benefit : benefits(user)) {
                    if (((Number) benefit.get("id")).intValue() == id.getAsInt() && ((Number) benefit.get("state")).intValue() == 0) {
                        benefit.put("state", 1);
                        serviceTimes.merge(user.userId, (Integer) benefit.get("serviceTimes"), Integer::sum);
                    }
                }
            }
            return "";
        });
        server.routes.put("/user/share/qrcode/user", call -> {
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("url", server.url() + "/share/invite/" + call.signedIn().inviteCode);
            return mark;
        });
        server.routes.put("/user/info/bindReferralCodeForServiceTimes", call -> bind(call.signedIn(), call.string("referralCode")));
        server.routes.put("/user/getRechargeConvertVipDays", call -> scoreTrans(call.signedIn()));
        server.routes.put("/user/rechargeConvertToVip", call -> {
            User user = call.signedIn();
            int days = (int) scoreTrans(user).get("convertDays");
            if (days <= 0) throw new ApiError(CODE_BAD_REQUEST, "nothing to convert");
            long from = Math.max(System.currentTimeMillis(), user.vipExpireTimeTimestamp);
            user.vip = true;
            user.vipExpireTimeTimestamp = from + days * DAY_MILLIS;
            recharge.remove(user.userId);
            return "";
        });
        server.routes.put("/user/system/checkUpgrade", call -> {
            Map<String, Object> info = new LinkedHashMap<>(release);
            info.put("needUpgrade", !release.isEmpty()
                    && !release.get("targetVersion").equals(BackendServer.header(call.request, "Privilin-Version")));
            return info;
        });
        server.routes.put("/user/attribution/behavior", call -> {
            Map<String, Object> report = server.gson.fromJson(call.params, Map.class);
            report.put("userId", call.user == null ? null : call.user.userId);
            behaviorReports.add(report);
            return "";
        });
        server.routes.put("/user/feedback/submitImage", call -> {
            call.signedIn();
            Buffer body = call.request.getBody();
            MultipartReader reader = new MultipartReader(body, MediaType.get(BackendServer.header(call.request, "Content-Type")).parameter("boundary"));
            MultipartReader.Part part = reader.nextPart();
            long id = nextId.incrementAndGet();
            images.put(id, part.body().readByteArray());
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("imageId", id);
            image.put("url", server.url() + "/user/resource/image/c/" + id);
            image.put("thumbnailUrl", image.get("url"));
            return image;
        });
        server.routes.put("/user/feedback/submit", call -> {
            User user = call.signedIn();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", nextId.incrementAndGet());
            item.put("userId", user.userId);
            item.put("profileId", call.params.get("profileId").getAsLong());
            item.put("batchId", call.params.get("batchId").getAsLong());
            item.put("type", call.params.get("type").getAsInt());
            item.put("content", call.string("content"));
            item.put("feedbackTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            item.put("state", "SUBMITTED");
            List<Map<String, Object>> attached = new ArrayList<>();
            for (JsonElement id : call.params.getAsJsonArray("imageIds")) {
                if (!images.containsKey(id.getAsLong())) throw new ApiError(CODE_BAD_REQUEST, "no image " + id);
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("imageId", id.getAsLong());
                image.put("url", server.url() + "/user/resource/image/c/" + id.getAsLong());
                image.put("thumbnailUrl", image.get("url"));
                attached.add(image);
            }
            item.put("images", attached);
            item.put("replyList", new ArrayList<>());
            feedback.computeIfAbsent(user.userId, key -> new CopyOnWriteArrayList<>()).add(0, item);
            return "";
        });
        server.routes.put("/user/feedback/listWithReply", call -> SceneRoutes.page(call,
                feedback.getOrDefault(call.signedIn().userId, Collections.emptyList())));
        server.routes.put("/user/feedback/listReply", call -> {
            List<Map<String, Object>> replied = new ArrayList<>();
            for (Map<String, Object> item : feedback.getOrDefault(call.signedIn().userId, Collections.emptyList())) {
                if (!((List<?>) item.get("replyList")).isEmpty()) replied.add(item);
            }
            return SceneRoutes.page(call, replied);
        });
    }

    /**
     * What is not the app's signed API: the analysis service's report (a JSON list of strings in a
     * text/plain body), the uploaded images, and the invite QR codes. Null for anything else.
     */
    public MockResponse raw(RecordedRequest request) throws Exception {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/rpt2")) {
            analysisReports.add(server.gson.fromJson(request.getBody().readUtf8(), new TypeToken<List<String>>() { }.getType()));
            return new MockResponse().setBody("\"ok\"");
        }
        byte[] image = null;
        if (path.startsWith("/user/resource/image/c/")) {
            image = images.get(Long.parseLong(path.substring("/user/resource/image/c/".length())));
        } else if (path.startsWith("/share/invite/")) {
            String link = server.url() + "/invite?code=" + path.substring("/share/invite/".length());
            image = png(new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 256, 256));
        } else {
            return null;
        }
        return image == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image));
    }

    /** Black modules on white. */
    public static byte[] png(BitMatrix matrix) {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return "";
    }

    public void checkCode(String mobile, String code) throws ApiError {
        if (!code.equals(smsCodes.get(mobile))) throw new ApiError(CODE_BAD_REQUEST, "wrong code");
        smsCodes.remove(mobile);
    }

    public List<Map<String, Object>> benefits(User user) {
        return benefits.computeIfAbsent(user.userId, key -> new CopyOnWriteArrayList<>());
    }

    /** Binds the inviter's code once; the inviter earns a benefit to claim. */
    public synchronized String bind(User user, String code) throws ApiError {
        if (!user.referralCode.isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "already bound");
        User inviter = null;
        for (User candidate : server.start.byIdToken.values()) {
            if (candidate.inviteCode.equalsIgnoreCase(code)) inviter = candidate;
        }
        if (inviter == null || inviter == user) throw new ApiError(CODE_BAD_REQUEST, "invalid invite code");
        user.referralCode = inviter.inviteCode;
        Map<String, Object> benefit = new LinkedHashMap<>();
        benefit.put("id", (int) nextId.incrementAndGet());
        benefit.put("type", 1);
        benefit.put("serviceTimes", INVITE_SERVICE_TIMES);
        benefit.put("state", 0);
        benefits(inviter).add(0, benefit);
        server.im.push(inviter.userId, ImSocket.CMD_INVITE_BOUND, user.userName);
        return "";
    }

    public Map<String, Object> scoreTrans(User user) {
        float money = recharge.getOrDefault(user.userId, 0f);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rechargeMoney", money);
        data.put("convertDays", (int) (money * VIP_DAYS_PER_RECHARGE));
        return data;
    }
}
