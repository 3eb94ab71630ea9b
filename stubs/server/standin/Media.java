/*
 * Part of the local stand-in backend (test source root stubs/server): generates the binary files the
 * stand-in serves, all plain placeholders drawn with the JDK (no fonts): solid-shape PNGs for covers and
 * avatars, the captcha PNG with its code in blocky digits, gift packages (zips of numbered PNG frames),
 * the update file and an HLS playlist.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Media {

	/** 3x5 pixel patterns of the digits 0-9, row by row. */
	private static final String[] DIGITS = {
		"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
		"111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111" };

	private Media() {
	}

	/** A solid disc on a transparent square, coloured from the seed so that different files look different. */
	static byte[] placeholderPng(String seed, int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((seed.hashCode() & 0xffff) / 65535f, 0.6f, 0.85f));
		g.fillOval(size / 8, size / 8, size * 3 / 4, size * 3 / 4);
		g.dispose();
		return png(image);
	}

	/** The captcha: the code's digits painted block by block, dark on light. */
	static byte[] captchaPng(String code) {
		int block = 4;
		BufferedImage image = new BufferedImage(code.length() * 4 * block + 2 * block, 7 * block, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xF0F0E0));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(new Color(0x203060));
		for (int i = 0; i < code.length(); i++) {
			String pattern = DIGITS[code.charAt(i) - '0'];
			for (int p = 0; p < 15; p++) {
				if (pattern.charAt(p) == '1') {
					g.fillRect(block + (i * 4 + p % 3) * block, block + (p / 3) * block, block, block);
				}
			}
		}
		g.dispose();
		return png(image);
	}

	/** A gift package: entries "1".."frames" (plain numbers, as the frame sorter expects), one PNG each. */
	static byte[] giftZip(int giftCode, int frames) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ZipOutputStream zip = new ZipOutputStream(out);
			for (int i = 1; i <= frames; i++) {
				zip.putNextEntry(new ZipEntry(String.valueOf(i)));
				zip.write(placeholderPng(giftCode + "/" + i, 96));
				zip.closeEntry();
			}
			zip.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The newest version's file: an archive holding a single note with the version name. */
	static byte[] updateFile(String versionName) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("stand-in update " + versionName + "\n").getBytes("UTF-8"));
			zip.closeEntry();
			zip.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** A finished HLS playlist for a recorded video (the player is a stand-in, so it has no segments). */
	static String playlist(String fileId) {
		return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n# video " + fileId
				+ "\n#EXT-X-ENDLIST\n";
	}

	private static byte[] png(BufferedImage image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
