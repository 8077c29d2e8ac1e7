/*
 * Answers the real cropper a screen starts: it builds the cropper from the screen's request,
 * serves it a new solid-blue picture of the given size as the gallery's result, crops it and gives
 * the cropper's result back to the screen. Two static caches, the cropper's texture limit and
 * FileProvider's roots, are set before each run. The DecodingMedia shadow lets the cropper and the
 * app read real pixels from the picture.
 */
package com.cydarex.soru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.canhub.cropper.BitmapUtils;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Answers the real image cropper that a screen started as a user would: the cropper asks the
 * gallery for a picture, gets a new one of the given size, crops it and hands the result back to
 * the screen that started it.
 */
public class CropDriver {
    /**
     * Robolectric's MediaStore.Images.Media.getBitmap returns a blank picture; as on a device, this
     * one decodes what the URI holds. Tests that read the crop use it with @Config(shadows = ...).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Replaces MediaStore.Images.Media.getBitmap for tests that name this shadow in their
         * config.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                // BitmapFactory returns null, not an exception, when the stream holds no image it
                // can decode.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    public static void pickAndCrop(Activity screen, int width, int height) throws Exception {
        // The usual case: the screen that started the crop also gets its result.
        pickAndCrop(screen, () -> screen, width, height);
    }

    /** As above; the result goes to the screen that receiver gives once the crop is done (say, the screen made anew). */
    public static void pickAndCrop(Activity screen, Supplier<Activity> receiver, int width, int height) throws Exception {
        // The cropper asks the GPU (EGL) for its largest texture once; this host has no GPU, so it
        // is given the value a phone reports.
        Field maxTexture = BitmapUtils.class.getDeclaredField("mMaxTextureSize");
        // The field is static and private, so it is opened by reflection and set on the class.
        maxTexture.setAccessible(true);
        // With 4096 the cropper never scales the test's 300 by 200 picture down.
        maxTexture.setInt(null, 4096);
        // FileProvider keeps the folders of the first test's app; each test has new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a static map, so clearing it forces FileProvider to read its roots again
        // from the current test's app.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Takes the cropper request the screen made, which the result must later answer.
        ShadowActivity.IntentForResult cropRequest = shadowOf(screen).getNextStartedActivityForResult();
        // The real cropper is built from the screen's own intent, so it crops with the options
        // that screen set.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();

        // On start the cropper asks the gallery for a picture; that request is answered below.
        ShadowActivity.IntentForResult galleryRequest = shadowOf(cropper).getNextStartedActivityForResult();
        // The picture goes in the cropper's cache folder, so it is gone with the test's app.
        File picture = new File(cropper.getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour whose blue channel is 229, the value ProfileTest looks for at the
        // avatar's centre.
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the cropper the picture's file URI, as a gallery result with RESULT_OK.
        shadowOf(cropper).receiveResult(galleryRequest.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        CropImageView view = cropper.findViewById(com.canhub.cropper.R.id.cropImageView);
        // The cropper loads the picture in the background; its crop rectangle is null until the
        // picture is shown.
        AppDriver.await("the picture in the cropper", () -> view.getCropRect() != null);
        // Starts the crop, which saves the result and finishes the cropper.
        cropper.cropImage();
        AppDriver.await("the crop", cropper::isFinishing);
        // Passes on the cropper's own result code and data; using the original request intent lets
        // the screen match the answer to its request.
        shadowOf(receiver.get()).receiveResult(cropRequest.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
