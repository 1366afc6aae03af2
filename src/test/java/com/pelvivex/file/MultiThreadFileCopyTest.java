/*
 * Tests the multithreaded copier by writing random source bytes and pre-filling a longer
 * destination. Each test then runs copyStart, joins every live FileCopyThread it can find and
 * compares contents. The exact match proves the copy also cuts the extra 10 destination bytes. A
 * separate test expects UncheckedIOException for a missing source and for a read past the end of
 * an empty source.
 */
package com.pelvivex.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultiThreadFileCopyTest {
	@Rule
	public TemporaryFolder tmp		= new TemporaryFolder();
	
	//覆盖更长的目标文件，copy后等待所有FileCopyThread结束，再比较内容
	private void copyAndCompare(int length ,Integer threadNum) throws Exception {
		byte []data					= new byte[length];
		// Seeding with the length makes each test's data repeatable.
		new Random(length).nextBytes(data);
		File src					= tmp.newFile("src.dat");
		File dst					= new File(tmp.getRoot() ,"dst.dat");
		Files.write(src.toPath() ,data);
		Files.write(dst.toPath() ,new byte[length+10]);
		
		MultiThreadFileCopy mtfc	= new MultiThreadFileCopy(src.getPath() ,dst.getPath());
		if(null != threadNum){
			mtfc.setThreadNum(threadNum);
		}
		mtfc.copyStart();
		// Thread.enumerate silently drops threads that don't fit, so 16 spare slots cover threads
		// started after activeCount was taken.
		Thread []threads			= new Thread[Thread.activeCount()+16];
		int num						= Thread.enumerate(threads);
		for(int i=0;i<num;i++){
			if(threads[i] instanceof FileCopyThread){
				threads[i].join();
			}
		}
		assertArrayEquals(data ,Files.readAllBytes(dst.toPath()));
	}
	
	@Test
	public void copiesWithDefaultFourThreads() throws Exception {
		copyAndCompare(100003 ,null);
	}
	
	@Test
	public void copiesLastPartialBufferOfOneThread() throws Exception {
		// One thread over 8 MiB plus 5 bytes leaves a 5-byte tail to copy.
		copyAndCompare(8*1024*1024+5 ,1);
	}
	
	@Test
	public void reportsMissingSourceAndShortRead() throws Exception {
		File none					= new File(tmp.getRoot() ,"none.dat");
		File src					= tmp.newFile("src.dat");
		File dst					= new File(tmp.getRoot() ,"dst.dat");
		assertThrows(UncheckedIOException.class ,() -> new MultiThreadFileCopy(none.getPath() ,dst.getPath()).copyStart());
		assertThrows(UncheckedIOException.class ,() -> new FileCopyThread(none ,dst ,0 ,1));
		// src is empty, so asking run for the range 0 to 1 must fail as a short read.
		assertThrows(UncheckedIOException.class ,() -> new FileCopyThread(src ,dst ,0 ,1).run());
	}
}
