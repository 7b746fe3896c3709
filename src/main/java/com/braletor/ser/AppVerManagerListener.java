package com.braletor.ser;

public interface AppVerManagerListener
{
	public void onProcessStarted();
	public void onProcessCompleted(int medState);
	public void onProcessError();
	public void onConnectionNotAvailable();
}
