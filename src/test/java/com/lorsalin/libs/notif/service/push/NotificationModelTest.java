/*
 * Tests NotificationModel's Parcelable round trip and its image loading. The round trip keeps the
 * id, action, texts, image and paths, but the drawable resource ids read back as 0. getBitmap
 * decodes the file at imgPath, and with an empty path it gives the bundled home picture. getLogo,
 * with no logo path set, gives the app icon.
 */
package com.lorsalin.libs.notif.service.push;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import com.lorsalin.libs.notif.Game;
import com.lorsalin.libs.notif.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void modelSurvivesParcelWithoutResourceIds() {
        NotificationModel model = new NotificationModel(7, "home", "Title", "Body", R.drawable.pic_notification_home, R.mipmap.icon_app_notification);
        model.setImage("https://example.invalid/a.png");
        model.setImgPath("/data/img.png");
        model.setLogoPath("/data/logo.png");
        // Writes the model through a Bundle into a Parcel and reads it back from position 0 with
        // the model's class loader, as unmarshalling in another process would.
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(NotificationModel.class.getClassLoader());
        parcel.recycle();

        NotificationModel back = read.getParcelable("model");
        assertEquals(7, back.getId());
        assertEquals("https://example.invalid/a.png", back.getImage());
        assertEquals("home", back.getAction());
        assertEquals("Title", back.getTitle());
        assertEquals("Body", back.getBody());
        assertEquals("/data/img.png", back.getImgPath());
        assertEquals("/data/logo.png", back.getLogoPath());
        assertEquals(0, back.getImgResId());
        assertEquals(0, back.getLogoResId());
    }

    @Test
    public void imagesComeFromTheirPathsOrTheBundledArt() throws Exception {
        // A 3x5 PNG in a temporary file lets the test confirm, by width and height, that getBitmap
        // decoded that very file.
        File file = folder.newFile("img.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NotificationModel model = new NotificationModel();
        model.setImgPath(file.getPath());
        Bitmap image = model.getBitmap(Game.app());
        assertEquals(3, image.getWidth());
        assertEquals(5, image.getHeight());

        // An empty path counts as absent. The shadow reports which resource id each returned
        // bitmap was created from.
        model.setImgPath("");
        assertEquals(R.drawable.pic_notification_home, shadowOf(model.getBitmap(Game.app())).getCreatedFromResId());
        assertEquals(R.mipmap.icon_app_notification, shadowOf(model.getLogo(Game.app())).getCreatedFromResId());
    }
}
