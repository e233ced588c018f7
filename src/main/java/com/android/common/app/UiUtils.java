/*
 * Builds two kinds of yes/no AlertDialog for a calling Activity: one that starts an activity class
 * from another installed package, and one that opens a URL with ACTION_VIEW. Both look up their
 * text from resource ids while the dialog is built. Neither gives the negative button a listener,
 * so it only dismisses the dialog. The icon is applied only when its id is not -1. The dialogs are
 * returned unshown, so the caller must call show().
 */
package com.android.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class UiUtils {
	/**
	 * The private constructor stops instances from being made, so callers use only the static
	 * helpers.
	 */
	private UiUtils() {};
	/**
	 * Creates a dialog box for the user to launch another app
	 * @param iconResId Id of the icon or -1 to not use
	 * @param launchErrorResId The launch fail error message
	 * @param titleResId The title
	 * @param yesResId Yes button text
	 * @param noResId No button text
	 * @param pname Package name of app 
	 * @param className Class name of app
	 * @param activity The calling activity
	 * @return The created dialog
	 */
	public static AlertDialog promptForLaunchDislog(int iconResId, final int launchErrorResId, int titleResId, int yesResId, int noResId, 
			final String pname, final String className, final Activity activity) {
		AlertDialog dialog= new AlertDialog.Builder(activity)
		.setTitle(activity.getString(titleResId))
		.setPositiveButton(activity.getString(yesResId), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// CONTEXT_INCLUDE_CODE gives a context whose class loader can load the other
					// package's classes, which loadClass on the next line needs to find className.
					// Any failure, such as the package or the class not being found, falls to the
					// catch and shows the toast instead of ending the activity.
					Context myContext = activity.createPackageContext(pname, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
					Class<?> appClass = myContext.getClassLoader().loadClass(className);
					Intent intent = new Intent(myContext, appClass);
					// The request code is always 0, so the caller's onActivityResult sees 0 for
					// this launch.
					activity.startActivityForResult(intent, 0);	
				} catch (Exception ex) {
					Toast.makeText(activity, activity.getString(launchErrorResId), Toast.LENGTH_SHORT).show();
				}							
			}
		})
		.setNegativeButton(activity.getString(noResId), null)
		.create();		
		// -1 is the marker for no icon. Any other value is passed to setIcon on the already
		// created dialog.
		if (iconResId!=-1) dialog.setIcon(iconResId);
		return dialog;		
	}
	/**
	 * Creates a dialog for installing the required app
	 * @param finishParent Whether to finish the calling activity after opening the market link instead of starting it for a result
	 * @param requestCode The request code used when the calling activity is not finished
	 * @param titleResId The title
	 * @param yesResId Yes button text
	 * @param noResId No button text
	 * @param iconResId Id of the icon or -1 to not use
	 * @param marketUrl The market link, usually as "market://details?id=yourpackage"
	 * @param activity The calling activity
	 * @return The created dialog
	 */
	public static AlertDialog promptForInstall(final boolean finishParent,
			final int requestCode, int titleResId, int yesResId, int noResId, int iconResId, 
			final String marketUrl, final Activity activity) {
		AlertDialog ret = new AlertDialog.Builder(activity)
		.setTitle(activity.getString(titleResId))
		.setPositiveButton(activity.getString(yesResId), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
				// When finishParent is true, the caller is finished right after the view starts,
				// so it leaves the back stack. Otherwise the caller stays and gets requestCode
				// back in onActivityResult.
				if (finishParent) {
					activity.startActivity(i);
					activity.finish();
				}
				else activity.startActivityForResult(i, requestCode);
			}
		})
		.setNegativeButton(activity.getString(noResId), null)
		.create();
		if (iconResId!=-1) ret.setIcon(iconResId);
		
		return ret;
	}
}
