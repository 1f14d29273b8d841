/*
 * Big-endian conversions between shorts, ints, longs and streams or byte arrays. The
 * array-returning overloads allocate exactly the needed size and fill it from offset 0.
 */
package game.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NumberUtil {
	
	public static void writeShort(short foo, OutputStream out) throws IOException { 
	    out.write((byte) (0xff & (foo >> 8) ) ); 
	    out.write((byte) (0xff & foo ) ); 
	} 
	
	public static short readShort(InputStream in) throws IOException { 
	    // The left read runs first, so the first byte becomes the high byte; an ended stream's -1
	    // masks to 0xFF.
	    return (short) ( ((in.read()&0xFF)<<8) + (in.read()&0xFF));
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
	
	/**
	 * For example, 0x01020304 gives the bytes 1, 2, 3, 4 starting at offset.
	 */
	public static void toByteArrayI(int foo , byte[] barr ,int offset){
		barr[offset] = (byte) (foo >> 24);
		barr[offset + 1] = (byte) (foo >> 16);
		barr[offset + 2] = (byte) (foo >> 8);
		barr[offset + 3] = (byte) foo;
	}
	
	public static byte[] toByteArrayI(int foo){
		byte[] barr = new byte[4];
		toByteArrayI(foo, barr ,0);
		return barr;
	}
	
	public static void toByteArrayS(short foo , byte[] barr ,int offset){
		barr[offset] = (byte) (foo >> 8);
		barr[offset + 1] = (byte) foo;
	}
	
	public static byte[] toByteArrayS(short foo){
		byte[] barr = new byte[2];
		toByteArrayS(foo, barr ,0);
		return barr;
	}
	
	public static int toInt(byte[] barr,int offset){
		return  ( (barr[offset]&0xFF) <<24) + ((barr[offset+1]&0xFF)<<16) + ((barr[offset+2]&0xFF)<<8) + (barr[offset+3]&0xFF);
	}
	
	public static short toShort(byte[] barr,int offset){
		return  (short)( ((barr[offset]&0xFF)<<8) + (barr[offset+1]&0xFF));
	}
	
	public static long toLong(byte[] barr,int offset){
		// The second int is masked so its sign bit does not reach the high half; bytes
		// 0,0,0,1,255,255,255,255 give 0x1FFFFFFFF.
		return  ((long)toInt(barr, offset) << 32) + ((long)toInt(barr, offset+4) & 0xFFFFFFFFL);
	}
	
	public static byte[] toByteArrayL(long foo){
		byte[] barr = new byte[8];
		toByteArrayL(foo, barr ,0);
		return barr;
	}
	
	public static void toByteArrayL(long foo ,byte[] barr ,int offset){
		// The unsigned shift puts the top 32 bits at offset and the low 32 bits at offset+4.
		toByteArrayI((int)(foo>>>32) ,barr ,offset);
		toByteArrayI((int)foo, barr ,offset + 4);
	}
}
