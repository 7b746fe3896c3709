/*
 * Drives an MMAdView as an AdAdapter and acts as its own RequestListener. requestAd attaches a
 * request carrying fixed metadata and asks the view for an ad; requestCompleted and requestFailed
 * then write adState. On failure the adapter rotates the view's apid through a static list of
 * alternative ids. When that list is empty it is first fetched in the background through
 * FetchTask, and a per-instance index steps through it on the handler's thread.
 */
package com.lansatix.adnetworkadapters;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.lansatix.AdNetworkInfo;
import com.lansatix.MMFetchConnection;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class MillennialAdapter extends AdAdapter implements RequestListener {
	public MMAdView adView = null;

	/**
	 * Static, so every instance shares one rotation pool; it starts empty and FetchTask replaces
	 * it wholesale.
	 */
	static public ArrayList<String> mMAppIdList = new ArrayList<String>(
			);
	
	/**
	 * Cleared in onPreExecute and set again in onPostExecute, so fetchNewAppId starts no second
	 * fetch while one is running.
	 */
	private boolean isFetchTaskNotBusy = true;

	public int mmAppIdListIndex = 0;

	/**
	 * Bound to the constructing thread's Looper; setNewAppId posts there, so the apid change and
	 * index step run on that thread.
	 */
	public Handler handler = new Handler();

	public MillennialAdapter(Activity activity,
                             	AdNetworkInfo getAdNetworkInfo) {		
		adNetworkInfo = getAdNetworkInfo;		

		adView = new MMAdView(activity);		
		adView.setApid(adNetworkInfo.addNetworkAppId);
		adView.setId(MMSDK.getDefaultAdId());
		adView.setListener(this);
		Log.i("MILLENIAL ADAPTER-INITIALIZED", "=====");
	}

	@Override
	public View getAdview() {
		return adView;
	}
	public void setAdViewToNull() {			
		adView=null;
	}
	@Override
	public void requestAd() {
		if(adView!=null){
			final Map<String, String> metaData = createMetaData();
			MMRequest request = new MMRequest();

			request.setMetaValues(metaData);
			adView.setMMRequest(request);
			adView.getAd();

			Log.d("MillennialAdapter-requestAds()-with:" + adView.getApid(),
					"===========");
		}
	}
	/**
	 * Builds a new map on each call, so a caller may change it without affecting later requests.
	 */
	public static Map<String, String> createMetaData() {
		Map<String, String> metaData = new HashMap<String, String>();
		metaData.put("age", "30");
		metaData.put("gender", "male");
		metaData.put("zip", "21224");
		metaData.put("marital", "single");
		metaData.put("ethnicity", "white");
		metaData.put("income", "50000");
		metaData.put("children", "yes");
		metaData.put("politics", "other");
		metaData.put(
				"keywords",
				"soccer,cars,travel,hotel,business,gadget,technology");
		return metaData;
	}
	@Override
	public String getAdapterName() {
		return "MILLENNIAL ADAPTER";
	}
	@Override
	public void MMAdOverlayClosed(MMAd arg0) {		
	}
	@Override
	public void MMAdOverlayLaunched(MMAd arg0) {		
	}
	@Override
	public void MMAdRequestIsCaching(MMAd arg0) {		
	}
	@Override
	public void onSingleTap(MMAd arg0) {		
	}
	@Override
	public void requestCompleted(MMAd arg0) {
		// Restores the configured app id, so an id rotated in after a failure is used only until
		// the next success.
		if (adView != null) {
			adView.setApid(adNetworkInfo.addNetworkAppId);

		}
		adState = adStateReturned;
		Log.i("MillennialAdapter-adStateReturned", "===========");
	}
	@Override
	public void requestFailed(MMAd arg0, MMException arg1) {
		adState = adStateFailed;
		Log.i("MillennialAdapter-adStateFailed", "===========");
		fetchNewAppId();
	}
	public void fetchNewAppId() {
		if (mMAppIdList != null) {
			// An empty list starts a fetch whose onPostExecute then rotates, a non-empty list
			// rotates at once, and a null list does nothing.
			if (mMAppIdList.size() < 1) {

				if (isFetchTaskNotBusy) {
					runFetchTask();
				}
			}

			else {
				setNewAppId();
			}
		}
	}
	public void runFetchTask() {
		try {
			new FetchTask().execute();
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
	}

	public void setNewAppId() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(mMAppIdList != null){
					// Example with three ids: successive runs set ids 0, 1 and 2 and leave the
					// index at 3; the fourth run fails this test, resets the index to 0 and leaves
					// the apid unchanged.
					if(mMAppIdList.size() > 0 && mmAppIdListIndex < mMAppIdList.size() ) {
						if(adView != null) {
							adView.setApid(mMAppIdList.get(mmAppIdListIndex));
							Log.e("MillennialAdapter-setNewAppId()- setNewAppId()" + mMAppIdList.get(mmAppIdListIndex) + "-mmAppIdListIndex :" + mmAppIdListIndex,"================");
						}
						mmAppIdListIndex++;
					}
					else{

						mmAppIdListIndex = 0;
						Log.e("MillennialAdapter-setNewAppId()- setNewAppId()-if(mMAppIdList.size()>0&&mmAppIdListIndex<mMAppIdList.size()) else part-mmAppIdListIndex :" + mmAppIdListIndex,"================");
					}
				}
			}
		});

	}

	public class FetchTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isFetchTaskNotBusy = false;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread and replaces the shared list for all instances.
			mMAppIdList = MMFetchConnection.getMMAppIdList();

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void results) {
			super.onPostExecute(results);
			isFetchTaskNotBusy = true;
			setNewAppId();
			Log.e("FetchTask- onServerInfoReceived()", "================");
		}
	}
}
