/*
 * Converts int, long and short values to and from little-endian byte arrays, lowest byte first.
 * The read methods start at offset and read 4, 8 or 2 bytes from there, so those bytes must lie
 * inside the array.
 */
package com.pelvivex.mathtools;

public class NumberConvert {
	public static byte[] intCvtByteArray(int number){
		byte[] res	= new byte[4];
		// The byte cast keeps only the low 8 bits, so no mask is needed.
		res[0]		= (byte)(number >>> 0);
		res[1]		= (byte)(number >>> 8);
		res[2]		= (byte)(number >>> 16);
		res[3]		= (byte)(number >>> 24);
		return res;
	}
	
	public static int byteArrayCvtInt(byte []data ,int offset){
		return ((data[offset + 0] & 0xff) << 0) |
			   ((data[offset + 1] & 0xff) << 8) |
			   ((data[offset + 2] & 0xff) << 16) |
			   ((data[offset + 3] & 0xff) << 24);
	}
	
	public static byte[] longCvtByteArray(long number) {
		byte[] res 		= new byte[8];
		for(int i=0;i<res.length;i++){
			res[i]		= (byte)(number >>> (8 * i));
		}
		return res;
	}
	
	public static long byteArrayCvtLong(byte[] data ,int offset){
		long res		= 0;
		for(int i=0;i<8;i++){
			// Widening to long before the shift matters, because an int shift of 32 or more would
			// wrap around, and this loop shifts by up to 56.
			res			= res | (((long)(data[offset + i] & 0xff)) << (8 * i));
		}
		return res;
	}
	
	public static byte[] shortCvtByteArray(short number) {
		byte[] res		= new byte[2];
		res[0]			= (byte)(number >>> 0);
		res[1]			= (byte)(number >>> 8);
		return res;
	}
	
	public static short byteArrayCvtShort(byte[] data ,int offset) {
		short res		= 0;
		// For example, {0x34, 0x12} gives 0x1234.
		res				= (short)(res | ((data[offset+0] & 0xff) << 0));
		res				= (short)(res | ((data[offset+1] & 0xff) << 8));
		return res;
	}
}
