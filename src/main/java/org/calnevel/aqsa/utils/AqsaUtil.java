/*
 * Static file helpers for the upload controller: splitting a name at its last dot, making a
 * one-second-resolution timestamp, validating an output directory and matching names against an
 * extension list.
 */
package org.calnevel.aqsa.utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class AqsaUtil {
	
	public static String fileExtention(String fileName){
		
		return fileExtention(new File(fileName));
		
	}
	
	public static String fileExtention(File file){
		
		String fileName = file.getName();
		
		// The extension keeps its dot, so archive.tar.gz gives .gz and .bashrc gives .bashrc. A
		// name without a dot gives an empty string.
		return fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."), fileName.length());
		
	}
	
	public static String fileNameWithoutExtention(File file){
		
		String fileName = file.getName();
		
		// Splits at the same dot as fileExtention, so the two results joined rebuild the name;
		// archive.tar.gz gives archive.tar.
		return fileName.lastIndexOf(".") < 0 ? fileName : fileName.substring(0, fileName.lastIndexOf("."));
	}
	
	public static String fileNameWithoutExtention(String fileName){
		
		return fileNameWithoutExtention(new File(fileName));
		
	}
	
	public static String currentDateTime(){
		
		String dateTime = "";
		
		// Uses only digits and hyphens, so the stamp can sit directly inside a file name.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		
		Calendar cal = Calendar.getInstance();
		
		dateTime = dateFormat.format(cal.getTime());
		
		System.out.println(dateTime);
		
		return dateTime;
	}
	
	/**
	 * Never returns false; each failed check throws instead, in the order exists, is a directory,
	 * is writable.
	 */
	public static boolean basicFileOperation(String directory) throws Exception{
		
		File outFilePath = new File(directory);

		if(!outFilePath.exists()){
			throw new UnsupportedOperationException(String.format("Directory %s doesn't exist.",directory));
		}
		
		if(!outFilePath.isDirectory()){
			throw new UnsupportedOperationException(String.format("%s is not a Directory.",directory));
		}
		
		if(!outFilePath.canWrite()){
			throw new UnsupportedOperationException(String.format("%s is write protected.",directory));
		}
		
		return true;
		
	}
	
	public static boolean isFileInExtentionFilter(String[] ext, File file){
		
		// FileNameExtensionFilter compares the text after the last dot case-insensitively and
		// accepts any directory. An empty extension array throws IllegalArgumentException.
		FileFilter filter = new FileNameExtensionFilter("File extention Description",ext);
		
		//i.e ext : ("jpg","gif","xls").
		
		return filter.accept(file);
		
	}

}
