package game.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Big-endian conversions: the high byte is written or read first.
 */
public class NumberUtil {
	
	public static void writeShort(short foo, OutputStream out) throws IOException { 
	    out.write((byte) (0xff & (foo >> 8) ) ); 
	    out.write((byte) (0xff & foo ) ); 
	} 
	
	public static short readShort(InputStream in) throws IOException { 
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
	
	public static void toByteArrayI(int foo , byte[] i ,int offset){
		i[offset] = (byte) (foo >> 24);
		i[offset + 1] = (byte) (foo >> 16);
		i[offset + 2] = (byte) (foo >> 8);
		i[offset + 3] = (byte) foo;
	}
	
	public static byte[] toByteArrayI(int foo){
		byte[] i = new byte[4];
		toByteArrayI(foo, i ,0);
		return i;
	}
	
	public static void toByteArrayS(short foo , byte[] i ,int offset){
		i[offset] = (byte) (foo >> 8);
		i[offset + 1] = (byte) foo;
	}
	
	public static byte[] toByteArrayS(short foo){
		byte[] i = new byte[2];
		toByteArrayS(foo, i ,0);
		return i;
	}
	
	public static int toInt(byte[] i,int offset){
		return  ( (i[offset]&0xFF) <<24) + ((i[offset+1]&0xFF)<<16) + ((i[offset+2]&0xFF)<<8) + (i[offset+3]&0xFF);
	}
	
	public static short toShort(byte[] i,int offset){
		return  (short)( ((i[offset]&0xFF)<<8) + (i[offset+1]&0xFF));
	}
	
	public static long toLong(byte[] i,int offset){
		// The low word is masked so its sign does not carry into the high half.
		return  ((long)toInt(i, offset) << 32) + ((long)toInt(i, offset+4) & 0xFFFFFFFFL);
	}
	
	public static byte[] toByteArrayL(long foo){
		byte[] barr = new byte[8];
		toByteArrayL(foo, barr ,0);
		return barr;
	}
	
	public static void toByteArrayL(long foo ,byte[] barr ,int offset){
		// High word first: 0x0102030405060708 becomes bytes 01 through 08.
		toByteArrayI((int)(foo>>>32) ,barr ,offset);
		toByteArrayI((int)foo, barr ,offset + 4);
	}
}
