package com.wintertree.ssce;

/**
 * Stand-in for the licence key class of the outside spelling engine, which cannot be had. Own code
 * written from its callers, not the engine's. No key is accepted: setKey always refuses.
 */
public class LicenseKey
{
	public static void setKey( int nKey )
	{
		throw new SecurityException( "Spelling engine licence key refused" );
	}
}
