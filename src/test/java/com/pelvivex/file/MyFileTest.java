/*
 * Checks the archive round trip, a truncated archive, recursive listing, and copying a single file
 * and a folder tree. Every test works inside a fresh TemporaryFolder, and small byte contents are
 * checked byte for byte.
 */
package com.pelvivex.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyFileTest {
	@Rule
	public TemporaryFolder tmp		= new TemporaryFolder();
	
	/**
	 * Creating the parent folders lets names like tree/sub/c.txt be used directly.
	 */
	private File newFile(String name ,byte []data) throws Exception {
		File f						= new File(tmp.getRoot() ,name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath() ,data);
		return f;
	}
	
	private static byte[] read(File f) throws Exception {
		return Files.readAllBytes(f.toPath());
	}
	
	@Test
	public void archievesAndUnarchievesTwoFiles() throws Exception {
		// 1048676 bytes of random data put a large payload beside the 5-byte one.
		byte []big					= new byte[1024*1024+100];
		new Random(1).nextBytes(big);
		File a						= newFile("a.txt" ,"hello".getBytes());
		File b						= newFile("b.bin" ,big);
		String path					= new File(tmp.getRoot() ,"all.arc").getPath();
		MyFile.archieve(path ,a ,b);
		MyFile.unarchieve(path);
		// Extracted files land next to the archive as msi_unarchieved plus a 1-based index and the
		// original extension.
		assertArrayEquals("hello".getBytes() ,read(new File(tmp.getRoot() ,"msi_unarchieved1.txt")));
		assertArrayEquals(big ,read(new File(tmp.getRoot() ,"msi_unarchieved2.bin")));
	}
	
	@Test
	public void unarchieveStopsOnCutName() throws Exception {
		File arc					= new File(tmp.getRoot() ,"cut.arc");
		MyFile.archieve(arc.getPath() ,newFile("a.txt" ,"hello".getBytes()));
		// Keeps only the first 9 bytes, which the test name calls a cut name, so unarchieve must
		// write no file.
		Files.write(arc.toPath() ,Arrays.copyOf(read(arc) ,4+4+1));
		MyFile.unarchieve(arc.getPath());
		assertFalse(new File(tmp.getRoot() ,"msi_unarchieved1.txt").exists());
	}
	
	@Test
	public void printsFilesAndEmptyFolders() throws Exception {
		File a						= newFile("tree/a.txt" ,new byte[1]);
		File c						= newFile("tree/sub/c.txt" ,new byte[1]);
		File empty					= tmp.newFolder("tree" ,"empty");
		ByteArrayOutputStream out	= new ByteArrayOutputStream();
		PrintStream old				= System.out;
		// Capturing System.out reads the listing, and the finally restores the stream even if the
		// call throws.
		System.setOut(new PrintStream(out ,true));
		try {
			MyFile.printAllFiles(new File(tmp.getRoot() ,"tree").getPath());
		}finally {
			System.setOut(old);
		}
		// Sets ignore print order, and the expected set shows that only files and empty folders
		// are printed, as absolute paths, while tree and sub are not.
		assertEquals(new HashSet<>(Arrays.asList(a.getAbsolutePath() ,c.getAbsolutePath() ,empty.getAbsolutePath())) ,
				new HashSet<>(Arrays.asList(out.toString().split(System.lineSeparator()))));
	}
	
	@Test
	public void copiesFileIntoNewFolder() throws Exception {
		File src					= newFile("a.txt" ,"hello".getBytes());
		File dir					= new File(tmp.getRoot() ,"new/dir");
		// new/dir doesn't exist yet, so copyFile must create it and keep the source's file name.
		assertTrue(MyFile.copyFile(src.getPath() ,dir.getPath()));
		assertArrayEquals("hello".getBytes() ,read(new File(dir ,"a.txt")));
	}
	
	@Test
	public void copyFileRefusesMissingSourceAndOwnFolder() throws Exception {
		File src					= newFile("a.txt" ,"hello".getBytes());
		assertFalse(MyFile.copyFile(new File(tmp.getRoot() ,"none.txt").getPath() ,tmp.newFolder("out").getPath()));
		// Copying into the folder that already holds the source is refused, even when spelled with
		// a trailing "/.", and the source stays intact.
		assertFalse(MyFile.copyFile(src.getPath() ,tmp.getRoot().getPath()));
		assertFalse(MyFile.copyFile(src.getPath() ,tmp.getRoot().getPath()+"/."));
		assertArrayEquals("hello".getBytes() ,read(src));
	}
	
	@Test
	public void copiesFolderTree() throws Exception {
		newFile("tree/a.txt" ,"a".getBytes());
		newFile("tree/sub/c.txt" ,"c".getBytes());
		tmp.newFolder("tree" ,"empty");
		File out					= new File(tmp.getRoot() ,"out");
		// The contents of tree go straight into out rather than out/tree, and the empty folder is
		// copied too.
		assertTrue(MyFile.copyFolder(new File(tmp.getRoot() ,"tree").getPath() ,out.getPath()));
		assertArrayEquals("a".getBytes() ,read(new File(out ,"a.txt")));
		assertArrayEquals("c".getBytes() ,read(new File(out ,"sub/c.txt")));
		assertTrue(new File(out ,"empty").isDirectory());
	}
}
