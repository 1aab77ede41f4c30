package app.logging;

import android.util.Log;

/**
 * The app's log: every call goes to android.util.Log under the given tag.
 */
public final class Logger
{
	private Logger()
	{
	}

	public static void d( String tag, Object source, String message )
	{
		Log.d( tag, ( source != null ? source.getClass().getSimpleName() + ": " : "" ) + message );
	}

	public static void d( String tag, String message )
	{
		Log.d( tag, String.valueOf( message ) );
	}

	public static void debug( String tag, String message )
	{
		Log.d( tag, String.valueOf( message ) );
	}

	public static void log( String tag, String message )
	{
		Log.i( tag, String.valueOf( message ) );
	}

	public static void i( String tag, String message )
	{
		Log.i( tag, String.valueOf( message ) );
	}

	public static void info( String tag, String message )
	{
		Log.i( tag, String.valueOf( message ) );
	}

	public static void warn( String tag, String message )
	{
		Log.w( tag, String.valueOf( message ) );
	}

	public static void warn( String tag, String message, Throwable error )
	{
		Log.w( tag, String.valueOf( message ), error );
	}

	public static void warning( String tag, String message )
	{
		Log.w( tag, String.valueOf( message ) );
	}

	public static void e( String tag, String message )
	{
		Log.e( tag, String.valueOf( message ) );
	}

	public static void error( String tag, String message )
	{
		Log.e( tag, String.valueOf( message ) );
	}

	public static void error( String tag, String message, Throwable error )
	{
		Log.e( tag, String.valueOf( message ), error );
	}

	public static void logError( String tag, String message )
	{
		Log.e( tag, String.valueOf( message ) );
	}
}
