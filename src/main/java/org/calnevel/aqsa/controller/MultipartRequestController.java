/*
 * Reads multipart requests through the streaming ServletFileUpload API. File parts are written
 * into an existing writable directory, optionally filtered by extension, and given a timestamp
 * suffix instead of replacing a file when overriding is off. Form fields can be looked up by name
 * with a separate pass that uses its own iterator over the request.
 */
package org.calnevel.aqsa.controller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.util.Streams;
import org.calnevel.aqsa.utils.AqsaUtil;

public abstract class MultipartRequestController extends DefaultController {

	protected boolean isRequestMaltipart(HttpServletRequest request) {

		return ServletFileUpload.isMultipartContent(request);

	}

	/**
	 * Returns the last file written when several file parts arrive, or null when there are none.
	 * With override false, an existing report.xls is saved as report-yyyy-MM-dd-HH-mm-ss.xls
	 * instead.
	 */
	protected File processFileUpload(HttpServletRequest request, String directory, String[] exts, boolean override) throws Exception {

		File newFileName = null;
		
		ServletFileUpload upload = new ServletFileUpload();

		FileItemIterator iter = upload.getItemIterator(request);
		
		while (iter.hasNext()) {

			FileItemStream item = iter.next();

			if (!item.isFormField()) { //File Field

				// Wrapping the client name in File and calling getName keeps only its last
				// segment, as split by the server's path separator.
				File inputFileName = new File(item.getName());

				String fileName = inputFileName.getName();
				
				if(exts!=null){
					
					if(!AqsaUtil.isFileInExtentionFilter(exts, inputFileName)){
						throw new UnsupportedOperationException(inputFileName.getName() + " is not a valid file." +
								" It's not available in extention list.");
					}
				}
				
				// Throws before anything is written if the directory is missing, is not a
				// directory or is not writable.
				AqsaUtil.basicFileOperation(directory);
				
				File outFilePath = new File(directory);
				
				newFileName = new File(outFilePath, fileName);
				
				// Only one rename is made, and the renamed name is not checked again for
				// existence.
				if(newFileName.exists() && !override){
					
					String fileExt = AqsaUtil.fileExtention(newFileName);
					String fileWithoutExt = AqsaUtil.fileNameWithoutExtention(newFileName);
					String dateTime = AqsaUtil.currentDateTime();
					
					// fileExt already starts with the dot
					String newOverriddenFile = String.format("%s-%s%s",fileWithoutExt,dateTime,fileExt);
					
					newFileName = new File(outFilePath, newOverriddenFile);
					
				}
				
				FileOutputStream fos = new FileOutputStream(newFileName);
				
				InputStream stream = item.openStream();
				
				// The true flag closes the output file once copying ends.
				Streams.copy(stream, fos, true);
			}
		}
		
		return newFileName;
		
	}
	
	/**
	 * Overwrites existing files by default.
	 */
	protected File processFileUpload(HttpServletRequest request, String directory, String[] exts) throws Exception{
		
		return processFileUpload(request, directory, exts,true);
		
	}

	/**
	 * Null extensions skip the filter, so every file part is accepted.
	 */
	protected File processFileUpload(HttpServletRequest request, String directory) throws Exception{
		
		return processFileUpload(request, directory, null,true);
		
	}

	/**
	 * Returns the value of the last form field named field, or null if none matches. Exceptions
	 * are printed and swallowed, so null is also returned on failure.
	 */
	protected String getFieldValue(HttpServletRequest request, String field) throws Exception {
		
		String value = null;
		
		System.out.println("In getFieldValue()...");
		
		try {

			ServletFileUpload upload = new ServletFileUpload();
			FileItemIterator iter = upload.getItemIterator(request);
			while (iter.hasNext()) {
				System.out.println("IN while (#####)");
				FileItemStream item = iter.next();
				InputStream is = item.openStream();
				if (item.isFormField()) { //Field
					
					String fieldname = item.getFieldName();
					
					System.out.println("fieldname : " + fieldname);
					
					if(fieldname.equals(field)){
						
						value = Streams.asString(is);
						if (is != null) {
							is.close();
						}
						
					}
					
				}
			}
			
			return value;
		}catch(Exception e){
			
			e.printStackTrace();
			
			
		}
		
		return value;

	}

}
