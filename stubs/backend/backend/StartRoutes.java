/*
 * Backend stand-in (see BackendServer): what the app asks at start and sign-in - the system
 * config, sign-in with a sign-in service's token, the session login of a signed-in user, and the
 * user's info. Users live in memory.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StartRoutes {
    /** A user as the server keeps it; its fields are named as the app reads them. */
    public static class User {
        public long userId;
        public String token;
        public String userName;
        public String avatar = "";
        public String mobile = "";
        public String inviteCode;
        public String referralCode = "";
        public boolean vip;
        public String vipExpireTime = "";
        public long vipExpireTimeTimestamp;
        public int profileNum;
        public int photoBatchNum;
        public boolean newUserOrderExists;
        public boolean autoRenew;
    }

    public final AtomicLong nextUserId = new AtomicLong(1000);
    /** Users by the sign-in service's id token, and by the session token the server hands out. */
    public final Map<String, User> byIdToken = new ConcurrentHashMap<>();
    public final Map<String, User> byToken = new ConcurrentHashMap<>();
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** The websocket's address and heartbeat; BackendServer.start fills in the address. */
    public final Map<String, Object> signaling = new LinkedHashMap<>();

    public StartRoutes(BackendServer server) {
        server.routes.put("/user/system/getConfig", call -> config);
        server.routes.put("/auth/firebase/verify", call -> signIn(call.string("idToken")));
        server.routes.put("/user/session/login", call -> login(call.signedIn()));
        server.routes.put("/user/info/basic", call -> call.signedIn());

        signaling.put("heartbeatTime", 10);
        Map<String, Object> system = new LinkedHashMap<>();
        system.put("signalingConfig", signaling);
        system.put("imageQuotaConvertVipRate", 1);
        system.put("profileConvertVipRate", 1);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("sourceImageMinNumOfOther", 10);
        profile.put("sourceImageMaxNumOfOther", 20);
        profile.put("profileNameMaxLength", 8);
        profile.put("uploadImageConcurrency", 2);
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("aiImageExpireDays", 30);
        Map<String, Object> screenImage = new LinkedHashMap<>();
        screenImage.put("version", "1");
        screenImage.put("urls", new ArrayList<String>());
        config.put("systemConfig", system);
        config.put("profileConfig", profile);
        config.put("photoConfig", photo);
        config.put("screenImageConfig", screenImage);
    }

    /** The first sign-in with an id token makes the user; each sign-in hands out a new token. */
    public synchronized Map<String, Object> signIn(String idToken) {
        User user = byIdToken.computeIfAbsent(idToken, key -> {
            User created = new User();
            created.userId = nextUserId.incrementAndGet();
            created.userName = "user" + created.userId;
            created.inviteCode = String.format("%6s", Long.toString(created.userId, 36)).replace(' ', '0').toUpperCase(); // six characters, as the bind screen asks
            return created;
        });
        if (user.token != null) byToken.remove(user.token);
        user.token = UUID.randomUUID().toString();
        byToken.put(user.token, user);
        return login(user);
    }

    /** The login answer (LoginInfo) of a user with its current token. */
    static Map<String, Object> login(User user) {
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("userId", user.userId);
        login.put("token", user.token);
        login.put("mobile", user.mobile);
        login.put("avatarUrl", user.avatar);
        return login;
    }
}
