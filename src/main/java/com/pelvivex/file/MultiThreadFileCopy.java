/*
 * Splits a file copy into numThread contiguous byte ranges and starts one FileCopyThread for each
 * range. The destination is first resized to the source length, so the threads can write their
 * separate ranges in any order. copyStart returns as soon as the threads are started and does not
 * wait for them to finish.
 */
package com.pelvivex.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

/**
 * 多线程copy文件
 * */
public class MultiThreadFileCopy {
	private int numThread 		= 4; //开启4线程
	private long fileLen		= 0;
	private long []everyLen		= null;
	private long []everyStart	= null;
	private FileCopyThread[] copyThread = null;
	private File src			= null;
	private File dst			= null;
	public MultiThreadFileCopy(String src ,String dst){
		this.src = new File(src);
		this.dst = new File(dst);
	}
	
	public void copyStart(){
		everyLen	 = new long[numThread];
		everyStart	 = new long[numThread];
		copyThread	 = new FileCopyThread[numThread];
		RandomAccessFile oraf = null;
		try {
			oraf 	= new RandomAccessFile(src, "r");
			fileLen = oraf.length();
			oraf.close();
			//目标文件截为源文件长度
			oraf	= new RandomAccessFile(dst, "rw");
			oraf.setLength(fileLen);
			oraf.close();
			
			for(int i=0;i<numThread;i++){
				// Each range gets fileLen/numThread bytes, and the last range also takes the
				// remainder. For example, 10 bytes over 4 threads gives lengths 2, 2, 2, 4 and
				// starts 0, 2, 4, 6.
				everyLen[i]		= (i < (numThread-1))?(fileLen/numThread):(fileLen-i*(fileLen/numThread));
				everyStart[i]	= (i == 0)?0:(everyStart[i-1]+everyLen[i-1]);
				
				copyThread[i]	= new FileCopyThread(src, dst, everyStart[i], everyLen[i]);
				copyThread[i].start();
			}
		}catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	
	/**
	 * The next copyStart call reads this value and sizes its arrays from it.
	 */
	public void setThreadNum(int num){
		numThread = num;
	}
}
