/*
 * Downloads one JSON document per app tag from a fixed server and writes each to an .html file
 * named after that tag. createJsonHtmlFiles walks appTags and calls getPrimaryServerInfo, which
 * posts the tag as a form field. If the reply parses as a JSON object, getPrimaryServerInfo hands
 * it to createFile. All state is static: the URL, the output folder, the separator and the tag
 * list, and the constructor stores nothing.
 */
package com.lansatix;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FileGenerator {
	
	public static final String SERVER_URL_PRIMARY = "https://www.adserver.example/adserver/admed.php";
	/**
	 * Evaluated once, when the class is first loaded. Later changes to storage do not update it
	 * unless the field is reassigned.
	 */
	public static String folderPath = Environment.getExternalStorageDirectory().getPath() + "/admed";
	public static String fileSeperator = "/";
	
	/**
	 * Each tag is sent as a separate request and becomes a file name, for example "bd" gives
	 * folderPath/bd.html.
	 */
	public static String[] appTags = { "a3d" , "at" , "bd" , "cg" , "ct" , "ctm" , "di" , "dsc" , "dv3lw" , "dwc" , "e3lw" 
										, "ean3lw" , "ec" , "egc" , "etk" , "far" , "fat", "frw" , "frwf" , "ft" , "gi" , "gm" , "gs"
										, "gt" , "hle" , "miwf" , "mmnr" , "mnwf" , "ms" , "mt" , "pe3lw" , "pm" , "qai" , "qmw" 
										, "rmm" , "rp3lw" , "s" , "sm" , "smp" , "tipis" , "tpi" , "tr" , "uc" };
	
	public FileGenerator(Context context) {
		
	}
	
	/**
	 * Runs the requests one after another on the calling thread. Each network call blocks, and a
	 * failure for one tag is logged inside getPrimaryServerInfo, so the loop still goes on to the
	 * next tag.
	 */
	public static void createJsonHtmlFiles() {
				
		for (String appNameTag : appTags) {
			
			getPrimaryServerInfo(appNameTag);
		}
		
	}
	
	/**
	 * Builds a new client for each call and posts app_name_tag=<tag> as a URL-encoded form.
	 * Protocol, I/O and JSON errors are caught and logged, so nothing is thrown to the caller.
	 */
	public static void getPrimaryServerInfo(String appNameTag) {
		
		HttpClient httpClient;
		HttpPost httpPost;
		
		List<NameValuePair> postVarList;

		httpClient = new DefaultHttpClient();
		httpPost = new HttpPost(SERVER_URL_PRIMARY);
		
		postVarList = new ArrayList<NameValuePair>(1);
		
		try {
			
			postVarList.add(new BasicNameValuePair("app_name_tag", appNameTag ));
			
			httpPost.setEntity(new UrlEncodedFormEntity(postVarList));
			final HttpResponse response = httpClient.execute(httpPost);
			
			if (response != null) {
				
				String responseBody = EntityUtils.toString(response.getEntity());
				
				if (responseBody != null ) {
					
					// parsed only to check that the response is valid JSON before it is written
					new JSONObject(responseBody.trim());

					// An IOException thrown from createFile lands in the IOException handler
					// below. A reply that failed JSON parsing never reaches this line.
					createFile(responseBody, appNameTag );
					
					// The whole response body is used as the log tag and the separator as the
					// message.
					Log.i("ResponseBody:" + responseBody, "==================");
									
				} else {
					
					Log.d("LansaTixManagerConnection-getPrimaryServerInfo()-responseBody Null", "===========");
				}
				
				response.getStatusLine().getStatusCode();
				
			} else {
				
				Log.e("LansaTixManagerConnection-getPrimaryServerInfo()-response Null", "=============");
			}
			
		} catch (ClientProtocolException e) {
			
			e.printStackTrace();
			Log.e("LansaTixManagerConnection-getPrimaryServerInfo()-ClientProtocolException error", "==============");
			
		} catch (IOException e) {
			
			e.printStackTrace();
			Log.e("LansaTixManagerConnection-getPrimaryServerInfo()-ClientProtocolException IOException errorIOException", "============");
		} catch (JSONException e) {
			
			e.printStackTrace();
			Log.e("LansaTixManagerConnection-getPrimaryServerInfo()-JSONException errorJSONException", "=============");
		}
		// Reached after success or any of the three caught exceptions, releasing the client's
		// connections.
		httpClient.getConnectionManager().shutdown();
		
	}
    
    /**
     * Creates folderPath if it is missing, then writes fileInput to folderPath/fileName.html using
     * the platform default charset. Exceptions are rethrown unchanged, and the stream is closed in
     * finally.
     */
    public static void createFile(String fileInput, String fileName) throws IOException {
      
    	FileOutputStream fos = null ;
        
    	try {
			
        	File fileLocation = new File(folderPath);
        	
        	if( !fileLocation.exists() ){
        		
        	    fileLocation.mkdirs();
        	}
            
            File fileFullPath = new File(fileLocation + fileSeperator +  fileName + ".html");
            
            if( !fileFullPath.exists() ){
                
            	fileFullPath.createNewFile() ;
                
                // The file was just created empty, so append mode gives the same content as
                // overwriting.
                fos = new FileOutputStream(fileFullPath , true);
                fos.write(fileInput.getBytes()) ;
            }
            
            else{
                
                // A new response replaces the old content.
                fos = new FileOutputStream(fileFullPath, false);
                fos.write(fileInput.getBytes()) ;
            }
			
		} catch (FileNotFoundException e) {
			
			throw e;
		} catch (IOException ioException) {
			throw ioException;
		} finally {
			
			// Stays null if an exception occurred before either stream was opened. Errors on close
			// are ignored.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException closeException) {
				}
			}
		}
     
    }

}
