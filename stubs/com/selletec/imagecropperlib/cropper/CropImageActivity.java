/*
 * Stand-in for the crop screen of the app maker's image cropper library
 * (com.selletec.imagecropperlib.cropper), which cannot be had. It asks the system for an image
 * (ACTION_GET_CONTENT, image/*), copies the picked image unchanged into the app's cache folder and
 * returns that file's Uri under CropImage.CROP_IMAGE_EXTRA_RESULT. No cropping is done.
 */
package com.selletec.imagecropperlib.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            try {
                startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return;
        Uri picked = data == null ? null : data.getData();
        if (resultCode == RESULT_OK && picked != null) {
            File out = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(picked);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(out)));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
