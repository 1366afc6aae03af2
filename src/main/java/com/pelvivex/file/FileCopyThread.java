/*
 * Copies one byte range, from start for length bytes, of a source file to the same offsets in a
 * destination file, on its own thread. The constructor opens both files in the calling thread. run
 * seeks both files to start, copies the range in chunks, and closes both files whether it finishes
 * or fails.
 */
package com.pelvivex.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

public class FileCopyThread extends Thread {
	private long 				start			= 0;
	private long 				length			= 0;
	private RandomAccessFile	raf				= null;
	private RandomAccessFile	dstraf			= null;
	/**
	 * The buffer is 8,388,608 bytes (8 MiB).
	 */
	private final int			BUF_SIZE		= 4*1024*1024*2;
	public FileCopyThread(File src ,File dst ,long start ,long length) {
		try {
			this.raf	= new RandomAccessFile(src, "r");
			this.dstraf = new RandomAccessFile(dst, "rw");
			this.start 	= start;
			this.length = length;
		}catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	
	public void run() {
		byte []buf 		= new byte[BUF_SIZE];
		// For example, a length of 20,000,000 is two full chunks plus a rem of 3,222,784, so
		// readNum becomes 3.
		int rem			= (int)(length % BUF_SIZE);
		int readNum		= (int)(length / BUF_SIZE);
		if(0 != rem){
			readNum = readNum + 1;
		}
		try {
			raf.seek(start);
			dstraf.seek(start);
			for(int i=0;i<readNum;i++) {
				if(i == (readNum-1) && 0 != rem){
					// Only the last, partial chunk gets a smaller buffer, because readFully reads
					// exactly buf.length bytes.
					buf = new byte[rem];
				}
				
				raf.readFully(buf);
				dstraf.write(buf);
			}
		}catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		finally {
			try {
				if(null != raf){
					raf.close();
				}
				
				if(null != dstraf){
					dstraf.close();
				}
			}catch (IOException e) {}
		}
	}
}
