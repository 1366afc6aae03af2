/*
 * Runs one command named by args[0] against the file and number helpers, taking the rest of args
 * as paths, a count or a number. A word that matches no branch falls through and does nothing, and
 * a missing argument fails with ArrayIndexOutOfBoundsException.
 */
import java.io.File;
import java.util.Arrays;

import com.pelvivex.file.MultiThreadFileCopy;
import com.pelvivex.file.MyFile;
import com.pelvivex.mathtools.NumberConvert;

/**
 * 示例：java -cp target/classes example/Example.java COMMAND ARGS...
 * */
public class Example {
	public static void main(String []args) throws Exception {
		String cmd					= args[0];
		if(cmd.equals("copy")){
			//多线程copy文件，java退出前等待所有线程结束
			MultiThreadFileCopy mtfc	= new MultiThreadFileCopy(args[1] ,args[2]);
			// The fourth argument is optional: without it the copier keeps its default thread
			// count.
			if(args.length > 3){
				mtfc.setThreadNum(Integer.parseInt(args[3]));
			}
			mtfc.copyStart();
		}else if(cmd.equals("archieve")){
			// Every argument from index 2 on is one input, so "archieve out.arc a b" gives two
			// files.
			File []files			= new File[args.length-2];
			for(int i=0;i<files.length;i++){
				files[i]			= new File(args[i+2]);
			}
			MyFile.archieve(args[1] ,files);
		}else if(cmd.equals("unarchieve")){
			MyFile.unarchieve(args[1]);
		}else if(cmd.equals("list")){
			MyFile.printAllFiles(args[1]);
		}else if(cmd.equals("copyFile")){
			System.out.println(MyFile.copyFile(args[1] ,args[2]));
		}else if(cmd.equals("copyFolder")){
			System.out.println(MyFile.copyFolder(args[1] ,args[2]));
		}else if(cmd.equals("convert")){
			// The casts below truncate: for 65537 (0x10001) the int stays 65537 but the short
			// becomes 1.
			long number				= Long.parseLong(args[1]);
			byte []ib				= NumberConvert.intCvtByteArray((int)number);
			byte []lb				= NumberConvert.longCvtByteArray(number);
			byte []sb				= NumberConvert.shortCvtByteArray((short)number);
			System.out.println("int   "+Arrays.toString(ib)+" "+NumberConvert.byteArrayCvtInt(ib ,0));
			System.out.println("long  "+Arrays.toString(lb)+" "+NumberConvert.byteArrayCvtLong(lb ,0));
			System.out.println("short "+Arrays.toString(sb)+" "+NumberConvert.byteArrayCvtShort(sb ,0));
		}
	}
}
