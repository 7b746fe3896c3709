/*
 * Names the three JSON keys that UpCoManager reads from the server reply.
 */
package com.braletor.up;

public class UpJsonVar
{

	public static String up_stt 	= "up_stt";
	public static String news 	= "news";
	public static String up_msg = "up_msg";
	
}
