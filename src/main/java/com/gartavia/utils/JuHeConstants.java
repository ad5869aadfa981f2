/*
 * Three role-event names for doChannelSubmitGameData; callers must pass these exact strings.
 */
package com.gartavia.utils;

/**
 * The data types that the game passes to doChannelSubmitGameData.
 */
public class JuHeConstants {
	public static final String JUHE_DATA_CREATE_ROLE = "createRole";
	public static final String JUHE_DATA_ROLE_LEVELUP = "levelUp";
	public static final String JUHE_DATA_ROLE_LOGIN = "enterServer";
}
