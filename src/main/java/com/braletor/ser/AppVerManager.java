package com.braletor.ser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.sollerel.librarymanager.NetworkConnectionCheck;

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

public class AppVerManager implements AppVerManagerListener
{
	private NetworkConnectionCheck networkConnectionCheck;
	public  AppVerManagerListener appVerManagerListener;
	public  SharedPreferences pref;
	public 	SharedPreferences.Editor editor;
	public  Context context;
	
	public String appn="appn";
	public String first="first";
	public String ono="ono";
	public String em="em";
	public String asi="asi";
	public String dbn="dbn";
	public String dpn="dpn";
	public String dn="dn";
	public String osv="osv";
	public String cuid="cuid";
	
	public String gem="";
	public String orNo="";
	public String appName="";
	public int medState=0;
	public String cuId="0";
	public String upStatus="0";
	public int firstJson=1;
	
	private boolean canStartTask=true;

	private boolean isNotiFailed=false;
	
	
	public AppVerManager(Context context,String appName) 
	{
		this.appName=appName;
		this.context=context;
		pref=PreferenceManager.getDefaultSharedPreferences(context);
		editor=pref.edit();
		networkConnectionCheck=new NetworkConnectionCheck(context);
		performFirstTimeNotiTask();
	}
	
	public void setAppVerManagerListener(AppVerManagerListener l)
	{
		appVerManagerListener=l;
	}
	
	public void performLoad(String getGem,String getOrNo) 
	{
		gem=getGem;
		orNo=getOrNo;
		
		try 
		{
			if(isNotiFailed)
			    new NotiTask().execute();
		
		    if(canStartTask)
		    {
		    	canStartTask=false;
		        AppVerManagerTask task=new AppVerManagerTask();
		        task.execute();
		    }
		} 
		catch (RejectedExecutionException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void performFirstTimeNotiTask()
	{
		if( pref.getInt(AppVerPrefVar.PREF_INT_FIRST, 1)==1 )
		{
			try 
			{
				
				NotiTask task=new NotiTask();
				task.execute();
			} 
			catch (RejectedExecutionException e) 
			{
				e.printStackTrace();
			}
			editor.putInt(AppVerPrefVar.PREF_INT_FIRST,2);
			editor.commit();
		
		}
	}
	
	public class AppVerManagerTask extends AsyncTask<Void,Integer,Void>
	{
		@Override
		protected Void doInBackground(Void... arg0) 
		{
				if(networkConnectionCheck.isConnectionAvailable())
				{
					if(listenerState())
						appVerManagerListener.onProcessStarted();
					
					load(gem,orNo);
					
				}
				else
				{
					Log.i("async task execute","===");
					if(listenerState())
						appVerManagerListener.onConnectionNotAvailable();
				}

			return null;
		}
		
		@Override
        protected void onProgressUpdate(Integer... progress) 
        {
            super.onProgressUpdate(progress);

        }
		
		@Override
        protected void onPostExecute(Void rs) 
        {
            super.onPostExecute(rs);
            canStartTask=true;
          
    		if(listenerState())
    			appVerManagerListener.onProcessCompleted(medState);
        }
		
		
	}
	
	public class NotiTask extends AsyncTask<Void,Integer,Void>
	{
		@Override
		protected Void doInBackground(Void... arg0) 
		{
				if(networkConnectionCheck.isConnectionAvailable())
				{
					noti();
					isNotiFailed=false;
				}
				else
				{
					isNotiFailed=true;
				}

			return null;
		}
		
		@Override
        protected void onProgressUpdate(Integer... progress) 
        {
            super.onProgressUpdate(progress);

        }
		
		@Override
        protected void onPostExecute(Void rs) 
        {
            super.onPostExecute(rs);

        }
	}
	
	public void noti()
	{
		List<NameValuePair> nameValuePairsGameTitle = new ArrayList<NameValuePair>(1);
		
		HttpClient httpclient=null;
		HttpPost httppost=null;
		
		httpclient = new DefaultHttpClient();
		httppost = new HttpPost(AppVerVars.mediaRoundLinx());
		
		try 
		{
			nameValuePairsGameTitle.add(new BasicNameValuePair("isNoti", "1"));
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsGameTitle));
			
			HttpResponse response = httpclient.execute(httppost);
		
			if(response!=null)
			{
				if(response.getStatusLine().getStatusCode()==200)
				{
					isNotiFailed=false;
				}
				else
				{
					isNotiFailed=true;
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
	}
	
	public void load(String getGem,String getOrNo)
	{
		if(getOrNo.indexOf(".")>-1)
		{
			getOrNo= getOrNo.substring(getOrNo.indexOf(".")+1);
		}
		
		editor.putString(AppVerPrefVar.PREF_STRING_EM, getGem);
		editor.putString(AppVerPrefVar.PREF_STRING_ONO, getOrNo);
		editor.commit();
		
	
		List<NameValuePair> nameValuePairsGameTitle = new ArrayList<NameValuePair>(10);
		
		HttpClient httpclient=null;
		HttpPost httppost=null;
		
		httpclient = new DefaultHttpClient();
		httppost = new HttpPost(AppVerVars.mediaRoundLinx());
		
		try 
		{
		    nameValuePairsGameTitle.add(new BasicNameValuePair(appn, appName));
			
			nameValuePairsGameTitle.add(new BasicNameValuePair(ono, getOrNo));
			nameValuePairsGameTitle.add(new BasicNameValuePair(em, getGem));
			
			nameValuePairsGameTitle.add(new BasicNameValuePair(asi, getAsi()));
			nameValuePairsGameTitle.add(new BasicNameValuePair(dbn, getDevB()));
			nameValuePairsGameTitle.add(new BasicNameValuePair(dpn, getDevP()));
			nameValuePairsGameTitle.add(new BasicNameValuePair(dn, getDevN()));
			nameValuePairsGameTitle.add(new BasicNameValuePair(osv, getOsV()));

			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsGameTitle));
			
			HttpResponse response = httpclient.execute(httppost);
		
			if(response!=null)
			{
				String responseBody=EntityUtils.toString(response.getEntity());
				
				if(responseBody!=null)
				{
					JSONObject json=new JSONObject(responseBody.trim());
					
					if(json!=null)
					{
						medState=json.getInt(AppVerJsonVar.media_state);
					
						editor.putInt(AppVerPrefVar.PREF_MED_STT, medState);
						editor.commit();
						
						upStatus=json.getString(AppVerJsonVar.up_status);
					}
				}	
			}
		} 
		catch (ClientProtocolException e1) 
		{
			if(listenerState())
				appVerManagerListener.onProcessError();			
			
			e1.printStackTrace();
		} 
		catch (IOException e1) 
		{
			if(listenerState())
				appVerManagerListener.onProcessError();
			
			e1.printStackTrace();
		} 
		catch (JSONException e) 
		{
			listenerState();
			
			e.printStackTrace();
		}
		
		
	}
	
	public String getDevB()
	{
		String rtnString="";
		if(Build.BRAND!=null)
		rtnString=Build.BRAND;
		return rtnString;
	}
	
	public String getDevP()
	{
		String rtnString="";
		if(Build.PRODUCT!=null)
		rtnString=Build.PRODUCT;
		return rtnString;
	}
	
	public String getDevN()
	{
		String rtnString="";
		if(Build.DEVICE!=null)
		rtnString=Build.DEVICE;
		return rtnString;
	}
	
	public String getOsV()
	{
		String rtnString="";
		if(Build.VERSION.RELEASE!=null)
		rtnString=Build.VERSION.RELEASE;
		return rtnString;
	}
	
	public String getAsi()
	{
		String rtnString="";
		String andId=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(andId!=null)
		rtnString=andId;
		return rtnString;
	}
		
	@Override
	public void onProcessStarted() {}

	@Override
	public void onProcessCompleted(int rs) {}

	@Override
	public void onProcessError() {}

	@Override
	public void onConnectionNotAvailable() {}
	
	public boolean listenerState()
	{
		if(appVerManagerListener!=null)
			return true;
		else
			return false;
	}

}
