/*
 * Holds one notification's content: an id, texts, image and logo file paths, and drawable resource
 * ids. It is Parcelable so it can travel inside intents and bundles. writeToParcel and Creator
 * handle the same seven fields in the same order. The two resource ids are not among them, so a
 * copy read back from a parcel has 0 for both. getBitmap and getLogo decode the stored file paths
 * and fall back to bundled drawables when a path is empty or cannot be decoded.
 */
package com.lorsalin.libs.notif.service.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorsalin.libs.notif.R;

public class NotificationModel implements Parcelable {
    /**
     * Android finds the parcel creator through a public static field with exactly this name.
     */
    public static final Creator CREATOR = new Creator();
    private long id = 0;

    public NotificationModel() {

    }

    /**
     * image, imgPath and logoPath are not set here and stay null until their setters are called.
     */
    public NotificationModel(long id, String action, String title, String body, int imgResId, int logoResId) {
        this.id = id;
        this.action = action;
        this.title = title;
        this.body = body;
        this.imgResId = imgResId;
        this.logoResId = logoResId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private int imgResId;

    private int logoResId;

    private String image;

    private String action;

    private String title;

    private String body;

    private String imgPath;

    private String logoPath;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Creator.createFromParcel field for field,
        // or values land in the wrong fields.
        dest.writeLong(this.getId());
        dest.writeString(this.getImage());
        dest.writeString(this.getAction());
        dest.writeString(this.getTitle());
        dest.writeString(this.getBody());
        dest.writeString(this.getImgPath());
        dest.writeString(this.getLogoPath());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    /**
     * A null or empty imgPath uses the bundled picture. A path that does not exist or is not an
     * image makes decodeFile return null, which also falls back to the bundled picture. The file
     * is decoded at full size.
     */
    public Bitmap getBitmap(Context context) {
        Bitmap img;
        if(TextUtils.isEmpty(imgPath)){
            img = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_notification_home);
        } else{
            img = BitmapFactory.decodeFile(imgPath);
            if(img == null){
                img = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_notification_home);
            }
        }
        return img;
    }

    /**
     * Same fallback as getBitmap, except the fallback is the mipmap that NotificationHelper also
     * uses as the small icon.
     */
    public Bitmap getLogo(Context context) {
        Bitmap img;
        if(TextUtils.isEmpty(logoPath)){
            img = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app_notification);
        } else{
            img = BitmapFactory.decodeFile(logoPath);
            if(img == null){
                img = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app_notification);
            }
        }
        return img;
    }

    private static class Creator implements Parcelable.Creator<NotificationModel> {

        @Override
        public NotificationModel createFromParcel(Parcel source) {
            // Reads in the order writeToParcel wrote; imgResId and logoResId keep their default of
            // 0.
            NotificationModel model = new NotificationModel();
            model.setId(source.readLong());
            model.setImage(source.readString());
            model.setAction(source.readString());
            model.setTitle(source.readString());
            model.setBody(source.readString());
            model.setImgPath(source.readString());
            model.setLogoPath(source.readString());
            return model;
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    }
}
