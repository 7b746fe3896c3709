package com.braletor.ser;

public interface AppVerScreenListener 
{
	public void onVerifyVerButtonPressed();
	public void onExitVerButtonPressed();
	public void onHelpVerButtonPressed();
}
