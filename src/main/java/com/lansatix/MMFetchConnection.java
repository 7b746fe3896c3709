/*
 * Fetches a list of id strings from a fixed server URL. getMMAppIdList sends a POST with no body
 * and treats 200–399 as success. It parses the body as a JSON object and copies every non-empty
 * string from the mm_id_array array into a new list. Network, protocol and JSON errors are caught
 * and logged, and the list is returned as collected so far, so callers get an empty list rather
 * than an exception on those failures.
 */
package com.lansatix;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMFetchConnection {
	public static String JSON_VAR_MM_ID_ARRAY = "mm_id_array";
	
	private final static String SERVER_URL_PRIMARY = "https://www.adserver.example/adserver/getmmid.php";
	
	public static ArrayList<String> getMMAppIdList(){
		
		ArrayList<String> mmAppIdList = new ArrayList<String>();
		
		HttpParams httpParameters = new BasicHttpParams();
		// Connection and socket timeouts are 20000 ms each, so the call blocks its thread until
		// the server answers or a timeout fires.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		
		HttpPost httpPost = new HttpPost(SERVER_URL_PRIMARY);
		
		
		try {
			
			HttpResponse response = httpclient.execute(httpPost);
			
			if(response != null){
				
				StatusLine statusLine = response.getStatusLine();
				if(statusLine != null){
				
					int statusCode = statusLine.getStatusCode();
					if ((statusCode >= 200) && (statusCode <= 399)) {//2xx and 3xx are treated as success
						
						  Log.i("MMAppIdFetchConnection-Http-Status-Code :"+statusCode, "=========");
						
						HttpEntity entity = response.getEntity();
						if ( entity != null ){
					
							String jsonDataTemp = EntityUtils.toString(entity);																			
							if( jsonDataTemp != null ){
								
								//now jsonDataTemp variable has the actual json string value
								Log.i("ResponseBody:"+jsonDataTemp, "==================");
								JSONObject jsonObject = new JSONObject(jsonDataTemp.trim());
								  
								if( jsonObject != null ){
									
									// A missing mm_id_array key throws JSONException here, which
									// the catch below turns into an empty result.
									JSONArray jsonArray = jsonObject.getJSONArray(JSON_VAR_MM_ID_ARRAY);
									if( jsonArray != null && jsonArray.length() > 0 ){
										String jsonTempString;
										
										for( int i = 0; i < jsonArray.length(); i++){
											jsonTempString = jsonArray.getString(i);
											  // Skips empty strings but keeps duplicates and
											  // order: ["a", "", "b", "a"] yields [a, b, a].
											  if( jsonTempString != null && !jsonTempString.equals("") ){
												mmAppIdList.add(jsonArray.getString(i));
												}
										}
										
									}
									Log.e("MMAppIdFetchConnection-fetch completed :", "==============");
								}								
							}
						}
					}
				}
			}
						
			Log.e("MMAppIdFetchConnection- getServerInfo-SUCCESS-JSON-SET-serverType:", "==============");

			
		} catch (ClientProtocolException error) {//error
			error.printStackTrace();
			Log.e("MMAppIdFetchConnection- ClientProtocolException error-getServerInfo-serverType:", "==============");
		} 
		catch (IOException error) {//error
			error.printStackTrace();
			Log.e("MMAppIdFetchConnection-getPrimaryServerInfo()- errorIOExceptiongetServerInfo-serverType:", "============");
		} catch (JSONException errorJSONException) {//error
			errorJSONException.printStackTrace();
			Log.e("MMAppIdFetchConnection-getPrimaryServerInfo()-JSONException errorJSONExceptionget-ServerInfo-serverType:", "=============");
		}
		
		Log.i("LansaTixConnection-getServerInfo-serverType:", "==================");
		// Runs after the try and its catches, so the connections are released on success and on
		// any of the three caught errors.
		httpclient.getConnectionManager().shutdown();
		
		return mmAppIdList;
	}
}
