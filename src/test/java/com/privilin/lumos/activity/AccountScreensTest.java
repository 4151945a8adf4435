/*
 * Drives the app's account, debug, gallery, sign-in, invite, purchase-history and feedback screens
 * under Robolectric, one test per flow, and checks what each leaves behind in the backend's
 * records, the app's settings or the screen's result. Each test builds its screen with start, from
 * an intent made by intent or by the screen's own factory. Where the screen needs a user, signIn
 * from the base class runs first. The test then clicks through the screen's bindings and waits
 * with waitUntil for the asynchronous work to land before asserting. feedback builds the list
 * entries that the feedback screen reads.
 */
package com.privilin.lumos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.adapter.GallerySelectAdapter;
import com.privilin.lumos.data.CheckableGalleryImage;
import com.google.gson.JsonParser;
import com.privilin.lumos.activity.me.BuyHistoryActivity;
import com.privilin.lumos.activity.me.ContractServiceActivity;
import com.privilin.lumos.activity.me.FeedbackSubmitActivity;
import com.privilin.lumos.activity.me.InviteCodeBindActivity;
import com.privilin.lumos.activity.me.LogoffReasonActivity;
import com.privilin.lumos.adapter.FeedbackSubmitImageAddAdapter;
import com.privilin.lumos.adapter.FeedbackWithReplyAdapter;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.dialog.HmAlertDialog;
import com.privilin.lumos.dialog.InviteCodeShareDialog;
import com.privilin.lumos.util.SpUtil;
import com.privilin.lumos.viewmode.BackendTestBase;
import com.privilin.lumos.viewmode.GallerySelectViewModeTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import backend.PayRoutes;
import art.xlens.lumos.databinding.ActivityDebugBinding;
import art.xlens.lumos.databinding.LayoutBindInviteCodeBinding;
import art.xlens.lumos.databinding.LayoutGallerySelectorBinding;
import art.xlens.lumos.databinding.LayoutLogoffReasonBinding;
import art.xlens.lumos.databinding.ViewFeedbackReplayItemBinding;

/** The account, debug and gallery screens, each started from its intent, against the backend stand-in. */
public class AccountScreensTest extends BackendTestBase {

    /**
     * JUnit runs this ahead of every test, so the flag is already set when any screen's onCreate
     * runs.
     */
    @Before
    public void launched() {
        // As after the splash screen, which the screens send the user back to otherwise.
        LumosApplication.launched = true;
    }

    /**
     * setup takes the activity through create, start and resume and makes it visible, so the
     * returned screen is already showing and bound.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * An explicit intent for the given class with no extras, for screens that need nothing else to
     * start.
     */
    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Picking the first reason enables the logoff button. After the screen finishes, the backend
     * holds exactly that reason's text, read from index 0 of the same logoff_reasons array the
     * list shows.
     */
    @Test
    public void logoffWithAReason() throws Exception {
        signIn("leaver");
        LogoffReasonActivity screen = start(LogoffReasonActivity.class, intent(LogoffReasonActivity.class));
        LayoutLogoffReasonBinding binding = screen.binding;
        RecyclerView list = binding.reasonList;
        // A RecyclerView binds no rows until it is measured and laid out, so without these two
        // lines findViewHolderForAdapterPosition(0) would return null; 1000 by 2000 pixels leaves
        // room for the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(binding.logoffButton.isEnabled());
        binding.logoffButton.performClick();

        waitUntil(screen::isFinishing);
        String reason = screen.getResources().getStringArray(art.xlens.lumos.R.array.logoff_reasons)[0];
        assertEquals(Collections.singletonList(reason), backend.account.logoffReasons);
        // An empty byIdToken map shows the account signed in as leaver is gone from the backend.
        assertTrue(backend.start.byIdToken.isEmpty());
    }

    @Test
    public void bindAnInviteCode() throws Exception {
        // The code is read from the inviter's backend record before the second signIn switches the
        // session to friend, so the binding is made by friend with someone else's code.
        signIn("inviter");
        String code = backend.start.byIdToken.get("inviter").inviteCode;
        signIn("friend");
        InviteCodeBindActivity screen = start(InviteCodeBindActivity.class, intent(InviteCodeBindActivity.class));
        LayoutBindInviteCodeBinding binding = screen.binding;
        binding.code.setText(code);
        binding.tvBind.performClick();

        waitUntil(screen::isFinishing);
        assertEquals(code, backend.start.byIdToken.get("friend").referralCode);
    }

    @Test
    public void pickTwoGalleryImages() throws Exception {
        // Registers the fixture as the provider for the MediaStore authority, so the screen's
        // gallery query is answered from its rows.
        Robolectric.setupContentProvider(GallerySelectViewModeTest.MediaStoreFixture.class, MediaStore.AUTHORITY);
        // Granting READ_MEDIA_IMAGES up front lets the screen load the gallery without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<GallerySelectActivity> controller = Robolectric.buildActivity(GallerySelectActivity.class,
                GallerySelectActivity.newIntent(RuntimeEnvironment.getApplication(), 1, 2)).setup();
        GallerySelectActivity screen = controller.get();
        LayoutGallerySelectorBinding binding = screen.binding;
        // More than two items guarantees that both positions clicked below exist.
        waitUntil(() -> binding.list.getAdapter().getItemCount() > 2);
        // measure(0, 0) passes UNSPECIFIED specs, so the list measures to its content; the layout
        // then gives it 1000 by 4000 pixels to place its rows.
        binding.list.measure(0, 0);
        binding.list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < 2; i++) {
            binding.list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // Coming back to the screen (as from the camera) reloads the gallery; the picks stay checked.
        GallerySelectAdapter adapter = (GallerySelectAdapter) binding.list.getAdapter();
        CheckableGalleryImage first = adapter.getData().get(0);
        // Walks the activity through pause, stop, restart, start and resume, the same order as
        // returning from another activity.
        controller.pause().stop().restart().start().resume();
        // A different object at index 0 proves the data was reloaded rather than kept, so the
        // check flags below come from the reload.
        waitUntil(() -> adapter.getData().get(0) != first);
        assertTrue(adapter.getData().get(0).check && adapter.getData().get(1).check);
        binding.selectOkButton.performClick();

        // The result intent's select_images extra is read back as the serializable list the screen
        // returned.
        ArrayList<GalleryImage> picked = (ArrayList<GalleryImage>) shadowOf(screen).getResultIntent()
                .getSerializableExtra("select_images");
        assertEquals(2, picked.size());
        assertTrue(screen.isFinishing());
        // The path comes from the fixture's rows, so it shows the pick carries the gallery's file
        // path through.
        assertTrue(picked.get(0).filePath.startsWith("/sdcard/DCIM/"));
    }

    @Test
    public void debugUrlChoiceReachesTheNetworkLayer() throws Exception {
        DebugActivity screen = start(DebugActivity.class, intent(DebugActivity.class));
        ActivityDebugBinding binding = screen.binding;
        binding.changeUrlButton.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        PlainListDialogAdapter items = (PlainListDialogAdapter) DialogListExtKt.getListAdapter(dialog);
        // Clicks the fourth entry of the URL list dialog; the next assertion shows it is the test
        // server address.
        items.itemClicked(3);

        assertEquals("https://test.server.example", SpUtil.getStringValue(SpUtil.KEY_CUSTOM_URL));
        // The screen restarts the app, which reads the setting again at start.
        ((LumosApplication) RuntimeEnvironment.getApplication()).onCreate();
        // ApiClient takes its base URL from the setting the restarted application has just read.
        assertEquals("https://test.server.example", ApiClient.baseUrl());
    }

    @Test
    public void signInWithGoogleLeavingTheAgreementUnchecked() throws Exception {
        LoginWorldActivity screen = start(LoginWorldActivity.class, LoginWorldActivity.createLoginIntent(RuntimeEnvironment.getApplication()));
        screen.findViewById(art.xlens.lumos.R.id.loginGoogle).performClick();
        // Runs the work the click posted to the main thread, so the sign-in activity has been
        // started before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The device's sign-in sheet answers with its intent, which carries the account's id token.
        Intent sheet = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The request intent itself is sent back as the result data, standing in for the sheet's
        // answer that carries the id token.
        shadowOf(screen).receiveResult(sheet, Activity.RESULT_OK, sheet);

        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, backend.start.byIdToken.size());
        // Exactly one user exists, and its id token key begins with the google.com:web-client-id:
        // prefix.
        assertTrue(backend.start.byIdToken.keySet().iterator().next().startsWith("google.com:web-client-id:"));
        // The session token saved under the token setting must be the one the backend issued for
        // that user.
        assertEquals(backend.start.byIdToken.values().iterator().next().token, SpUtil.getStringValue("token"));
    }

    @Test
    public void signInWithFacebookFromTheMeTab() throws Exception {
        // As the system does at the app's start: the manifest's providers, Facebook's initialising its SDK.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "art.xlens.lumos.FacebookInitProvider");
        // With no user signed in, clicking the Me tab starts LoginWorldActivity for a result; the
        // next line builds that screen from the very intent.
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        main.binding.menuMe.performClick();
        LoginWorldActivity screen = start(LoginWorldActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        screen.findViewById(art.xlens.lumos.R.id.loginFacebook).performClick();
        // The Facebook button must start Facebook's own login activity for a result, as the next
        // assertion checks.
        ShadowActivity.IntentForResult facebook = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        // Facebook's login activity answers with a token for the permissions asked.
        LoginClient.Request request = facebook.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token", request.getApplicationId(), "fb-user", request.getPermissions(),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null, null);
        // The result intent carries a token result built for that request under RESULT_KEY, the
        // way the SDK's login activity replies.
        shadowOf(screen).receiveResult(facebook.intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, token)));

        waitUntil(screen::isFinishing);
        main.binding.menuMe.performClick();
        // The backend keys this user by the provider prefix plus the Facebook token, here
        // facebook.com:fb-token.
        String name = backend.start.byIdToken.get("facebook.com:fb-token").userName;
        // contentEquals compares the String with the TextView's CharSequence text. The loop waits
        // until the Me tab shows the signed-in user's name.
        waitUntil(() -> name.contentEquals(main.meFragment.binding.tvUserName.getText()));
    }

    @Test
    public void logOutFromSettings() throws Exception {
        signIn("leaver");
        SettingActivity screen = start(SettingActivity.class, SettingActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        // Opens the logout confirmation, an HmAlertDialog, which the next line answers.
        screen.binding.tvMeInfoLogout.performClick();
        ((HmAlertDialog) ShadowDialog.getLatestDialog()).binding.negativeText.performClick();

        // After the negativeText click, the backend has no tokens left and the screen finishes
        // with RESULT_OK.
        waitUntil(screen::isFinishing);
        assertTrue(backend.start.byToken.isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void saveTheInvitePoster() throws Exception {
        signIn("inviter");
        InviteRewardActivity screen = start(InviteRewardActivity.class, intent(InviteRewardActivity.class));
        screen.viewBinding.inviteNoLogLayout.performClick();
        // Fragment transactions run asynchronously, so the test waits until the share dialog is
        // registered under its tag before casting it.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("invite_code_share_dialog") != null);
        InviteCodeShareDialog dialog = (InviteCodeShareDialog) screen.getSupportFragmentManager().findFragmentByTag("invite_code_share_dialog");
        // Save is enabled once the poster's QR cover has loaded.
        waitUntil(() -> dialog.binding.tvSave.isEnabled());
        dialog.binding.tvSave.performClick();

        // A toast appears once the save finishes; its text must be the save-success string.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(art.xlens.lumos.R.string.photo_share_save_success), ShadowToast.getTextOfLatestToast());
        // The first insert the screen made through its content resolver names the image
        // yuanse_share.png.
        assertEquals("yuanse_share.png", shadowOf(screen.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void purchaseHistoryPage() throws Exception {
        signIn("buyer");
        // Records one WeChat-type order for buyer directly in the backend, so the history page has
        // exactly one entry to load.
        backend.pay.create(backend.start.byIdToken.get("buyer"), PayRoutes.PAY_TYPE_WECHAT, JsonParser.parseString("{\"id\":2}"));
        BuyHistoryActivity screen = start(BuyHistoryActivity.class, BuyHistoryActivity.newIntent(RuntimeEnvironment.getApplication()));

        waitUntil(() -> screen.binding.buyHistoryList.getAdapter().getItemCount() == 1);
        // With one item loaded, the empty view is hidden.
        assertEquals(View.GONE, screen.binding.emptyView.getVisibility());
    }

    @Test
    public void sendFeedbackWithImagesFromTwoPicks() throws Exception {
        signIn("writer");
        FeedbackSubmitActivity screen = start(FeedbackSubmitActivity.class, FeedbackSubmitActivity.newIntent(RuntimeEnvironment.getApplication()));
        // Each pick from the add tile answers with one image; the second adds to the first.
        for (int pick = 0; pick < 2; pick++) {
            // The list is measured and laid out again on each pass because the previous pick added
            // a row.
            screen.binding.imageList.measure(0, 0);
            screen.binding.imageList.layout(0, 0, 1000, 1000);
            ((FeedbackSubmitImageAddAdapter.VH) screen.binding.imageList.findViewHolderForAdapterPosition(pick)).binding.addContainer.performClick();
            // Writes a real 8 by 8 JPEG to a temp file, so the image the screen uploads has
            // readable content.
            File file = File.createTempFile("feedback", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            GalleryImage image = new GalleryImage();
            image.uri = Uri.fromFile(file).toString();
            image.filePath = file.getPath();
            Intent picked = new Intent().putExtra("select_images", new ArrayList<>(Collections.singletonList(image)));
            // Answers the activity the add tile started for a result with a one-image selection.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        }
        screen.binding.functionType.performClick();
        screen.binding.feedbackContent.setText("the picture is blurred");
        screen.binding.submitButton.performClick();

        waitUntil(screen::isFinishing);
        // The backend files feedback under the user's id; index 0 is the only entry this user
        // sent.
        Map<String, Object> sent = backend.account.feedback.get(backend.start.byIdToken.get("writer").userId).get(0);
        assertEquals("the picture is blurred", sent.get("content"));
        assertEquals(2, ((List<?>) sent.get("images")).size());
    }

    /**
     * Builds one feedback entry in the shape the feedback list reads: content, an empty images
     * list and a replyList. A non-null reply becomes a single reply of type 2 carrying that text,
     * and a null reply leaves replyList empty.
     */
    static Map<String, Object> feedback(String reply) {
        Map<String, Object> item = new HashMap<>();
        item.put("content", "the picture is blurred");
        item.put("images", new ArrayList<>());
        List<Object> replies = new ArrayList<>();
        if (reply != null) {
            Map<String, Object> answer = new HashMap<>();
            answer.put("type", 2);
            answer.put("content", reply);
            replies.add(answer);
        }
        item.put("replyList", replies);
        return item;
    }

    @Test
    public void feedbackWithoutAReplyShowsNoReply() throws Exception {
        signIn("writer");
        // The first entry has a reply and the second has none, so positions 0 and 1 cover both
        // cases.
        backend.account.feedback.put(backend.start.byIdToken.get("writer").userId, Arrays.asList(feedback("fixed, try again"), feedback(null)));
        ContractServiceActivity screen = start(ContractServiceActivity.class, ContractServiceActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitUntil(() -> screen.adapter.getItemCount() == 2);
        RecyclerView list = screen.binding.list;
        // Exact 1000 by 4000 specs give both rows room, so both view holders below are bound and
        // not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);

        ViewFeedbackReplayItemBinding replied = ((FeedbackWithReplyAdapter.VH) list.findViewHolderForAdapterPosition(0)).binding;
        ViewFeedbackReplayItemBinding unreplied = ((FeedbackWithReplyAdapter.VH) list.findViewHolderForAdapterPosition(1)).binding;
        // isShown is true only when the view and all its ancestors are visible, so it also checks
        // that the row itself is on screen.
        assertTrue(replied.reply.isShown());
        assertEquals("fixed, try again", replied.reply.getText().toString());
        assertFalse(unreplied.reply.isShown());
        assertFalse(unreplied.replyType.isShown());
    }
}
