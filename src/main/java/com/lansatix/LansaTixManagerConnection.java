/*
 * Loads ad-rotation settings as JSON and turns them into a ServerInfo plus a list of AdNetworkInfo
 * entries. getServerInfo() tries up to three sources in turn: a POST to the primary URL carrying
 * app_name_tag, a request to the secondary URL named after appNameTag, and a JSON object built in
 * memory from AD_NET_ID_0 and AD_NET_ID_1. Each source is parsed by setJsonResponse, which
 * replaces serverInfo and adNetworkArrayList. The two failure flags carry each attempt's outcome
 * back to the caller, so later sources are skipped once one succeeds. The public method is
 * synchronized, and isConnectionNotBusy keeps a fetch from starting while another is marked in
 * progress.
 */
package com.lansatix;

import android.util.Log;

import com.lansatix.adnetworkadapters.SmaatoSettingsInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LansaTixManagerConnection implements LansaTixManagerConnectionListener{
	
	public final static String SERVER_URL_PRIMARY = "https://www.adserver.example/adserver/admed.php";
	public final static String SERVER_URL_SECONDARY = "https://dl.dropbox.com/u/12345678/adserver/";
	
	LansaTixManagerConnectionListener lansaTixManagerConnectionListener;
	
	/**
	 * Stays null until the first fetch runs; each call of setJsonResponse replaces it with a new
	 * object.
	 */
	public ServerInfo serverInfo = null;
	public String appNameTag 				= "";
	public String AD_NET_ID_0 = "";
	public String AD_NET_ID_1 = "";
	/**
	 * Cleared for the length of a fetch; while false, getServerInfo() returns the current
	 * serverInfo without fetching, and volatile makes the change visible across threads.
	 */
	public volatile boolean isConnectionNotBusy = true;
	/**
	 * Cleared only when a source parses fully; a primary success clears both flags, while a
	 * secondary success clears only the secondary one.
	 */
	public boolean isPrimaryServerInfoFailed   = true;
	public boolean isSecondaryServerInfoFailed = true;

	
	/**
	 * Same list object as serverInfo.adNetworkArrayList, because setJsonResponse passes it to the
	 * ServerInfo constructor and then fills it.
	 */
	public ArrayList<AdNetworkInfo> adNetworkArrayList;
	
	//constructor
	public LansaTixManagerConnection(String appNameTag, String AD_NET_ID_0, String AD_NET_ID_1){
		this.appNameTag	= appNameTag;
		this.AD_NET_ID_0 = AD_NET_ID_0;
		this.AD_NET_ID_1 = AD_NET_ID_1;
	}
	
	public void setLansaTixManagerConnectionListener(LansaTixManagerConnectionListener lansaTixManagerConnectionListener){
		this.lansaTixManagerConnectionListener = lansaTixManagerConnectionListener;
	}
				
	@Override
	public void onServerInfoReceived() {
		
	}
	
	//tries primary, then secondary, then falls back to defaults
	public synchronized ServerInfo getServerInfo(){
		if(isConnectionNotBusy){
			isConnectionNotBusy = false;
			// Each fetch starts as failed, so an earlier success does not skip the fallbacks.
			setPrimaryServerInfoFailedTrue();
			setSecondaryServerInfoFailedTrue();

			getServerInfo(SERVER_TYPE_PRIMARY); 				//first try primary	
						
			// Trace: the primary answers 500, so both flags stay true and the secondary is tried;
			// if the secondary parses, only its flag is cleared and the defaults are skipped; if
			// it also fails, getDefaultServerInfo overwrites serverInfo.
			if(isPrimaryServerInfoFailed){
				getServerInfo(SERVER_TYPE_SECONDARY);//then try secondary
			}
			
			if(isSecondaryServerInfoFailed){
				getDefaultServerInfo();
			}

			isConnectionNotBusy = true;			
		}

		// When isConnectionNotBusy was false on entry, this is the previous result, which is null
		// if no fetch has run yet.
		return serverInfo;
	}
		
	public void setPrimaryServerInfoFailedTrue(){
		isPrimaryServerInfoFailed = true;
	}
	public void setPrimaryServerInfoFailedFalse(){
		isPrimaryServerInfoFailed = false;
	}
	
	public void setSecondaryServerInfoFailedTrue(){
		isSecondaryServerInfoFailed = true;
	}
	public void setSecondaryServerInfoFailedFalse(){
		isSecondaryServerInfoFailed = false;
	}

	
	/**
	 * Only SERVER_TYPE_PRIMARY is tested by value in getServerInfo(int); any other number selects
	 * the secondary URL.
	 */
	public final int SERVER_TYPE_PRIMARY = 1;
	public final int SERVER_TYPE_SECONDARY = 2;
	public final int SERVER_TYPE_DEFAULT = 3;
	public void getServerInfo(int serverType){
		HttpParams httpParameters = new BasicHttpParams();
		// Connection and socket timeouts of 20000 ms apply to each attempt, so falling through
		// both servers can block the calling thread for tens of seconds.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		
		HttpPost httpPost;		
		if(serverType == SERVER_TYPE_PRIMARY ){//primary server needs post variable
			httpPost = new HttpPost(SERVER_URL_PRIMARY);
		}
		else{ //secondary doesn't need
			// For appNameTag "game" this requests SERVER_URL_SECONDARY followed by "game.html",
			// sent as a POST with no body.
			httpPost = new HttpPost(SERVER_URL_SECONDARY + appNameTag + ".html");
		}
		
		
		try {
			//this part is just for primary server, no need to add for SERVER_TYPE_SECONDARY because it's DropBox
			if(serverType == SERVER_TYPE_PRIMARY ){
				List<NameValuePair> postVarList = new ArrayList<NameValuePair>(1);
				postVarList.add(new BasicNameValuePair("app_name_tag", appNameTag));
				
				// The form entity sends the single pair in the body as app_name_tag=<appNameTag>,
				// URL-encoded.
				httpPost.setEntity(new UrlEncodedFormEntity(postVarList));
			}
			
			
			HttpResponse response = httpclient.execute(httpPost);
			
			if(response != null){
				
				StatusLine statusLine = response.getStatusLine();
				if(statusLine != null){
				
					int statusCode = statusLine.getStatusCode();
					if ((statusCode >= 200) && (statusCode <= 399)) {//2xx and 3xx are treated as success
						
						Log.i("LansaTixManagerConnection-Http-Status-Code :"+statusCode, "=========");
						
						// A status outside 200–399 or a missing entity leaves both flags
						// untouched, so the caller moves on to the next source.
						HttpEntity entity = response.getEntity();
						if ( entity != null ){
					
							String jsonDataTemp = EntityUtils.toString(entity);																			
							if( jsonDataTemp != null ){
								
								//now jsonDataTemp variable has the actual json string value
								Log.i("ResponseBody:"+jsonDataTemp, "==================");
								// Trimming drops surrounding whitespace before parsing; a body
								// that is not a JSON object throws JSONException, caught below,
								// which again leaves the flags set.
								JSONObject jsonResponseObj = new JSONObject(jsonDataTemp.trim());
								
								//make JSON into ServerInfo			
								if( jsonResponseObj != null ){
									setJsonResponse(jsonResponseObj);//set json
									
									Log.e("LansaTixManagerConnection- getServerInfo-SUCCESS-JSON-SET-serverType:"+serverType, "==============");
									
									// Clearing the secondary flag too is what makes
									// getServerInfo() skip both the secondary request and the
									// defaults after a primary success.
									if( serverType == SERVER_TYPE_PRIMARY ){//
										setPrimaryServerInfoFailedFalse();
										setSecondaryServerInfoFailedFalse();
									}
									else if( serverType == SERVER_TYPE_SECONDARY ){
										setSecondaryServerInfoFailedFalse();
									}
								}								
							}
						}
					}
				}
			}
						
			Log.e("LansaTixManagerConnection- getServerInfo-SUCCESS-JSON-SET-serverType:"+serverType, "==============");

			
		} catch (ClientProtocolException error) {//error
			error.printStackTrace();
			Log.e("LansaTixManagerConnection- ClientProtocolException error-getServerInfo-serverType:"+serverType, "==============");
		} 
		catch (IOException error) {//error
			error.printStackTrace();
			Log.e("LansaTixManagerConnection-getPrimaryServerInfo()- errorIOExceptiongetServerInfo-serverType:"+serverType, "============");
		} catch (JSONException errorJSONException) {//error
			errorJSONException.printStackTrace();
			Log.e("LansaTixManagerConnection-getPrimaryServerInfo()-JSONException errorJSONExceptionget-ServerInfo-serverType:"+serverType, "=============");
		}
		// Releases the client's connections after success or after any of the three caught
		// exceptions.
		httpclient.getConnectionManager().shutdown();
		
		Log.i("LansaTixConnection-getServerInfo-serverType:"+serverType, "==================");
	}
		
	/**
	 * Builds the same JSON shape the servers send, with numbers written as strings; org.json's
	 * getInt converts numeric strings, so setJsonResponse reads them like server values.
	 */
	public void getDefaultServerInfo(){
		try {
			JSONObject json = new JSONObject();
			json.put("server_update_time", "320000");
			json.put("ad_roll_time", "18000");
			json.put("roll_every_specified_time", "1");
			
			JSONObject admobObject = new JSONObject();
			admobObject.put("ad_network_name_id", "0"); //ADMOB
			admobObject.put("ad_network_app_id", AD_NET_ID_0); 
			admobObject.put("ad_network_roll_percentage", "50");
			admobObject.put("ad_network_request_time", "33000");
			
			JSONObject millenialObject = new JSONObject();
			millenialObject.put("ad_network_name_id", "1"); //MILLENIAL
			millenialObject.put("ad_network_app_id", AD_NET_ID_1); 
			millenialObject.put("ad_network_roll_percentage", "50");
			millenialObject.put("ad_network_request_time", "20000");
			
			// The first accumulate stores the object itself and the second turns the key into a
			// two-element array. setJsonResponse then sees numberOfActiveNetworks = 2 and reads
			// the plain ad_network_roll_percentage of 50 for each entry.
			json.accumulate("ad_network_active_array", admobObject);
			json.accumulate("ad_network_active_array", millenialObject);
			
			Log.d("LansaTixManagerConnection-getDefaultServerInfo()", "========");
			
			setJsonResponse(json);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// A missing or wrong key throws, so the caller does not take the server as succeeded.
	public void setJsonResponse(JSONObject rootJsonObject) throws JSONException {
		try {
			// A fresh list and ServerInfo are made before any key is read, so a throw part-way
			// leaves serverInfo with the placeholder or partly read values and any networks
			// already added.
			adNetworkArrayList = new ArrayList<AdNetworkInfo>();
			// These placeholders (300000, 15000, 1) are overwritten by the next three reads, each
			// of which throws if its key is absent or not an integer.
			this.serverInfo = new ServerInfo(300000, 15000, 1, adNetworkArrayList); //default fall back
		
			
			serverInfo.adServerUpdateTime = rootJsonObject.getInt( "server_update_time" );
			serverInfo.adRollTime         = rootJsonObject.getInt( "ad_roll_time" );
			serverInfo.rollEverySpecifiedTime = rootJsonObject.getInt( "roll_every_specified_time" );
		  
			Log.d("serverInfo.adServerUpdateTime :"+serverInfo.adServerUpdateTime, "=========");
			Log.d("serverInfo.adRollTime :"+serverInfo.adRollTime, "=========");
			Log.d("serverInfo.rollEverySpecifiedTime :"+serverInfo.rollEverySpecifiedTime, "=========");
				
		    JSONArray adNetworkArray = rootJsonObject.getJSONArray("ad_network_active_array");
		    if( adNetworkArray != null ){
		    	// An empty array leaves the list empty without throwing, so that source still
		    	// counts as succeeded.
		    	if( adNetworkArray.length() > 0 ){
		    		int numberOfActiveNetworks = adNetworkArray.length();
					for(int x=0; x<adNetworkArray.length();x++)
		    	  {
		    	    JSONObject adNetworkJsonObject = adNetworkArray.getJSONObject(x);
		    	    
		    	    if( adNetworkJsonObject != null ){ 	    	
		    	    
				    	int adNetworkNameId  = adNetworkJsonObject.getInt("ad_network_name_id");
				    	String adNetworkAppId = adNetworkJsonObject.getString("ad_network_app_id");
		    	    
				    	int adNetworkRollPercentage = 0;
				    	// Worked case: three entries with ids 0, 1 and 3 make ids 0 and 1 read
				    	// ad_network_roll_percentage_for_multi_ad_networks, and id 3 read
				    	// ad_network_roll_percentage; with two or fewer entries every id reads the
				    	// plain key.
				    	if(numberOfActiveNetworks > 2){
				    		if(adNetworkNameId==LansaTixNetworkVar.AD_NETWORK_ADMOB_ID || adNetworkNameId==LansaTixNetworkVar.AD_NETWORK_MILLENIAL_ID){//ADMOB or MILLENIAL
				    			adNetworkRollPercentage  = adNetworkJsonObject.getInt("ad_network_roll_percentage_for_multi_ad_networks");
				    			Log.d("numberOfActiveNetworks>2 :"+numberOfActiveNetworks, "========");
				    			Log.d("use multi roll percentage :"+numberOfActiveNetworks, "========");
				    		}
				    		else{
				    			adNetworkRollPercentage  = adNetworkJsonObject.getInt("ad_network_roll_percentage");	
				    			Log.d("use normal roll percentage :"+numberOfActiveNetworks, "========");
				    		}
				    	}
				    	else{
				    		adNetworkRollPercentage  = adNetworkJsonObject.getInt("ad_network_roll_percentage");
				    		Log.d("use normal roll percentage :"+numberOfActiveNetworks, "========");
				    	}
				    		    		
				    	int adNetworkRequestTime = adNetworkJsonObject.getInt("ad_network_request_time");
	
				    	//ad network specific data assignment
				    	int smaatoPublisherIdSpecificInt = 0;//default empty
				    	int smaatoAdspaceSpecificId = 0;//default empty
				    	// Only the Smaato id requires these two integer keys; every other network
				    	// gets a SmaatoSettingsInfo built from 0 and 0.
				    	if(adNetworkNameId==LansaTixNetworkVar.AD_NETWORK_SMAATO_ID){//smaato
				    		smaatoPublisherIdSpecificInt = adNetworkJsonObject.getInt("smaato_publisher_id");
				    		smaatoAdspaceSpecificId = adNetworkJsonObject.getInt("smaato_adspace_id");
				    	}	
				    	
				    	String customAdRequestUrlSpecificName = "";
				    	// Only the custom id requires custom_ad_network_url; every other entry
				    	// carries an empty string.
				    	if(adNetworkNameId==LansaTixNetworkVar.AD_NETWORK_CUSTOM_ID){//custom ad
				    		customAdRequestUrlSpecificName = adNetworkJsonObject.getString("custom_ad_network_url");
				    	}	
				    	// Entries are appended in array order, and no check rejects a repeated
				    	// network id.
				    	this.adNetworkArrayList.add(new AdNetworkInfo(adNetworkNameId, adNetworkAppId, adNetworkRollPercentage, adNetworkRequestTime,new SmaatoSettingsInfo(smaatoPublisherIdSpecificInt, smaatoAdspaceSpecificId), customAdRequestUrlSpecificName) );
				    	
						Log.d("adNetworkNameId :"+adNetworkNameId, "========");
						Log.d("adNetworkRollPercentage :"+adNetworkRollPercentage, "=========");
						Log.d("adNetworkRequestTime :"+adNetworkRequestTime, "==========");
		    	    }
		    	    else{
		    	    	Log.i("LansaTixManagerConnection-setJsonResponse()-jsonObjectNull", "==============");
		    	    }
		    	    
		    	  }
				}
		    }
		    else{
		    	Log.i("LansaTixManagerConnection-setJsonResponse()-arrayNull", "==============");
		    }
		} 
		catch (JSONException e) {
			e.printStackTrace();
			// getServerInfo(int) and getDefaultServerInfo each catch the rethrown exception
			// themselves, so it goes no further than those callers.
			throw e;
		}
	}
}
