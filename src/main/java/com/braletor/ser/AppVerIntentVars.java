package com.braletor.ser;

public class AppVerIntentVars
{
	public static String INTENT_DTE_CHNG="INTENT_DTE_CHNG";
}
