/*
 * Fetches update status from a server and stores it in default preferences. The constructor
 * resolves the app name through AppLibVar and starts an UpTask. If a network is available, that
 * task calls load on a background thread. load posts reqType=1 and appn to the address from
 * AppVerVars.mediaRoundLinx, parses the JSON reply, and commits up_stt, news and up_msg.
 * canStartTask lets only one task run per instance until onPostExecute resets it.
 */
package com.braletor.up;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.sollerel.librarymanager.NetworkConnectionCheck;
import com.sollerel.librarymanager.applibvar.AppLibVar;
import com.braletor.ser.AppVerVars;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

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

public class UpCoManager 
	{
	
	
	/**
	 * False from a successful execute until onPostExecute; a performLoadTask call in between only
	 * rewrites PREF_INIT_NOT_CLL.
	 */
	private boolean canStartTask = true;
	private NetworkConnectionCheck networkConnectionCheck;
	public Context context;
	public String appName ="none";
	public String reqType = "reqType";
	public String appn = "appn";
	
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	
	public UpCoManager(Context maincontext, String app_tag)
		{
		
		this.context = maincontext;
		this.appName = AppLibVar.getApp(app_tag).appN; // gets the app name from AppLibVar
		
		pref = PreferenceManager.getDefaultSharedPreferences(maincontext);
		editor = pref.edit();
		
		networkConnectionCheck = new NetworkConnectionCheck(maincontext);
		// A load is already started here, so a caller that calls performLoadTask straight away, as
		// UpSrv does, finds canStartTask false.
		performLoadTask();

		}
	
	public void performLoadTask()
		{
		
		try
			{
			if(canStartTask == true)
				{
				// If execute throws RejectedExecutionException, the next line is skipped and
				// canStartTask stays true, so a later call can retry.
				new UpTask().execute();
				this.canStartTask = false;
				}
			}catch(RejectedExecutionException e)
			{
			e.printStackTrace();
			}
		
		// Runs whether or not a task was started, clearing the flag that makes UpSrv start a load.
		editor.putBoolean(UpPrefVar.PREF_INIT_NOT_CLL, false);
		editor.commit();
		
		}
	
	 public class UpTask extends AsyncTask<Void, Integer, Void>
		{
		   @Override
		   protected Void doInBackground(Void... arg0) 
			   {
			   
				// With no connection the task ends without a request, and onPostExecute still
				// re-enables starting.
				if(networkConnectionCheck.isConnectionAvailable() == true)
					{
					load();
					}
			   
			   return null;
			   }
		
		   @Override
		   protected void onProgressUpdate(Integer... progress) 
			   {
			   super.onProgressUpdate(progress);
			   }
		
		   @Override
		   protected void onPostExecute(Void result) 
			   {
			   super.onPostExecute(result);
			   
			   // onPostExecute runs on the main thread after doInBackground returns, so a new task
			   // can start after this.
			   canStartTask = true;
			   }
		
		}
	 
	public void load()
		{
		
		List<NameValuePair> nameValuePairsGameTitle = new ArrayList<NameValuePair>(2);
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				AppVerVars.mediaRoundLinx()
				);
		
		try 
			{
			 nameValuePairsGameTitle.add(new BasicNameValuePair(reqType, "1"));
			 nameValuePairsGameTitle.add(new BasicNameValuePair(appn, this.appName));
			
			 httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsGameTitle));
			
			 HttpResponse response = httpclient.execute(httppost);
			
			 if (response != null) 
				 {
				 
				 String jsonObj = EntityUtils.toString(response.getEntity());
				
				 if (jsonObj != null) 
					 {
					 
					 JSONObject json = new JSONObject(jsonObj.trim());
					 if (json != null)
					 	{
					 
						 // getInt and getString throw JSONException when a key is missing; nothing
						 // is committed then, because the writes come after all three reads.
						 int up_stt = json.getInt(UpJsonVar.up_stt);
						 String news = json.getString(UpJsonVar.news);
						 String up_msg = json.getString(UpJsonVar.up_msg);
						 
						
							// For example, a reply of up_stt 12 stores 12, which UpScrManager
							// compares with the app's version code.
							editor.putInt(UpPrefVar.PREF_UP_STT,
									up_stt);
								
							editor.putString(UpPrefVar.PREF_NEWS, news);
							editor.putString(UpPrefVar.PREF_UP_MSG, up_msg);
							
							editor.commit();
						 
					 	}
				 }
			 	
				} 
			
			
			} 
		catch (ClientProtocolException e) 
			{
			e.printStackTrace();
			} 
		catch (IOException e) 
			{
			e.printStackTrace();
			} 
		catch (JSONException e) 
			{
			e.printStackTrace();
			}
		// Reached after any caught exception as well, so the client's connections are released on
		// those paths.
		httpclient.getConnectionManager().shutdown();
		
		}
}
