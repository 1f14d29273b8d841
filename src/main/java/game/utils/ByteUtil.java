/*
 * Converts between Java numbers and bytes, and builds the direct, native-order NIO buffers that
 * OpenGL pointer calls read. Stream and array helpers use big-endian order unless their name says
 * LittleEnding. The fillBuffer methods repeat a pattern array into a buffer, optionally offsetting
 * its values each round, then rewind it.
 */
package game.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class ByteUtil {

	public static FloatBuffer floatBuffer(int floatcount){
		// Allocates four bytes per float, as direct native-order memory, which is what GL pointer
		// calls read.
		ByteBuffer bytebuffer = ByteBuffer.allocateDirect(floatcount << 2);  
		bytebuffer.order(ByteOrder.nativeOrder());
		
		return bytebuffer.asFloatBuffer();
	}
	
	public static FloatBuffer asFloatBuffer(ByteBuffer bytebuffer ){
		// Changes the order of the passed buffer itself, so later views made from it also use
		// native order.
		bytebuffer.order(ByteOrder.nativeOrder());
		
		return bytebuffer.asFloatBuffer();
	}
	
	public static IntBuffer intBuffer(int intcount){
		ByteBuffer bytebuffer = ByteBuffer.allocateDirect(intcount << 2);  
		bytebuffer.order(ByteOrder.nativeOrder());
		
		return bytebuffer.asIntBuffer();
	}

	public static IntBuffer asIntBuffer(ByteBuffer bytebuffer ){
		bytebuffer.order(ByteOrder.nativeOrder());
		
		return bytebuffer.asIntBuffer();
	}
	
	public static ShortBuffer shortBuffer(int shortcount){
		ByteBuffer bytebuffer = ByteBuffer.allocateDirect(shortcount <<1);  
		bytebuffer.order(ByteOrder.nativeOrder());
		
		return bytebuffer.asShortBuffer();
	}
	
	public static ShortBuffer asShortBuffer(ByteBuffer bytebuffer ){
		bytebuffer.order(ByteOrder.nativeOrder());
		
		return bytebuffer.asShortBuffer();
	}
	
	
	public static ByteBuffer byteBuffer(int count){
		ByteBuffer bytebuffer = ByteBuffer.allocateDirect(count);  
		bytebuffer.order(ByteOrder.nativeOrder());
		
		return bytebuffer;
	}
	
	public static  void testInt(int value){
		byte[] bt = new byte[4];
		writeInt(value,bt);
		// Round-trip check that throws, with the value as its message, if reading back what was
		// written gives a different number.
		if(value!=readInt(bt)){
			throw new RuntimeException(value+"");
		}
	}
	
	public static  void testShort(short value){
		byte[] bt = new byte[4];
		writeShort(value,bt);
		if(value!=readShort(bt)){
			throw new RuntimeException(value+"");
		}
	}

	public static void writeShort(short foo, OutputStream out) throws IOException { 
	    out.write((byte) (0xff & (foo >> 8) ) ); 
	    out.write((byte) (0xff & foo ) ); 
	} 
	
	public static short readShort(InputStream in) throws IOException { 
	    // Java evaluates the left operand first, so the first byte read becomes the high byte.
	    return (short) ( ((in.read()&0xFF)<<8) + (in.read()&0xFF));
	}
	
	public static void writeShort(short foo , byte[] barr){
		barr[0] = (byte) (0xff & (foo >> 8) ); 
		barr[1] = (byte) (0xff & foo ); 
	}
	
	public static void writeShort(short foo , byte[] barr ,int off){
		// The byte cast keeps only the low eight bits, so no mask is needed.
		barr[off + 0] = (byte) (foo >> 8); 
		barr[off + 1] = (byte) foo; 
	}
	
	public static void writeShortLittleEnding(short foo , byte[] barr ,int off){
		barr[off + 0] = (byte) foo; 
		barr[off + 1] = (byte) (foo>>8); 
	}
	
	public static short readShort(byte[] barr){
		return (short) ( ((barr[0]&0xFF)<<8) + (barr[1]&0xFF));
	}
	
	public static void writeInt(int foo , OutputStream out) throws IOException { 
	    out.write((byte) (0xff & (foo >> 24) ) ); 
	    out.write((byte) (0xff & (foo >> 16) ) ); 
	    out.write((byte) (0xff & (foo >> 8) ) ); 
	    out.write((byte) (0xff & foo ) ); 
	} 
	
	public static int readInt(InputStream in) throws IOException { 
	    return ( (in.read()&0xFF) <<24) + ((in.read()&0xFF)<<16) + ((in.read()&0xFF)<<8) + (in.read()&0xFF);
	}
	
	public static void writeInt(int foo , byte[] barr){
		barr[0] = (byte) (0xff & (foo >> 24) ); 
		barr[1] = (byte) (0xff & (foo >> 16) ); 
		barr[2] = (byte) (0xff & (foo >> 8) ); 
		barr[3] = (byte) (0xff & foo ); 
	}
	
	public static void writeInt(int foo , byte[] barr ,int off){
		barr[off] = (byte) (foo >> 24); 
		barr[off + 1] = (byte) (foo >> 16); 
		barr[off + 2] = (byte) (foo >> 8); 
		barr[off + 3] = (byte) foo; 
	}
	
	public static void writeIntLittleEnding(int foo , byte[] barr ,int off){
		barr[off + 3] = (byte) (foo >> 24); 
		barr[off + 2] = (byte) (foo >> 16); 
		barr[off + 1] = (byte) (foo >> 8); 
		barr[off + 0] = (byte) foo; 
	}
	
	public static int readInt(byte[] barr){
		return  ( (barr[0]&0xFF) <<24) + ((barr[1]&0xFF)<<16) + ((barr[2]&0xFF)<<8) + (barr[3]&0xFF);
	}
	
	public static long getLong(int[] dataarray){
		// The low word is masked so its sign bit does not spread into the high half; {1, -1} gives
		// 0x1FFFFFFFF.
		return (((long)dataarray[0] << 32) + ((long)dataarray[1] & 0xFFFFFFFFL) );
	}
	
	public static void setLong(int[] dataarray ,long value){
		// The unsigned shift stores the top 32 bits as the first element.
		dataarray[0] = (int)(value >>> 32);
		dataarray[1] = (int) value;
	}
	
	public static byte[] toBytes(float[] floats){
		return toBytes(floats, 0, floats.length);
	}
	
	public static byte[] toBytes(float[] floats ,int floatcount){
		return toBytes(floats, 0, floatcount);
	}
	
	public static byte[] toBytes(float[] floats ,int start ,int floatcount){
		int cursor=0 ,end = start +floatcount;
		byte[] result = new byte[floatcount*4];
		// Bytes are written in the platform's own order, so the array can be wrapped as a
		// native-order float buffer and read back as the same floats.
		if(ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN){
			for(int i=start;i<end;i++){
				writeInt( Float.floatToIntBits( floats[i] ), result, cursor );cursor+=4;
			}
		}else{
			for(int i=start;i<end;i++){
				writeIntLittleEnding( Float.floatToIntBits( floats[i] ), result, cursor );cursor+=4;
			}
		}
		
		return result;
	}
	
	/**
	 * 把数组填满buffer
	 * @param buffer
	 * @param array
	 * @param cycle
	 */
	public static void fillBuffer(ShortBuffer buffer ,short[] array ,int cycle){
		for(int i=0;i<cycle;i++){
			buffer.put(array);
		}
		buffer.position(0);
	}
	
	/**
	 * 把数组填满buffer,以increase为增加量
	 * @param buffer
	 * @param array
	 * @param cycle
	 */
	public static void fillBuffer(ShortBuffer buffer ,short[] array ,int cycle ,int increase){
		// Each round adds increase to every element, so {0,1,2} with increase 4 and cycle 2 gives
		// 0,1,2,4,5,6. Because start is a short, it wraps past 32767.
		short start = 0;
		for(int i=0;i<cycle;i++){
			for(short temp : array){
				buffer.put( (short)( temp+start) );
			}
			start += increase;
		}
		buffer.position(0);
	}
	
	/**
	 * 把数组填满buffer,以increase为增加量
	 * @param buffer
	 * @param array
	 * @param cycle
	 */
	public static void fillBuffer(ShortBuffer buffer ,short[] array ,int index ,int elementCount ,int cycle ,int increase){
		int i = 0;
		short start = 0,temp;
		int end = index + elementCount;
		for(i=0;i<cycle;i++){
			for(int j=index;j<end;j++){
				temp = array[j];
				buffer.put( (short)(temp+start) );
			}
			start += increase;
		}
		buffer.position(0);
	}
	
	public static void fillBuffer(FloatBuffer buffer ,float[] array ,int cycle){
		int i =0;
		for(i=0;i<cycle;i++){
			buffer.put( array );
		}
		buffer.position(0);
	}
	
	public static void fillBuffer(FloatBuffer buffer ,float[] array ,int index ,int elementCount ,int cycle){
		for(int i=0;i<cycle;i++){
			// Copies elementCount values starting at index, cycle times, then rewinds.
			buffer.put( array ,index ,elementCount );
		}
		buffer.position(0);
	}
}
