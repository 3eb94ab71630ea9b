package com.selvirio.igoshow.model.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvirio.igoshow.model.data.BaseInfo;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image to load: its url and the size it is shown at (-1 keeps that side in proportion).
 * Items are equal by url and size; the hash names the cache file (ImageCache).
 */
public class ImageItem extends BaseInfo {

    public static final Parcelable.Creator<ImageItem> CREATOR = new ImageItemCreator();

    public int width;
    public int height;
    public String url;

    public ImageItem() {
    }

    public ImageItem(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(url);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        url = in.readString();
    }

    /**
     * Images come from the url fields of other objects, never from a JSON object of their own.
     */
    @Override
    public void fromJSONData(JSONObject json) throws JSONException {
    }

    @Override
    public ByteBuffer toByteBuffer(ByteBuffer buffer) {
        buffer = putInt(buffer, width);
        buffer = putInt(buffer, height);
        buffer = putString(buffer, url);
        return buffer;
    }

    @Override
    public void fromByteBuffer(ByteBuffer buffer) {
        width = getInt(buffer);
        height = getInt(buffer);
        url = getString(buffer);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return width == other.width && height == other.height
                && (url == null ? other.url == null : url.equals(other.url));
    }

    @Override
    public int hashCode() {
        int result = url == null ? 0 : url.hashCode();
        result = 31 * result + width;
        return 31 * result + height;
    }
}
