/*
 * Packs files into one archive and unpacks it, copies single files or whole directory trees, and
 * prints the file paths under a directory. Each archive entry is a 4-byte name length and a 4-byte
 * data length, both little-endian, followed by the name bytes and then the data. archieve writes
 * entries in this layout and unarchieve reads them back in the same order, both using the private
 * int converters. copyFile and copyFolder both check their paths with isValid first, and isValid
 * may create the destination directory.
 */
package com.pelvivex.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyFile {
	//将多个文件归档
	public static void archieve(String path ,File ...files) throws Exception {
		int				buf_size	= 1024*1024;
		byte []buf					= new byte[buf_size];
		int				fileNameLen	= 0;
		int 			dataLen		= 0;
		int				headLen		= 4+4;
		FileInputStream fis[]		= null;
		String fileName[]			= null;
		FileOutputStream fos		= null;
		fileName					= new String[files.length];
		fis							= new FileInputStream[files.length];
		fos							= new FileOutputStream(new File(path) ,false);
		for(int i=0;i<files.length;i++){
			fis[i]					= new FileInputStream(files[i]); 
			String []tmpStr			= files[i].getName().split("\\.");
			// Only the text after the last dot is stored as the entry name: "report.txt" stores
			// "txt", and "notes" stores "notes".
			fileName[i]				= tmpStr[tmpStr.length-1];
			
			fileNameLen				= fileName[i].getBytes().length;
			headLen					= 4+4+fileNameLen;
			// The data length is taken from available() before any data is read.
			dataLen					= fis[i].available();
			byte[] fnlBytes			= intCvtByteArray(fileNameLen);
			byte[] dlBytes			= intCvtByteArray(dataLen);
			
			byte[] fnBytes			= fileName[i].getBytes();
			// Builds the header in buf: bytes 0-3 hold the name length, 4-7 the data length, then
			// the name follows. For a 3-byte name, headLen is 11.
			for(int j=0;j<headLen;j++){
				if(j <= 3){
					buf[j]			= fnlBytes[j];
				}else if(j <= 7){
					buf[j]			= dlBytes[j-4];
				}else {
					buf[j]			= fnBytes[j-8];
				}
			}
			
			fos.write(buf ,0 ,headLen);
			int rl					= -1;
			// buf is reused for the data once the header has been written.
			while(-1 != (rl = fis[i].read(buf))){
				fos.write(buf ,0 ,rl);
			}
			fis[i].close();
		}
		
		fos.close();
	}
	
	//解归档
	public static void unarchieve(String path) throws Exception {
		int				buf_size	= 1024*1024;
		byte []buf					= new byte[buf_size];
		int				fileNameLen	= 0;
		int 			dataLen		= 0;
		int				hasLen		= 0;
		int				headLen		= 4+4;
		int				fileNum		= 0;
		FileInputStream filea		= null;
		File			dir			= new File(path).getAbsoluteFile().getParentFile();
		
		filea						= new FileInputStream(new File(path));
		// tol is the byte count at open; the loop stops once hasLen has covered it.
		int tol 					= filea.available();
		while(true){
			byte[]fnlBytes			= new byte[4];
			byte[]dlBytes			= new byte[4];
			if(4 == filea.read(fnlBytes)){
				fileNameLen			= byteArrayToInt(fnlBytes);
			}else {
				fileNameLen			= -1;
			}
			
			if(4 == filea.read(dlBytes)){
				dataLen				= byteArrayToInt(dlBytes);
			}else {
				dataLen 			= -1;
			}
			
			// If either length field comes back short, that marks the end of the archive.
			if((fileNameLen == -1) || (dataLen == -1)){
				break;
			}
			
			byte []fnBytes			= new byte[fileNameLen];
			if(fileNameLen != filea.read(fnBytes)){
				filea.close();
				return ;
			}
			int dltfb				= (dataLen > buf_size)?buf_size:dataLen;
			int dlti				= 0;
			//解出的文件放在归档文件所在目录，文件名不能带路径
			File fb					= new File(dir ,"msi_unarchieved"+(++fileNum)+"."+(new String(fnBytes)));
			// A name containing a path separator would place the file outside dir, so such a name
			// is rejected.
			if(!dir.equals(fb.getParentFile())){
				filea.close();
				throw new IOException("bad file name in archive: "+new String(fnBytes));
			}
			FileOutputStream fosb	= new FileOutputStream(fb);
			// Copies the data in chunks of at most 1 MiB, shrinking the last chunk to what remains
			// of dataLen.
			while(dlti < dataLen){
				if((dataLen - dlti) < dltfb){
					dltfb = dataLen - dlti;
				}
				
				filea.read(buf ,0 ,dltfb);
				dlti	= dlti + dltfb;
				fosb.write(buf ,0 ,dltfb);
			}
			
			// headLen stays 8 here because the name length is added separately.
			hasLen = hasLen + headLen + fileNameLen + dataLen;
			fosb.close();
			
			if(hasLen >= tol){
				filea.close();
				return ;
			}
		}
		filea.close();
	}
	
	/**
	 * Writes the lowest byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
	 */
	private static byte[] intCvtByteArray(int data){
		byte []res	= new byte[4];
		res[0] = (byte)(data & 0xff);
		res[1] = (byte)((data >>> 8) & 0xff);
		res[2] = (byte)((data >>> 16) & 0xff);
		res[3] = (byte)((data >>> 24) & 0xff);
		return res;
	}
	
	/**
	 * Reverses intCvtByteArray; returns -1 for null or for an array whose length is not 4.
	 */
	private static int byteArrayToInt(byte []data){
		if((null == data) || (data.length != 4)){
			return -1;
		}
		int res	= 0x00000000;
		res		= res | (data[0] & 0xff);
		res		= res | ((data[1] & 0xff) << 8);
		res		= res | ((data[2] & 0xff) << 16);
		res		= res | ((data[3] & 0xff) << 24);
		return res;
	}
	
	/**
	 * Recursively prints the absolute path of every file, and of every empty directory, under s.
	 */
	public static void printAllFiles(String s){
		File metaF = new File(s);
		File []fs = null;
		if(null != metaF && metaF.exists()){
			if(metaF.isFile()){
				System.out.println(metaF.getAbsolutePath());	
			}else if(metaF.isDirectory()){
				fs = metaF.listFiles();
				if(fs.length == 0){
					System.out.println(metaF.getAbsolutePath());
				}else {
					for(int i=0;i<fs.length;i++){
						printAllFiles(fs[i].getAbsolutePath());
					}
				}
			}
		}
	}
	/**
	 * 复制文件夹
	 * */
	public static boolean copyFolder(String srcPath ,String dstFilePath){
		// Copies the files directly inside srcPath into dstFilePath, and each subdirectory into a
		// same-named subdirectory there, recursively; a plain source file is copied into
		// dstFilePath. Returns false at the first failure and leaves in place whatever was already
		// copied.
		if(!isValid(srcPath ,dstFilePath)){
			return false;
		}
		File srcFile = new File(srcPath);
		if(srcFile.isFile()){
			if(!copyFile(srcPath ,dstFilePath)){
				return false;
			}
		}else if(srcFile.isDirectory()){
			//将srcFile中的内容复制到dstFilePath，子文件夹复制到同名的子文件夹中
			File []files = srcFile.listFiles();
			if(files.length > 0){
				for(File f : files){
					if(f.isDirectory()){
						if(!copyFolder(f.getAbsolutePath() ,(dstFilePath+"/"+f.getName()))){
							return false;
						}
					}else if(f.isFile()){
						if(!copyFile(f.getAbsolutePath() ,dstFilePath)){
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Works on normalized absolute paths. Rejects identical paths, a missing source, a source file
	 * whose directory is the destination, and a destination that is a file. Creates a missing
	 * destination directory, so it can change the disk even when the copy later fails.
	 */
	private static boolean isValid(String srcPath ,String dstFilePath){
		File srcFile = new File(srcPath).toPath().toAbsolutePath().normalize().toFile();
		File dstFile = new File(dstFilePath).toPath().toAbsolutePath().normalize().toFile();
		if(srcFile.getAbsolutePath().equals(dstFile.getAbsolutePath())){
			return false;
		}
		
		if(!srcFile.exists()){
			return false;
		}
		
		if(srcFile.isFile()){
			if(srcFile.getAbsoluteFile().getParent().equals(dstFile.getAbsolutePath())){
				return false;
			}
		}
		
		if(!dstFile.exists()){
			if(!dstFile.mkdirs()){
				return false;
			}
		}else if(dstFile.isFile()){
			return false;
		}
		return true;
	}
	
	/**
	 * dstFilePath is a directory; the copy is written to dstFilePath/<source name>, replacing any
	 * existing file.
	 */
	public static boolean copyFile(String srcPath ,String dstFilePath){
		if(!isValid(srcPath ,dstFilePath)){
			return false;
		}
		File srcFile = new File(srcPath);
		if(!srcFile.isFile()){
			return false;
		}
		
		BufferedInputStream bin = null;
		BufferedOutputStream bou = null;
		try {
			//in and out
			File dstRealFile = new File(dstFilePath+"/"+srcFile.getName());
			bin = new BufferedInputStream(new FileInputStream(srcFile));
			bou = new BufferedOutputStream(new FileOutputStream(dstRealFile));
			byte []bg = new byte[8*1024];
			int read = -1;
			while((read = bin.read(bg)) != -1){
				bou.write(bg ,0 ,read);
			}
		}catch (Exception e) {
			try {
				if(null != bin){
					bin.close();
				}
				
				if(null != bou){
					bou.close();
				}
			}catch (Exception e2) {}
			return false;
		}finally {
			try {
				if(null != bin){
					bin.close();
				}
				
				if(null != bou){
					bou.close();
				}
			}catch (Exception e2) {}
		}
		return true;
	}
}
