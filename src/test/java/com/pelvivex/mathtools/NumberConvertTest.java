/*
 * Checks that int, long and short encode little-endian and decode back at a nonzero offset. Each
 * value has its top byte set, so it is negative.
 */
package com.pelvivex.mathtools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberConvertTest {
	//将bytes放到较大数组的offset 3处
	private static byte[] atOffset(byte []bytes){
		byte []res	= new byte[bytes.length+6];
		System.arraycopy(bytes ,0 ,res ,3 ,bytes.length);
		return res;
	}
	
	@Test
	public void negativeNumbersRoundTripLittleEndian(){
		// The top byte 0x81 sets the sign bit, so any wrong sign extension would break the round
		// trip.
		int   i		= 0x81020304;
		long  l		= 0x8102030405060708L;
		short s		= (short)0x8102;
		byte []ib	= NumberConvert.intCvtByteArray(i);
		byte []lb	= NumberConvert.longCvtByteArray(l);
		byte []sb	= NumberConvert.shortCvtByteArray(s);
		assertArrayEquals(new byte[]{4 ,3 ,2 ,(byte)0x81} ,ib);
		assertArrayEquals(new byte[]{8 ,7 ,6 ,5 ,4 ,3 ,2 ,(byte)0x81} ,lb);
		assertArrayEquals(new byte[]{2 ,(byte)0x81} ,sb);
		assertEquals(i ,NumberConvert.byteArrayCvtInt(atOffset(ib) ,3));
		assertEquals(l ,NumberConvert.byteArrayCvtLong(atOffset(lb) ,3));
		assertEquals(s ,NumberConvert.byteArrayCvtShort(atOffset(sb) ,3));
	}
}
