/*
 * Turns a binary model stream into direct NIO buffers that OpenGL can read. loadModel reads an int
 * flag, then four length-prefixed arrays: 16-bit indices, then 32-bit vertices, texture
 * coordinates and normals. It pulls each array into a caller-supplied scratch array through read,
 * then copies it into a native-order buffer, byte-swapping in place when the static MODEL_ORDER
 * differs from the platform order. Subclasses set MODEL_ORDER before loading and implement
 * loadModels.
 */
package fruit.model3d;

import android.content.res.Resources;

import game.utils.NumberUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class AbstractGLModels {
	/**
	 * Byte order of the stored data. Every conversion helper compares it with NATIVEORDER, and it
	 * is a mutable static, so a change affects all later conversions.
	 */
	public static ByteOrder MODEL_ORDER = ByteOrder.LITTLE_ENDIAN;
	public static ByteOrder NATIVEORDER = ByteOrder.nativeOrder();
	public static AbstractGLModels instance = null;

	public AbstractGLModels() {
		instance = this;
	}

	/**
	 * Loops because one stream read may return fewer bytes than asked. It stops at end of stream,
	 * on a zero-byte read, or after 100 reads, and returns the bytes actually placed from offset
	 * 0, which can be less than len.
	 */
	public static int read(InputStream in, int len, byte[] buffer) throws IOException {
		int readed = 0;
		int l;
		int maxread = 100;
		while (readed < len) {
			l = in.read(buffer, readed, len - readed);
			if (l == -1)
				break;
			readed += l;
			if (l == 0) {
				break;
			} else if (--maxread == 0) {
				break;
			}
		}
		return readed;
	}
	/**
	 * When orders differ it swaps each byte pair inside the caller's array, so stored bytes 01 02
	 * become 02 01. blength must be even and no larger than buffer.
	 */
	public static ShortBuffer toShortBuffer(byte[] buffer, int blength) {
		ByteBuffer bytebuf = ByteBuffer.allocateDirect(blength);
		bytebuf.order(NATIVEORDER);
		if (MODEL_ORDER != NATIVEORDER) {
			for (int i = 0; i < blength; i += 2) {
				byte temp = buffer[i];
				buffer[i] = buffer[i + 1];
				buffer[i + 1] = temp;
			}
		}
		// put leaves the position at blength, so it is reset to 0 for readers to start at the
		// first element.
		bytebuf.put(buffer, 0, blength);
		((Buffer) bytebuf).position(0);
		return bytebuf.asShortBuffer();
	}

	public static ByteBuffer toByteBufferS(byte[] buffer, int blength) {
		ByteBuffer bytebuf = ByteBuffer.allocateDirect(blength);
		bytebuf.order(NATIVEORDER);
		if (MODEL_ORDER != NATIVEORDER) {
			for (int i = 0; i < blength; i += 2) {
				byte temp = buffer[i];
				buffer[i] = buffer[i + 1];
				buffer[i + 1] = temp;
			}
		}
		bytebuf.put(buffer, 0, blength);
		((Buffer) bytebuf).position(0);
		return bytebuf;
	}

	/**
	 * Reverses each 4-byte group, for example 01 02 03 04 becomes 04 03 02 01, so blength must be
	 * a multiple of 4.
	 */
	public static ByteBuffer toByteBufferF(byte[] buffer, int blength) {
		ByteBuffer bytebuf = ByteBuffer.allocateDirect(blength);
		bytebuf.order(NATIVEORDER);
		if (MODEL_ORDER != NATIVEORDER) {
			for (int i = 0; i < blength; i += 4) {
				byte temp = buffer[i];
				buffer[i] = buffer[i + 3];
				buffer[i + 3] = temp;
				temp = buffer[i + 1];
				buffer[i + 1] = buffer[i + 2];
				buffer[i + 2] = temp;
			}
		}
		bytebuf.put(buffer, 0, blength);
		((Buffer) bytebuf).position(0);
		return bytebuf;
	}

	public static FloatBuffer toFloatBuffer(byte[] buffer, int blength) {
		ByteBuffer bytebuf = ByteBuffer.allocateDirect(blength);
		bytebuf.order(NATIVEORDER);
		if (MODEL_ORDER != NATIVEORDER) {
			for (int i = 0; i < blength; i += 4) {
				byte temp = buffer[i];
				buffer[i] = buffer[i + 3];
				buffer[i + 3] = temp;
				temp = buffer[i + 1];
				buffer[i + 1] = buffer[i + 2];
				buffer[i + 2] = temp;
			}
		}
		bytebuf.put(buffer, 0, blength);
		((Buffer) bytebuf).position(0);
		return bytebuf.asFloatBuffer();
	}

	abstract public void loadModels(Resources res);

	/**
	 * A zero first int marks an absent model and nothing more is read for it.
	 */
	protected void loadModel(Model model, InputStream in, byte[] buffer) throws IOException {
		int length;
		if (NumberUtil.readInt(in) == 0) {
			model.exist = false;
		} else {
			model.exist = true;
			length = NumberUtil.readInt(in);
			// The length counts 16-bit indices, so twice that many bytes are read and must fit in
			// buffer.
			read(in, length * 2, buffer);
			model.indicesBuffer = toByteBufferS(buffer, length * 2);
			// Model.draw uses this count as the number of vertices to draw.
			model.indexNumber = length;

			length = NumberUtil.readInt(in);
			read(in, length * 4, buffer);
			model.verticesBuffer = toByteBufferF(buffer, length * 4);

			length = NumberUtil.readInt(in);
			read(in, length * 4, buffer);
			model.textureBuffer = toByteBufferF(buffer, length * 4);

			length = NumberUtil.readInt(in);
			read(in, length * 4, buffer);
			model.normalsBuffer = toByteBufferF(buffer, length * 4);
		}
	}

}
