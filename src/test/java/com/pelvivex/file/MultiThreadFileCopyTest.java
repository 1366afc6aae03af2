package com.pelvivex.file;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultiThreadFileCopyTest {
	@Rule
	public TemporaryFolder tmp		= new TemporaryFolder();
	
	//copy后等待所有FileCopyThread结束，再比较内容
	private void copyAndCompare(int length ,Integer threadNum) throws Exception {
		byte []data					= new byte[length];
		new Random(length).nextBytes(data);
		File src					= tmp.newFile("src.dat");
		File dst					= new File(tmp.getRoot() ,"dst.dat");
		Files.write(src.toPath() ,data);
		
		MultiThreadFileCopy mtfc	= new MultiThreadFileCopy(src.getPath() ,dst.getPath());
		if(null != threadNum){
			mtfc.setThreadNum(threadNum);
		}
		mtfc.copyStart();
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
		copyAndCompare(8*1024*1024+5 ,1);
	}
}
