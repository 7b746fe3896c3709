package com.lansatix;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.lansatix.adnetworkadapters.AdAdapter;
import com.lansatix.adnetworkadapters.AdMobAdapter;
import com.lansatix.adnetworkadapters.CustomAdapter;
import com.lansatix.adnetworkadapters.MillennialAdapter;
import com.sollerel.librarymanager.L;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionException;

public class LansaTixManager
{
	public Activity activity;
	
	public static String TAG = "LansaTixManager";	
	public static boolean LOG_ENABLED = true;
		
	public static int rollEverySpecifiedTime = 1; //default this is set to roll every specified time 

	public int adServerUpdateTimerCount = 0; //this count is used make request to server for new ad roll window
		
	public int adRollTimerCount = 0; //this count is used for roll window to roll to next ad network set by server
		
	public int nextAdNetworkNameIdToRoll = 0; //to keep track which adnet to roll, initially set to zero because in admanager admob id is 0	
	public int currentRolledAdNetworkArrayPosition = 0;//this is done to remember the adnet from arraylist position which is showing currently, then when are refresh with next to roll the array position that is taken is taken from this one, array position helps to remember which the position of adnet in array to roll next
		
	public int rollEverySpecifiedTimeCount = 0;
	
	public int adAdapterTotalRollCount = 0;//to detect is total ad shows among all networks are reached the limit or not
	public int firstTimeCounter = 0;//this is needed to allow first ad to be shown without waiting refresh ad timer cycle
	
	public float adAdapterTotalRollMax = 10;//if there are more than 3 adnetworks this value is set to (adnetwork count-1)*5
	
	public boolean rollLimitReachedNoNeedToRollEverySpecifiedTime = false;//used to know if adnet percentage reached or other ad has failed
	public boolean currentAdFailed = false;//lets the system know that currently rolling ad has failed , in this case the next must roll without waiting, ignoring rolleveryspecifiedtime
	
	//guards the server info ad network list so it is not used by two rolls/requests at the same time	
	public volatile boolean isServerInfoAdNetworkArrayListNotInUse = true;  
	
	public LansaTixManagerConnection lansaTixManagerConnection;
	
	public ServerInfo serverInfo = null;
	
	public Timer adMediationTimer = new Timer("adMedTimer");
	public Handler handlerTimer = new Handler();
	
	public AdMobAdapter adMobAdapter=null;
	public MillennialAdapter millennialAdapter=null;
	public CustomAdapter customAdapter=null;
	
	public LinearLayout adSlotLinearLayout=null;
	
	public int adSlotLinearLayoutWidth=0;
	public int adSlotLinearLayoutHeight=0;
	
	public AdSize admobAdSize = AdSize.BANNER;

	public static int admobAdapterAdSizeTypePhone = 0; //phone
	public static int admobAdapterAdSizeTypeTablet = 1; //tablet

	public int admobAdapterAdSizeType;
	
	//constructor
	public LansaTixManager(Activity activity, String appNameTag, String AD_NET_ID_0, String AD_NET_ID_1,AdSize admobAdSize)
	{
		this.activity = activity;			
		
		this.admobAdSize = admobAdSize;
		
		adSlotLinearLayout= new LinearLayout(this.activity);
		adSlotLinearLayout.setOrientation(LinearLayout.VERTICAL);		
		LinearLayout.LayoutParams adSlotLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		adSlotLinearLayout.setLayoutParams(adSlotLinearLayoutParams);
		adSlotLinearLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		
		lansaTixManagerConnection = new LansaTixManagerConnection(appNameTag, AD_NET_ID_0,AD_NET_ID_1);

		// The server info is fetched asynchronously. The timer started next idles until it
		// arrives, and the first ad is shown from onPostExecute.
		getServerInfo();
		
		startRefreshTimer();
		
		L.log(TAG,LOG_ENABLED, "-Constructor()");		
	}

	//constructor
	public LansaTixManager(Activity activity, String appNameTag, String AD_NET_ID_0, String AD_NET_ID_1,AdSize admobAdSize,LinearLayout adSlotLinearLayout)
	{
		this.activity = activity;
		
		this.admobAdSize = admobAdSize;
		
		// The caller's layout is used as is, with no layout params or background set here.
		this.adSlotLinearLayout=adSlotLinearLayout;	
				
		lansaTixManagerConnection = new LansaTixManagerConnection(appNameTag, AD_NET_ID_0,AD_NET_ID_1);

		getServerInfo();
		
		stopRefreshTimer();
		
		startRefreshTimer();
		
		L.log(TAG,LOG_ENABLED, "-Constructor()");		
	}
	
	//returns the ad slot layout to add to screen
	public LinearLayout getAdView()
	{
		L.log(TAG,LOG_ENABLED, "-getAdView()");	
		
		return adSlotLinearLayout;
	}

	public void pauseAdmob()
	{
		if(adMobAdapter!=null)
		{		
			L.log(TAG,LOG_ENABLED, "-pauseAdmob()");	
			adMobAdapter.pauseAdView();		
		}
	}
	
	public void resumeAdmob()
	{
		if(adMobAdapter!=null)
		{		
			L.log(TAG,LOG_ENABLED, "-resumeAdmob()");	
			adMobAdapter.resumeAdView();		
		}
	}
	
	public void destroyAdmob()
	{
		if(adMobAdapter!=null)
		{
			L.log(TAG,LOG_ENABLED, "-destroyAdmob()");	
			adMobAdapter.destroyAdView();
		}
	}
	
	public void requestAdMobAd() 
	{
		if(adMobAdapter!=null)
		{
			L.log(TAG,LOG_ENABLED, "-requestAdMobAd()");	
			adMobAdapter.requestAd();
		}		
	}
	
	public void stopRefreshTimer()
	{
		if(adMediationTimer!=null)
		{
			L.log(TAG,LOG_ENABLED, "- stopRefreshTimer()");
			adMediationTimer.cancel();
		}
		else
		{
			L.log(TAG,LOG_ENABLED, "- stopRefreshTimer()-timer is not initialized. cannot stop");
		}
	}
	
	/*
	 * ROLL WINDOW .TIMER -START
	 */	
	//fetches the server info in the background
	public void getServerInfo()
	{
		try
		{
			L.log(TAG,LOG_ENABLED, "- getServerInfo()");
			
			// An AsyncTask must be created and executed on the UI thread, so the timer posts its
			// refresh call to handlerTimer.
			new ServerInfoTask().execute();		
		}
		catch(RejectedExecutionException e)
		{
			e.printStackTrace();
		}
	}
	
	public void startRefreshTimer()
	{
		// The old Timer is cancelled and a new one made, because a cancelled java.util.Timer
		// cannot be scheduled again.
		stopRefreshTimer();//stops timer first if its running
				
		L.log(TAG, LOG_ENABLED, " - startRefreshTimer()");	
		
		//below two lines reinitializes the timer
		adMediationTimer = null;
		adMediationTimer = new Timer("adMedTimer");
		
		// The timer starts with no delay and ticks every 1000 ms on its own thread, not the UI
		// thread.
		adMediationTimer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run()
			{
				// Until the first ServerInfoTask has stored serverInfo, ticks do nothing, and no
				// counters advance.
				if(serverInfo!=null)
				{
					//if server update timer reached the server update time, update the server info here					
					if((adServerUpdateTimerCount>=serverInfo.adServerUpdateTime))
					{
						handlerTimer.post(new Runnable() {
							@Override
							public void run()
							{
								getServerInfo();
							}
						});
						
						adServerUpdateTimerCount=0;
					}
					
					//requests ads every tick; each adapter decides by its own request time whether to request
					createAdAdaptersAndRequestAd(firstTimeCounter);	
					
					// A failed ad sets currentAdFailed in showAdAdapter, which forces a roll on
					// the next tick without waiting for adRollTime. That roll also counts toward
					// adAdapterTotalRollCount.
					if((adRollTimerCount>=serverInfo.adRollTime)||currentAdFailed)
					{						
						rollAdAdapters();
								
						L.log(TAG, LOG_ENABLED, "ROLLING AD EVERY :"+adRollTimerCount+" secs");
						L.log(TAG, LOG_ENABLED, "serverInfo.adRollTime :"+serverInfo.adRollTime+" secs");
						
						//reset it here to make it start calculating again
						adRollTimerCount=0;					
						
						if(currentAdFailed)
						{
							L.log(TAG, LOG_ENABLED, "-Current Ad Failed rolling again to next");
							
							currentAdFailed=false;//then reset here to prevent more ad rolls are happening for this we need to check , because rolleveryspecifiedtimecount increments even if current ad network fails
						}
						
						adAdapterTotalRollCount++;
												
						L.log(TAG, LOG_ENABLED, "-Total Roll Count :"+adAdapterTotalRollCount);
					}
					
					// Counters advance by 1000 per tick because the timer fires every 1000 ms, so
					// adRollTime, adServerUpdateTime and adNetworkRequestTime are compared in
					// milliseconds. With adRollTime 30000, a roll happens on every 30th tick.
					adRollTimerCount=adRollTimerCount+1000;
					adServerUpdateTimerCount=adServerUpdateTimerCount+1000;					
				}
			}
		}, 0, 1000);
	}
	
	public class ServerInfoTask extends AsyncTask<Void, Void, Void>
	{	
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();				
		}
		
		@Override
		protected Void doInBackground(Void... v)
		{			
			L.log(TAG,LOG_ENABLED, "- getServerInfo()-doInBackground(Void... v) ");
			
			serverInfo=lansaTixManagerConnection.getServerInfo();
						
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Void... v)
		{
			super.onProgressUpdate(v);
		}
		
		@Override
		protected void onPostExecute(Void v)
		{
			super.onPostExecute(v);
			
			L.log(TAG,LOG_ENABLED, "- onServerInfoReceived()");			
			
			//on the first server info, request ads and show the first ad without waiting for the timer cycle
			if(firstTimeCounter<1)
			{
			    createAdAdaptersAndRequestAd(firstTimeCounter);
				
				rollAdAdapters();//shows the first ad on serverinfo received so that no need to wait for next window timer
			}
			
			//the first-time requests and roll above happen only once
			firstTimeCounter++;
		}
	}
			
	public AdAdapter getAdapter(AdNetworkInfo adNetworkInfo)
	{		
		AdAdapter currentAdapter=null;
					
		// Ids 4 to 6 return null, and callers skip null adapters. Unknown ids fall back to AdMob.
		// Each adapter is made once and reused, keeping the AdNetworkInfo it was first built with.
		switch(adNetworkInfo.adNetworkNameId)
		{
			case LansaTixNetworkVar.AD_NETWORK_ADMOB_ID:
				
				if(adMobAdapter==null)
				{
					adMobAdapter =new AdMobAdapter(activity,adNetworkInfo,admobAdSize);
					L.log(TAG, LOG_ENABLED," - getAdapter(AdNetworkInfo adNetworkInfo)-if(adMobAdapter==null)");
				}
				
				if(adMobAdapter!=null)
				{
					currentAdapter=adMobAdapter;						
				}
				else
				{
					L.log(TAG, LOG_ENABLED,"-getAdapter()-adMobAdapter==null");								
				}
				
				break;
								
			case LansaTixNetworkVar.AD_NETWORK_MILLENIAL_ID:
				
				if(millennialAdapter==null)
				{
					millennialAdapter =new MillennialAdapter(activity,adNetworkInfo);
					L.log(TAG, LOG_ENABLED," - getAdapter(AdNetworkInfo adNetworkInfo)-if(millennialAdapter==null)");
				}
				
				if(millennialAdapter!=null)
				{
					currentAdapter=millennialAdapter;						
				}
				
				break;
				
			case LansaTixNetworkVar.AD_NETWORK_ADFONIC_ID:
			
				break;
			
			case LansaTixNetworkVar.AD_NETWORK_INMOBI_ID:
			
				break;
			
			case LansaTixNetworkVar.AD_NETWORK_ZESTADZ_ID:
			
				break;
			
			case LansaTixNetworkVar.AD_NETWORK_CUSTOM_ID:

				if(customAdapter==null)
				{
					customAdapter =new CustomAdapter(activity,adNetworkInfo);
				}

				if(customAdapter!=null)
				{
					currentAdapter=customAdapter;
				}
				else
				{
					L.log(TAG, LOG_ENABLED,"-getAdapter()-customAdapter==null");
				}

				break;
				
			default:
				
				if(adMobAdapter==null)
				{
					adMobAdapter =new AdMobAdapter(activity,adNetworkInfo,admobAdSize);
				}
				
				if(adMobAdapter!=null)
				{
					currentAdapter=adMobAdapter;						
				}
				else
				{
					L.log(TAG, LOG_ENABLED,"-getAdapter()-adMobAdapter==null");								
				}
				
				break;						
		}
		
		return currentAdapter;
	}
	
	//creates ad adapters based on serverinfo ad network info array list
	public void createAdAdaptersAndRequestAd(int firstTimeCount)
	{
		handlerTimer.post(new Runnable() {
			
			@Override
			public void run()
			{
				if(serverInfo!=null)
				{
					// If the other posted runnable holds the list, this pass is skipped rather
					// than queued. Both run on the handler thread, so the flag mainly guards
					// ordering across posts.
					if(isServerInfoAdNetworkArrayListNotInUse)
					{
						isServerInfoAdNetworkArrayListNotInUse=false;//because new ad info array list is being created
												
						if(serverInfo.adNetworkArrayList!=null)
						{
							if(serverInfo.adNetworkArrayList.size()>0)
							{							
								if(serverInfo.adNetworkArrayList.size()>3)
								{						
								   // With more than three networks the total scales as
								   // (count-1)*5; five networks give 20. With three or fewer it
								   // keeps its last value, which starts at 10.
								   adAdapterTotalRollMax=(serverInfo.adNetworkArrayList.size()-1)*5;	
								   L.log(TAG, LOG_ENABLED,"-adAdapterTotalRollMax :"+adAdapterTotalRollMax);
								}
								
								for(AdNetworkInfo adNetworkInfo:serverInfo.adNetworkArrayList)
								{	
								    requestAd(getAdapter(adNetworkInfo),firstTimeCount);
								}
							}
						}
								
						isServerInfoAdNetworkArrayListNotInUse=true;//because new ad info array list has finished creating and used
					}
				}
			}
		});
	}
	
	//to request ad from appropriate mediators ad adapters
	//requests when the adapter's request time is reached, or always on the first time
	public void requestAd(AdAdapter adAdapter,int firstTimeCount)
	{
		if(adAdapter!=null)
		{
			//first time means the initial time to start the timer for first time but the calltime should be set to zero for first time to allow it to request and then after allow it to request after values
			if(adAdapter.adNetworkRequestTimerCount>=adAdapter.adNetworkInfo.adNetworkRequestTime||firstTimeCount<1)
			{
							
				if(adAdapter!=null)
				{
					if(adSlotLinearLayout!=null)
					{						
						adAdapter.requestAd();											
						
						L.log(TAG, LOG_ENABLED,adAdapter.getAdapterName()+"-requestAd()");
					}
				}
			}
			
			// The reset to 0 is followed by +1000, so after a request the count restarts at 1000.
			// The next request comes when adNetworkRequestTime is reached again.
			if(adAdapter.adNetworkRequestTimerCount>=adAdapter.adNetworkInfo.adNetworkRequestTime)
			{
				adAdapter.adNetworkRequestTimerCount=0;
			}
							
			adAdapter.adNetworkRequestTimerCount=adAdapter.adNetworkRequestTimerCount+1000;			
		}
	}
	
	//to avoid view eror,  the views are added to slot layout through handlertimer
	//first removes all views and then add the views from ready list
	//that way the views  from different threads cant create thread problems which results in error
	public void rollAdAdapters()
	{
		// View changes must happen on the thread that owns handlerTimer (the thread that built the
		// manager), since the timer calls this from its own thread.
		handlerTimer.post(new Runnable() {
			
			@Override
			public void run()
			{
				if(serverInfo!=null)
				{
					if(isServerInfoAdNetworkArrayListNotInUse)
					{	
						isServerInfoAdNetworkArrayListNotInUse=false;//because new ad info array list is being used
												
						if(serverInfo.adNetworkArrayList!=null)
						{
							if(serverInfo.adNetworkArrayList.size()>0)
							{
								// The position is the index in adNetworkArrayList, not the network
								// id. It is saved into currentRolledAdNetworkArrayPosition so the
								// next roll can step to index+1.
								int adNetworkArrayPosition=0;//to show ads initially set it to zero it should be here outside for loop
								
								for(AdNetworkInfo adNetworkInfo:serverInfo.adNetworkArrayList)
								{									
									showAdAdapter(getAdapter(adNetworkInfo),adNetworkArrayPosition);
									
									adNetworkArrayPosition++;
								}
								
								// This is computed after every adapter was shown, so the network
								// chosen here is displayed on the next roll, not this one.
								nextAdNetworkNameIdToRoll=getNextAdNetworkNameIdToRoll(currentRolledAdNetworkArrayPosition, rollLimitReachedNoNeedToRollEverySpecifiedTime);
							}
						}
									
						isServerInfoAdNetworkArrayListNotInUse=true;//because array list has finished and is now freed to used
					}					
				}
			}
		});
	}
	
	//shows the adapter's ad in the slot if it is the one to roll, and updates the roll state
	public void showAdAdapter(AdAdapter adAdapter,int adNetworkArrayPosition)
	{
		if(adAdapter!=null)
		{
	        if(adAdapter.adNetworkInfo.adNetworkNameId==nextAdNetworkNameIdToRoll)
	        {
		        if(adAdapter.adState==adAdapter.adStateReturned)
		        {
			        if(adAdapter.getAdview()!=null)
			        {
				        if(adSlotLinearLayout!=null)
				        {
				        	// The share limit is adNetworkRollPercentage of adAdapterTotalRollMax.
				        	// For example, 30 percent of 10 allows 3 shows, and 30 percent of 20
				        	// (with five networks) allows 6. Past the limit the view is left as
				        	// is, and the check below moves the roll on to the next network.
				        	if(adAdapter.adapterRollCount<((adAdapter.adNetworkInfo.adNetworkRollPercentage*adAdapterTotalRollMax)/100))
					        {
						        adSlotLinearLayout.removeAllViews();			        
						        
						        adSlotLinearLayout.addView(adAdapter.getAdview());
						        
						        currentRolledAdNetworkArrayPosition=adNetworkArrayPosition;//this is currently showing array position so we save this here
						        adAdapter.adapterRollCount=adAdapter.adapterRollCount+1;
						        
						        L.log(TAG, LOG_ENABLED, adAdapter.getAdapterName()+" Roll Count :"+adAdapter.adapterRollCount);
							
						        L.log(TAG,LOG_ENABLED, adAdapter.getAdapterName()+"succesfully-added to AdSlot");		
					        }				        	
				        }						    
			        }
		        }		        		        
	        }

	        // These three checks run in order. A failed ad counts as a roll, and it also makes the
	        // next tick roll at once through currentAdFailed.
	        if(adAdapter.adNetworkInfo.adNetworkNameId==nextAdNetworkNameIdToRoll)
	        {
	        	if(adAdapter.adState==adAdapter.adStateFailed)
			    {
	        		adAdapter.adapterRollCount=adAdapter.adapterRollCount+1;
					
	        		currentRolledAdNetworkArrayPosition=adNetworkArrayPosition;//this is currently showing array position so we save this here			        
					rollLimitReachedNoNeedToRollEverySpecifiedTime=true;
					currentAdFailed=true;//ad failed so roll it , set the variable to help to roll
					
					L.log(TAG, LOG_ENABLED, adAdapter.getAdapterName()+"adAdapter.adState==adAdapter.adStateFailed");
					L.log(TAG, LOG_ENABLED, adAdapter.getAdapterName()+" Roll Count :"+adAdapter.adapterRollCount);
			    }
	        }
	        
	        if(adAdapter.adNetworkInfo.adNetworkNameId==nextAdNetworkNameIdToRoll)
	        {
	        	// When the share is used up, the flag makes getNextAdNetworkNameIdToRoll move on
	        	// at once instead of repeating this network for rollEverySpecifiedTime cycles.
	        	if(adAdapter.adapterRollCount>=((adAdapter.adNetworkInfo.adNetworkRollPercentage*adAdapterTotalRollMax)/100))//if adnet percentage reached then go for rolling the next
			    {
					currentRolledAdNetworkArrayPosition=adNetworkArrayPosition;//this is currently showing array position so we save this here		        
					rollLimitReachedNoNeedToRollEverySpecifiedTime=true;					
					
					L.log(TAG, LOG_ENABLED, adAdapter.getAdapterName()+" ad roll percentage reached");
			    }
	        }

	        // This is checked for every adapter in the loop. Once the total is reached, every
	        // adapter's count and the total go back to zero, so the shares start over.
	        if(adAdapterTotalRollCount>=adAdapterTotalRollMax)//resets all adapters showcount so to start again and roll among them
	        {
	        	resetAdapterShowRollCountAndTotalRollCount();
	        	
	        	L.log(TAG, LOG_ENABLED, adAdapter.getAdapterName()+"-adAdapterTotalRollCount reached");
	        }
		}		
	}	
		
	//in case we should need to reset to start again to roll between networks
	public void resetAdapterShowRollCountAndTotalRollCount()
	{
		if(serverInfo!=null)
		{			
			if(serverInfo.adNetworkArrayList!=null)
			{
				if(serverInfo.adNetworkArrayList.size()>0)
				{
					for(AdNetworkInfo adNetworkInfo:serverInfo.adNetworkArrayList)
					{							
						AdAdapter adAdapter= getAdapter(adNetworkInfo);
						
						if(adAdapter!=null)
						{
							adAdapter.adapterRollCount=0;
							
							L.log(TAG, LOG_ENABLED, adAdapter.getAdapterName()+" Resetting adapterShowCount=0");
						}
					}
				}
			}			
			
			adAdapterTotalRollCount=0;
		}
	}
	
	public int getNextAdNetworkNameIdToRoll(int currentAdNetworkArrayPosition,boolean rollLimitReached)
	{
		// If serverInfo is null this returns 0, which getAdapter maps to AdMob.
		int returnAdNetworkIdToRoll=0;
		
		if(serverInfo!=null)
		{
			// With rollEverySpecifiedTime of 3, the same network is kept for two rolls (the count
			// goes 0 to 1 to 2), and the third call moves on and resets the count.
			if(serverInfo.rollEverySpecifiedTime>1)
			{
				//if limit reached to show ad for adnet then roll immediately not after rolleveryspecifiedtime cycle is reached
				//so resetting the rolllimit variable and flag variable to false,so it can support next rolls when needed
				if(rollLimitReached)
				{
					returnAdNetworkIdToRoll=rollToNextAdNetworkNameId(currentAdNetworkArrayPosition);
					
					rollLimitReachedNoNeedToRollEverySpecifiedTime=false;
					
					L.log(TAG, LOG_ENABLED, "-roll limit reached no need to roll every specified time");
					L.log(TAG, LOG_ENABLED, "-even though rolleveryspecifiedtime is :"+serverInfo.rollEverySpecifiedTime);
				}
				else if(rollEverySpecifiedTimeCount>=(serverInfo.rollEverySpecifiedTime-1))//>= because 3>3 is false normally  , so 3-1=2, 2>=2 means rollEverySpecifiedTime is reached incremented 
				{	
					L.log(TAG, LOG_ENABLED, "LansaTixManager-getNextAdNetworkIdToRoll()-rollToFirstNetwork");
					
					rollEverySpecifiedTimeCount=0;//reset here		
										
					returnAdNetworkIdToRoll=rollToNextAdNetworkNameId(currentAdNetworkArrayPosition);
				}
				else
				{
					L.log(TAG, LOG_ENABLED, "getNextAdNetworkIdToRoll()-rollToNextNetwork");
										
					rollEverySpecifiedTimeCount++;
										
					// A smaller list after a server refresh starts again from its first network.
					returnAdNetworkIdToRoll=serverInfo.adNetworkArrayList.get(currentAdNetworkArrayPosition<serverInfo.adNetworkArrayList.size()?currentAdNetworkArrayPosition:0).adNetworkNameId;//if count not reached yet then roll to same current item									
					
					L.log(TAG, LOG_ENABLED, "rollToSameAdNetworkId:"+returnAdNetworkIdToRoll);
				}
			}
			else
			{
				returnAdNetworkIdToRoll=rollToNextAdNetworkNameId(currentAdNetworkArrayPosition);
			}
		}
		
		return returnAdNetworkIdToRoll;
	}
	
	public int rollToNextAdNetworkNameId(int currentAdNetworkArrayPosition)
	{
		int rollToNextAdNetworkNameId=0;
		
		if(serverInfo!=null)
		{
			//in case if we reach last network and roll to next then it must roll to first network array item
			if((currentAdNetworkArrayPosition+1)>=serverInfo.adNetworkArrayList.size())
			{																						
				rollToNextAdNetworkNameId=serverInfo.adNetworkArrayList.get(0).adNetworkNameId;
			}
			else
			{
				rollToNextAdNetworkNameId=serverInfo.adNetworkArrayList.get(currentAdNetworkArrayPosition+1).adNetworkNameId;
			}
		}
		L.log(TAG, LOG_ENABLED, "rollToNextAdNetworkNameId:"+rollToNextAdNetworkNameId);
		return rollToNextAdNetworkNameId;
	}
}
