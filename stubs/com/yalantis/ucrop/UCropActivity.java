// Stand-in for uCrop's UCropActivity: crops the source centred to the aspect ratio, scales it within the max size and writes a JPEG to the destination at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        try {
            InputStream in = getContentResolver().openInputStream((Uri) intent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            int width = source.getWidth();
            int height = source.getHeight();
            if (intent.getBooleanExtra("com.yalantis.ucrop.AspectRatioSet", false)) {
                float ratio = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 1.0F) / intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 1.0F);
                width = Math.min(width, Math.round(height * ratio));
                height = Math.min(height, Math.round(width / ratio));
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            if (intent.getBooleanExtra("com.yalantis.ucrop.MaxSizeSet", false)) {
                float scale = Math.min(1.0F, Math.min((float) intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", width) / width,
                        (float) intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", height) / height));
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            OutputStream out = getContentResolver().openOutputStream(output);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } catch (Exception e) {
            setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }
}
