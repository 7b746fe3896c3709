/*
 * Declares an empty class with no members or behavior.
 */
package com.braletor.up;

public class UpVar 
{
	
}
