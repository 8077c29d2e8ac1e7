/*
 * Shows an image from the file path given in the "image_path" intent extra and lets the user draw
 * on binding.dw with black, red, green or blue paint, undo, clear and share the result. The file
 * is decoded on a single worker thread and the bitmap is set on the UI thread; a missing path, a
 * missing file or a failed decode closes the screen with a toast. Sharing draws binding.cc into a
 * bitmap, inserts it into the media store and opens a chooser with its URI. The file is deleted
 * only when the activity finishes for good.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rm.freedrawview.ResizeBehaviour;
import com.cydarex.soru.R;
import com.cydarex.soru.databinding.ActivityEditBinding;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class soruduzenle extends AppCompatActivity {

    private ActivityEditBinding binding;
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // finish() only schedules the close, so the setup below still runs when the extra is
        // missing.
        String imagePath = getIntent().getStringExtra("image_path");
        if (imagePath != null) {
            loadImageInBackground(imagePath);
        } else {
            Toast.makeText(this, "Görsel bulunamadı.", Toast.LENGTH_SHORT).show();
            finish();
        }

        setupFreeDrawView();
        setupClickListeners();
    }

    private void loadImageInBackground(String imagePath) {
        // A missing file is turned into FileNotFoundException so it takes the same catch path as
        // other errors; decodeFile returns null for unreadable data, which is handled on the UI
        // thread.
        executorService.execute(() -> {
            try {
                File imageFile = new File(imagePath);
                if (!imageFile.exists()) {
                    throw new FileNotFoundException("Görsel dosyası bulunamadı.");
                }

                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                // Bitmap yüklendikten sonra görüntüyü ana thread'de ayarla
                runOnUiThread(() -> {
                    if (bitmap != null) {
                        binding.aa.setImageBitmap(bitmap);
                    } else {
                        Toast.makeText(this, "Görsel yüklenemedi.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    Toast.makeText(this, "Görsel yüklenirken bir hata oluştu.", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        });
    }

    private void setupFreeDrawView() {
        binding.dw.setPaintColor(Color.BLACK);
        // The stroke width comes from the dp2 dimension resource, already converted to pixels for
        // the screen density.
        binding.dw.setPaintWidthPx(getResources().getDimensionPixelSize(R.dimen.dp2));
        // Alpha 255 means strokes are fully opaque.
        binding.dw.setPaintAlpha(255);
        binding.dw.setResizeBehaviour(ResizeBehaviour.CROP);
    }

    private void setupClickListeners() {
        binding.deldw.setOnClickListener(view -> binding.dw.clearDraw());
        binding.reddw.setOnClickListener(view -> binding.dw.setPaintColor(Color.RED));
        binding.greendw.setOnClickListener(view -> binding.dw.setPaintColor(Color.GREEN));
        binding.bluedw.setOnClickListener(view -> binding.dw.setPaintColor(Color.BLUE));
        binding.blackdw.setOnClickListener(view -> binding.dw.setPaintColor(Color.BLACK));
        binding.undodw.setOnClickListener(view -> binding.dw.undoLast());
        binding.cancel.setOnClickListener(view -> onBackPressed());

        // Captures what is on screen when the button is pressed, not the original file, so drawn
        // strokes are part of the shared image.
        binding.sharedw.setOnClickListener(view -> {
            Bitmap sharedBitmap = screenShot(binding.cc);
            if (sharedBitmap != null) {
                // insertImage returns null when the media store insert fails, which leads to the
                // "could not share" toast.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), sharedBitmap, "Soru Düzenleme", null);
                if (path != null) {
                    Uri imageUri = Uri.parse(path);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(Intent.createChooser(shareIntent, "Şununla paylaş:"));
                } else {
                    Toast.makeText(this, "Görsel paylaşılamadı.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Paylaşılacak görsel oluşturulamadı.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns null when the view has no size yet, such as before layout, because createBitmap
     * rejects zero width or height; otherwise it draws the view and its children into an ARGB_8888
     * bitmap of the view's exact size.
     */
    public Bitmap screenShot(View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a decode that is already running finish; its runOnUiThread result then
        // reaches an activity that is being destroyed.
        executorService.shutdown();
        // Geçici dosyayı sil, only when the editor closes: a screen built again (as on rotation)
        // loads it once more.
        String imagePath = getIntent().getStringExtra("image_path");
        if (isFinishing() && imagePath != null) new File(imagePath).delete();
    }
}
