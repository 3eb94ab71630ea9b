/*
 * Saves and loads a list of RoomInfo as one file under a fixed directory, guarded by a fair
 * read-write lock so reads can overlap while a write is exclusive. The file holds three ints (a
 * format tag of 16, the room count and the payload byte length) followed by the bytes each
 * RoomInfo writes for itself, and deserialize reads them back in the same order.
 */
package com.selvirio.igoshow.model.cache;

import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RoomListSerializer implements ObjectStore<String, List<RoomInfo>> {

	private static final String TAG = "RoomListSerializer";
	private static final int BUFFER_SIZE = 4096;

	private File dir;

	private ReadWriteLock lock = new ReentrantReadWriteLock(true);
	private Lock readLock = lock.readLock();
	private Lock writeLock = lock.writeLock();

	public RoomListSerializer(String path) {
		dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	@Override
	public List<RoomInfo> deserialize(String path) {
		List<RoomInfo> rooms = null;
		readLock.lock();
		try {
			File file = new File(dir, path);
			if (file == null || !file.exists()) {
				return rooms;
			}
			RandomAccessFile accessFile = null;
			FileChannel channel = null;
			try {
				accessFile = new RandomAccessFile(file, "r");
				int versionCode = accessFile.readInt();
				if (versionCode != 16) {
					Logger.w(TAG, "version incorrect!, discard this file");
					throw new IOException();
				}
				int size = accessFile.readInt();
				channel = accessFile.getChannel();
				int bufferSize = accessFile.readInt();
				ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
				rooms = new ArrayList<RoomInfo>();
				// The channel shares the file's position, so after the three readInt calls it
				// reads from byte 12, just past the header, up to bufferSize bytes.
				channel.read(buffer);
				// flip sets the limit to the bytes actually read and rewinds to zero, so
				// fromByteBuffer parses from the first room.
				buffer.flip();
				for (int i = 0; i < size; i++) {
					RoomInfo room = new RoomInfo();
					room.fromByteBuffer(buffer);
					rooms.add(room);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (channel != null) {
						channel.close();
					}
					if (accessFile != null) {
						accessFile.close();
					}
				} catch (Exception e) {
				}
			}
			return rooms;
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public void serialize(String path, List<RoomInfo> data) {
		writeLock.lock();
		try {
			File file = new File(dir, path);
			// Mode rwd does not truncate, so an older, longer file would otherwise leave stale
			// bytes after the new payload.
			if (file.exists()) {
				Logger.w(TAG, "delete sprious file " + file.toString());
				Utils.recursionDeleteFile(file.toString());
			}
			ByteBuffer buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
			RandomAccessFile accessFile = null;
			FileChannel channel = null;
			try {
				accessFile = new RandomAccessFile(file, "rwd");
				accessFile.writeInt(16);
				accessFile.writeInt(data.size());
				channel = accessFile.getChannel();
				// serialize RoomInfo object
				for (RoomInfo room : data) {
					// Each call's returned buffer replaces the current one, so the next room goes
					// into whatever buffer the previous call handed back.
					buffer = room.toByteBuffer(buffer);
				}
				buffer.flip();
				// After flip the limit is the payload length, e.g. two rooms of 120 bytes each
				// give a header of 16, 2, 240.
				int bufferSize = buffer.limit();
				accessFile.writeInt(bufferSize);
				channel.write(buffer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				buffer.clear();
				try {
					if (channel != null) {
						channel.close();
					}
					if (accessFile != null) {
						accessFile.close();
					}
				} catch (Exception e) {
				}
			}
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public void release() {
		// The locks are dropped, so deserialize and serialize must not be called after release.
		lock = null;
		readLock = null;
		writeLock = null;
	}
}
