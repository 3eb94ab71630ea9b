package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the data classes: Parcelable, filled from JSON, and written to and read from a
 * ByteBuffer (the room list file of RoomListSerializer).
 * Byte layout of the helpers: an int is 4 bytes, a long 8, a boolean 1 (0 or 1); a string is its
 * UTF-8 length as an int (-1 for null) then the bytes; a nested BaseInfo is its class name as a
 * string (null for a null object) then its own toByteBuffer data; a list is its size as an int
 * (-1 for null) then each element as a nested BaseInfo. A put grows the buffer when it is full and
 * returns the buffer to keep using.
 */
public abstract class BaseInfo implements Parcelable {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public int describeContents() {
        return 0;
    }

    protected abstract void readFromParcel(Parcel in);

    public abstract void fromJSONData(JSONObject json) throws JSONException;

    public abstract ByteBuffer toByteBuffer(ByteBuffer buffer);

    public abstract void fromByteBuffer(ByteBuffer buffer);

    /**
     * Returns a buffer with room for needed more bytes: the same one, or a larger copy of its
     * content (same kind and byte order) with the position after the copied data.
     */
    private static ByteBuffer ensureCapacity(ByteBuffer buffer, int needed) {
        if (buffer.remaining() >= needed) {
            return buffer;
        }
        int capacity = Math.max(buffer.capacity() * 2, buffer.position() + needed);
        ByteBuffer bigger = buffer.isDirect() ? ByteBuffer.allocateDirect(capacity)
                : ByteBuffer.allocate(capacity);
        bigger.order(buffer.order());
        buffer.flip();
        bigger.put(buffer);
        return bigger;
    }

    protected ByteBuffer putInt(ByteBuffer buffer, int value) {
        buffer = ensureCapacity(buffer, 4);
        buffer.putInt(value);
        return buffer;
    }

    protected ByteBuffer putLong(ByteBuffer buffer, long value) {
        buffer = ensureCapacity(buffer, 8);
        buffer.putLong(value);
        return buffer;
    }

    protected ByteBuffer putBoolean(ByteBuffer buffer, boolean value) {
        buffer = ensureCapacity(buffer, 1);
        buffer.put((byte) (value ? 1 : 0));
        return buffer;
    }

    protected ByteBuffer putString(ByteBuffer buffer, String value) {
        if (value == null) {
            return putInt(buffer, -1);
        }
        byte[] bytes = value.getBytes(UTF8);
        buffer = ensureCapacity(buffer, 4 + bytes.length);
        buffer.putInt(bytes.length);
        buffer.put(bytes);
        return buffer;
    }

    protected ByteBuffer putBaseInfo(ByteBuffer buffer, BaseInfo info) {
        if (info == null) {
            return putString(buffer, null);
        }
        buffer = putString(buffer, info.getClass().getName());
        return info.toByteBuffer(buffer);
    }

    protected ByteBuffer putBaseInfoList(ByteBuffer buffer, List<? extends BaseInfo> list) {
        if (list == null) {
            return putInt(buffer, -1);
        }
        buffer = putInt(buffer, list.size());
        for (BaseInfo info : list) {
            buffer = putBaseInfo(buffer, info);
        }
        return buffer;
    }

    protected int getInt(ByteBuffer buffer) {
        return buffer.getInt();
    }

    protected long getLong(ByteBuffer buffer) {
        return buffer.getLong();
    }

    protected boolean getBoolean(ByteBuffer buffer) {
        return buffer.get() != 0;
    }

    protected String getString(ByteBuffer buffer) {
        int length = buffer.getInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, UTF8);
    }

    /**
     * Reads a nested object back as the class that wrote it, through its no-argument constructor.
     */
    protected BaseInfo getBaseInfo(ByteBuffer buffer) {
        String className = getString(buffer);
        if (className == null) {
            return null;
        }
        BaseInfo info;
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            info = (BaseInfo) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
        info.fromByteBuffer(buffer);
        return info;
    }

    protected List<? extends BaseInfo> getBaseInfoList(ByteBuffer buffer) {
        int size = buffer.getInt();
        if (size < 0) {
            return null;
        }
        List<BaseInfo> list = new ArrayList<BaseInfo>(size);
        for (int i = 0; i < size; i++) {
            list.add(getBaseInfo(buffer));
        }
        return list;
    }
}
