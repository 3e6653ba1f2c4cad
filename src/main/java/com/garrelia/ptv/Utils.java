package com.garrelia.ptv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Context-bound helpers for streams, alert dialogs and connectivity checks.
 */
public class Utils {
	private Context _context;
 
	public Utils(Context context){
		this._context = context;
	}
 
	/*
	 * Copies the input stream into the output stream, ignoring errors
	 */
	public static void CopyStream(InputStream is, OutputStream os)
	{
	
	    // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, and any
	    // exception ends the copy silently.
	    final int buffer_size=1024;
	    try
	    {
	        byte[] bytes=new byte[buffer_size];
	        for(;;)
	        {
	          int count=is.read(bytes, 0, buffer_size);
	          if(count==-1)
	              break;
	          os.write(bytes, 0, count);
	        }
	    }
	    catch(Exception ex){}
	}
 
	
	 /**
	   * Function to display simple Alert Dialog
	   * @param context - application context
	   * @param title - alert dialog title
	   * @param message - alert message
	   * @param status - success/failure (used to set icon)
	   * */
	  public void showAlertDialog(Context context, String title, String message, Boolean status) {
	      AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	  
	      // Setting Dialog Title
	      alertDialog.setTitle(title);
	  
	      // Setting Dialog Message
	      alertDialog.setMessage(message);
	      // Setting alert dialog icon
	      alertDialog.setIcon((status) ? R.drawable.ic_launcher : R.drawable.ic_launcher);
	  
	      // Setting OK Button
	      alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	              // OK only dismisses the dialog.
	              public void onClick(DialogInterface dialog, int which) {
	   
	              }
	          });
	  
	      // Showing Alert Message
	      alertDialog.show();
	  }
	
	/**
	  * Check Network is aviable then only go
	  * */
	   public boolean isConnectingToInternet(){
		    // Same check as Splash.isConnectingToInternet: any CONNECTED network counts, and a
		    // null service or null info array gives false.
		    ConnectivityManager connectivity = 
		                         (ConnectivityManager)_context.
		                          getSystemService(Context.CONNECTIVITY_SERVICE);
		          if (connectivity != null)
		          {
		              NetworkInfo[] info = connectivity.getAllNetworkInfo();
		                   if (info != null)
		                   for (int i = 0; i < info.length; i++)
		                       if (info[i].getState() == NetworkInfo.State.CONNECTED)
		                       {
		                        return true;
		                       }
		
		          }
		          
		          return false;
		    }
}
