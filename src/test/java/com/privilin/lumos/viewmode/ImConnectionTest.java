/*
 * Tests the IM websocket as the app joins it against the local backend's socket. Sign-in connects
 * it, pushes reach the view models and are acknowledged, heartbeats are answered, and a dropped
 * connection is retried until a failure is reported. A connectivity broadcast reconnects a
 * signed-in user only. IMRepoImpl is a process-wide singleton, so each test rebinds it to the
 * current application first and disconnects it afterwards.
 */
package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.privilin.lumos.data.repository.im.IMRepoImpl;
import com.privilin.lumos.websocket.ServerMessage;
import com.privilin.lumos.websocket.SocketIOClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.ImSocket;
import backend.StartRoutes;
import config.ConfigManager;
import message.MessageCallback;

/**
 * The IM websocket as the app joins it (view model hooks, IMRepoImpl, SocketService,
 * SocketIOClient) against the backend stand-in's websocket.
 */
public class ImConnectionTest extends BackendTestBase {
    final IMRepoImpl repo = IMRepoImpl.getInstance();
    int reconnectFails;
    /**
     * The callback only counts reconnect failures; pushed messages are checked through the view
     * models.
     */
    final MessageCallback<ServerMessage> callback = new MessageCallback<ServerMessage>() {
        @Override
        public void onMessage(ServerMessage message) {
        }

        @Override
        public void onReconnectFail() {
            reconnectFails++;
        }
    };

    /** IMRepoImpl lives as long as the process, here longer than one test's application. */
    @Before
    public void bindToThisApplication() {
        repo.configManager = new ConfigManager(RuntimeEnvironment.getApplication());
        repo.registerNetworkReceiver();
        repo.addMessageCallback(callback);
    }

    @After
    public void disconnect() throws Exception {
        repo.removeMessageCallback(callback);
        repo.disconnect();
        // Waiting until the client reports disconnected keeps one test's socket out of the next
        // test's connection counts.
        waitFor(Duration.ZERO, () -> !SocketIOClient.getInstance().isConnected());
    }

    /** Waits for the condition while the main looper runs and the clock moves on by step. */
    static void waitFor(Duration step, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // Each round moves the looper's clock on by step, so socket timers fire, then sleeps
            // 50 ms for the socket threads; at most 100 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Signs in through the login view model, which connects the IM when the config is loaded. */
    long signInAndConnect(String idToken) throws Exception {
        signIn(idToken);
        long userId = backend.start.byIdToken.get(idToken).userId;
        // The backend lists a socket per user id once that user connects, which shows the login
        // flow opened the IM.
        waitFor(Duration.ZERO, () -> backend.im.sockets.containsKey(userId));
        return userId;
    }

    @Test
    public void afterSignInPushesReachTheViewModels() throws Exception {
        MainViewModel main = new MainViewModel();
        MeV2ViewMode me = new MeV2ViewMode();
        long userId = signInAndConnect("inviter");

        // What the stand-in's generation does when a batch finishes.
        Integer photoNew = next(main.getPhotoNewLiveData(), () -> backend.im.push(userId, ImSocket.CMD_PHOTO_NEW, "1"));
        assertEquals(Integer.valueOf(1), photoNew);
        shadowOf(Looper.getMainLooper()).idle();
        // The same push also reaches MeV2ViewMode's push live data, read after idling the looper.
        assertTrue(me.isPhotoMessage(me.getPushMessageLiveData().getValue()));

        String code = backend.start.byIdToken.get("inviter").inviteCode;
        // The friend signs in straight against the backend, so the app's session stays the
        // inviter's; binding the inviter's code then pushes an invite message.
        StartRoutes.User friend = backend.start.byToken.get((String) backend.start.signIn("friend").get("token"));
        Integer invited = next(me.getPushMessageLiveData(), () -> {
            try {
                backend.account.bind(friend, code);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(me.isInviteMessage(invited));
        // The client acknowledges each push.
        waitFor(Duration.ZERO, () -> backend.im.received.stream().filter(body -> body.get("majorId").getAsInt() == 106).count() == 2);
    }

    @Test
    public void heartbeatEveryTenSecondsIsAnswered() throws Exception {
        signInAndConnect("user");
        // Steps of 10 s fire the heartbeat; majorId=102 in the socket content shows the answer
        // arrived, and the first message received carries majorId 101.
        waitFor(Duration.ofSeconds(10), () -> SocketIOClient.getInstance().getSocketContent().contains("majorId=102"));
        assertEquals(101, backend.im.received.get(0).get("majorId").getAsInt());
    }

    @Test
    public void reconnectsAfterADropAndGivesUpAfterFiveTries() throws Exception {
        signInAndConnect("user");
        backend.im.drop();
        waitFor(Duration.ofSeconds(5), () -> backend.im.connections.size() == 2);

        backend.im.stop();
        // With the server stopped, the retries run out and onReconnectFail fires once.
        waitFor(Duration.ofSeconds(5), () -> reconnectFails == 1);
        backend.im.start(backend.im.port);
        // After giving up, 30 s of clock with the server back adds no connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(500);
        assertEquals(2, backend.im.connections.size());
    }

    @Test
    public void connectsOnlyWithAToken() throws Exception {
        MainViewModel me = new MainViewModel();
        me.connectIM();
        // Without a token, neither connectIM nor a connectivity broadcast opens a connection.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertTrue(backend.im.connections.isEmpty());

        // Signed in, the network coming back reconnects.
        signInAndConnect("user");
        me.disconnectIM();
        waitFor(Duration.ZERO, () -> backend.im.sockets.isEmpty());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After disconnectIM, a connectivity broadcast reconnects the signed-in client, making the
        // backend's second connection.
        waitFor(Duration.ZERO, () -> backend.im.connections.size() == 2);
    }
}
