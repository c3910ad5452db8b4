/*
 * Tests ProfileActivity: the user's nickname and mobile, the toast when no app can pick an image,
 * and the avatar flow. In that flow a picked image is cropped by uCrop, uploaded and saved as the
 * user's avatar. Native graphics let real bitmaps be written and decoded, and the phone-size
 * qualifiers bound the size uCrop decodes. pickAndCrop plays both the picker and the user on the
 * crop screen: it writes an 800×500 PNG, delivers it as the pick result, runs UCropActivity with
 * the intent the profile started and hands its result back. The second test holds the upload task
 * so the file can change between being hashed and being sent.
 */
package com.velnorix.qinghe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.velnorix.qinghe.binding.HomeBinding;
import com.velnorix.qinghe.binding.MineFragmentBinding;
import com.velnorix.qinghe.binding.ProfileActivityBinding;
import com.velnorix.qinghe.ui.activity.HomeActivity;
import com.velnorix.qinghe.ui.activity.ProfileActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The profile shows the user; a picked image is cropped, uploaded and saved as the avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's screen: uCrop decodes the picked image within the screen's diagonal.
@Config(shadows = ProfileTest.NumericAddressesOnly.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ProfileTest extends AppTestCase {
    /** Android takes only numeric addresses for IPs; Robolectric's resolves names, and the OSS SDK
     *  then sent the store's host name as an IP with a null Host header. */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
    public static class NumericAddressesOnly {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) {
            try {
                return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
            } catch (UnknownHostException e) {
                // A matching string that getByName cannot resolve also gives null.
                return null;
            }
        }
    }

    /** Taps the avatar row, picks a real 800×500 PNG, crops it on uCrop's screen; returns its file.
     *  With heldUpload, the upload's task is held there instead of run. */
    private File pickAndCrop(ProfileActivity profile, List<Runnable> heldUpload) throws Exception {
        ProfileActivityBinding binding = binding(profile);
        binding.avatarLayout.performClick();
        // The avatar row asks for an image with ACTION_GET_CONTENT, captured here instead of any
        // app being started.
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File image = new File(app().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file as if picked; the profile answers by starting uCrop with it as the
        // input.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(image), crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        UCropActivity cropper = launch(UCropActivity.class, crop.intent);
        waitFor(() -> cropper.findViewById(com.yalantis.ucrop.R.id.menu_crop) != null); // shown once loaded
        cropper.findViewById(com.yalantis.ucrop.R.id.menu_crop).performClick();
        waitFor(cropper::isFinishing);
        if (heldUpload != null) {
            // Set after the crop screen has finished and before the profile gets its result, so
            // tasks started from then on, the upload among them, are queued into the list instead
            // of run.
            ShadowPausedAsyncTask.overrideExecutor(heldUpload::add);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, result);
        // uCrop's output file, which must be in the app's cache directory.
        File cropped = new File(((Uri) result.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath());
        assertEquals(app().getCacheDir(), cropped.getParentFile());
        return cropped;
    }

    @Test
    public void pickedImageBecomesTheAvatar() throws Exception {
        logIn("13800000001", "password1");
        HomeActivity home = launch(HomeActivity.class);
        ((HomeBinding) binding(home)).bottomNavigation.setSelectedItemId(R.id.menu_me);
        idle();
        home.findViewById(R.id.user_info).performClick();
        ProfileActivity profile = next(ProfileActivity.class);
        ProfileActivityBinding binding = binding(profile);
        assertEquals(app().user.mNickname, binding.nicknameText.getText().toString());
        assertEquals("13800000001", binding.mobileText.getText().toString());
        // With activity checking on, starting an intent that no activity handles throws, and the
        // profile reports it with the no-image-picker toast.
        shadowOf(app()).checkActivities(true); // no app answers ACTION_GET_CONTENT
        binding.avatarLayout.performClick();
        assertEquals(app().getString(R.string.no_image_picker), toast());
        shadowOf(app()).checkActivities(false);

        File cropped = pickAndCrop(profile, null);
        Bitmap avatar = BitmapFactory.decodeFile(cropped.getPath());
        // The crop result is 400×400 from the 800×500 input.
        assertEquals("400x400", avatar.getWidth() + "x" + avatar.getHeight());
        // The avatar shows the local cropped file while the upload runs behind the loading dialog.
        assertTrue(binding.avatarImage.getController().toString().contains(Uri.fromFile(cropped).toString()));
        assertTrue(profile.getLoadingDialog().isShowing());
        waitFor(() -> app().getString(R.string.save_success).equals(toast()));
        assertFalse(profile.getLoadingDialog().isShowing());
        byte[] bytes = Files.readAllBytes(cropped.toPath());
        // Hex MD5 of the cropped bytes; %032x keeps leading zeros, giving the 32-character name of
        // the stored object.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        assertEquals("qinghe/user/avatar/" + md5 + ".jpg", app().user.mAvatar.mKey);
        // The saved URL must serve exactly the bytes that were uploaded.
        try (InputStream in = new URL(app().user.mAvatar.mUrl).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        MineFragmentBinding me = DataBindingUtil.findBinding(home.findViewById(R.id.user_info));
        // The me tab's avatar switches to the new thumbnail URL.
        assertTrue(me.avatarImage.getController().toString().contains(app().user.mAvatar.mThumbUrl));
    }

    @Test
    public void uploadTheStoreRefusesShowsFailure() throws Exception {
        // The old avatar key is kept to check that a failed upload leaves it unchanged.
        String avatarKey = logIn("13800000002", "password2").mAvatar.mKey;
        ProfileActivity profile = launch(ProfileActivity.class);
        List<Runnable> held = new ArrayList<>();
        File cropped = pickAndCrop(profile, held);
        held.get(0).run(); // hashes the file; it then changes, so its Content-MD5 no longer holds
        Files.write(cropped.toPath(), new byte[]{0}, StandardOpenOption.APPEND);
        // The upload fails with the header-failed toast, the loading dialog closes and the avatar
        // is not replaced.
        waitFor(() -> app().getString(R.string.upload_header_failed).equals(toast()));
        assertFalse(profile.getLoadingDialog().isShowing());
        assertEquals(avatarKey, app().user.mAvatar.mKey);
    }
}
