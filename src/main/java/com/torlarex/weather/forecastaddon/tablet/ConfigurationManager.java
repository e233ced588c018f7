/*
 * An Activity that makes sure a fixed set of PNG images exists in a directory on external storage.
 * When any image is missing, it downloads a zip and unpacks it. onCreate checks the images with
 * allFilesExist and finishes at once if they are all present. Otherwise it shows a progress layout
 * and runs dataDownloader on a background thread. That thread saves the zip, shows the byte count
 * in the title through runOnUiThread, then calls installSkin. installSkin extracts only entries
 * whose base name is in DATA_FILES into LOC. DATA_FILES is shared by the existence check, the
 * extraction filter and validateSkin.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.common.CommonsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ConfigurationManager extends Activity {
	/**
	 * The target directory: allFilesExist checks it and downloadData extracts into it.
	 */
	static final File LOC= new File("/sdcard/prettyweather-googlecode-com/addon", "H7C");
    /**
     * Zip entry names are compared against this set only after their folder part is removed.
     * Because it is a set, its size counts distinct names, and validateFiles compares against that
     * size.
     */
    private static final Set<String> DATA_FILES= new HashSet<String>();
    static {
    	DATA_FILES.addAll(Arrays.asList(
    			"foghigh.png" ,"raindrop_02.png" ,"snow_sleet.png"              , "weather_fog.png",
    			"cloud_01.png", "foglow.png",       "raindrop_03.png" ,"snowflake.png",                        "weather_fog_night.png",
    			"cloud_02.png" ,"fogtype.png",     "raindrop_04.png", "sun.png",                              "weather_showers.png",
    			"cloud_03.png" ,                   "raindrop_05.png", "weather_alert.png",                    "weather_showers_night.png",
    			"cloud_04.png" ,"lightning_01.png","raindrop_streaks.png","weather_big_clouds.png",           "weather_showers_scattered.png",
    			"cloud_05.png" ,"lightning_02.png","weather_big_clouds_night.png",                            "weather_showers_scattered_night.png",
    			"cloud_06.png" ,"moon.png",        "showers_01.png",  "weather_clear.png",                    "weather_snow.png", 
    			"cloud_07.png" ,"showers_02.png",  "weather_clear_night.png",                                "weather_snow_icy.png",  
    			"fall_ice.png" ,"rain.png",        "snow.png",        "weather_dunno.png",                   "weather_snow_night.png",
    			"fall_snowflake.png","rain_wiper.png", "snow_flurries.png","weather_few_clouds.png",          "weather_storm.png",
    			"flare.png",   "raindrop_01.png",  "snow_ice.png",    "weather_few_clouds_night.png",        "weather_storm_night.png"
    			));
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // If every file is already present, there is nothing to do and the activity closes without
        // showing a layout.
        if(allFilesExist(LOC)){
        	this.finish();
        }
        else{
        	setContentView(R.layout.downloading);
        	// The network and file work runs off the UI thread. The worker finishes the activity
        	// itself when it succeeds.
        	new Thread(new dataDownloader()).start();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    //Downloads the addon files and unpacks them
    public void downloadData() throws IOException{
    	// Creates the parent folder so that the zip file below can be created there. LOC itself is
    	// created later by installSkin.
    	new File("/sdcard/prettyweather-googlecode-com/").mkdirs();
    	String fileUrl= "http://downloads.example/files/H7C.zip";
    	
    	fileUrl= new URL(new URL(fileUrl), fileUrl).toString();
    	
    	URLConnection cn = new URL(fileUrl).openConnection();
    	cn.connect();
    	InputStream stream = cn.getInputStream();
    	File dlFile= new File("/sdcard/prettyweather-googlecode-com/H7Caddon.zip");
    	dlFile.createNewFile();
    	FileOutputStream out= new FileOutputStream(dlFile);
    	byte[] buf= new byte[16384];
    	try {
    	    int downloaded = 0;
    	    long last = System.currentTimeMillis();
    	    while(true){
    	        final int numread = stream.read(buf);
    	        downloaded += numread;
    	        // The title is updated at most once per 100 ms so the UI thread is not flooded.
    	        // status is a final local because the anonymous Runnable captures it.
    	        if (System.currentTimeMillis() - last > 100L) {
    	        	last = System.currentTimeMillis();
    	        	final String status = "Downloaded " + downloaded
    	        	             + " bytes...";
    	        	runOnUiThread(new Runnable() {
    	        	   public void run() {
    	        	       setTitle(status);
    	        	   }
    	        	});
    	        }
    	        // read returns -1 at end of stream. The check comes before write so a negative
    	        // length is never written.
    	        if(numread <= 0) {
    	        	break;
    	        }
    	        out.write(buf, 0, numread);
    	    }
    	} finally {
    	    CommonsUtils.closeQuietly(stream);
    	    CommonsUtils.closeQuietly(out);
    	}
    	installSkin(this, LOC, buf, dlFile.getAbsolutePath());
    }
    
	/**
	 * Returns false if the directory is missing or on the first missing name. It returns true only
	 * when every DATA_FILES name exists as a file in the directory.
	 */
	public static boolean allFilesExist(File fileDataDir) {
    	boolean dlCheck = fileDataDir.isDirectory();
    	if (dlCheck)
    	    for (String f : DATA_FILES) {
    	        File tempFile = new File(fileDataDir, f);
    	        if (!tempFile.exists()) {
    	            return false;
    	        }
    	    }
    	else return false;
    	return true;
    }
    
    @SuppressWarnings("unchecked")
	private static boolean validateFiles(String path, Set<String> files)
            throws IOException {
        // A case-insensitive extension check is done before opening, so "SKIN.ZIP" passes and
        // "skin.jar" returns false without reading the file.
        if (!(path.toLowerCase().endsWith(".zip"))) {
            return false;
        }

        ZipFile zf = null;
        int count = 0;
        try {
            zf = new ZipFile(path);

            Enumeration<ZipEntry> zippedFiles = (Enumeration<ZipEntry>) zf
                    .entries();
            while (zippedFiles.hasMoreElements()) {
                ZipEntry entry = zippedFiles.nextElement();
                // Keeps the text after the last "/". For example, "icons/sun.png" gives "sun.png",
                // and "sun.png" gives lastIndexOf -1, plus 1, so index 0 and the whole name.
                String entryName = entry.getName().substring(
                        entry.getName().lastIndexOf("/") + 1);
                if (files.contains(entryName)) {
                    count++;
                }
            }
        } finally {
            if (zf != null) {
                zf.close();
            }
        }

        // count goes up once for each matching entry, and the result is true only when it reaches
        // the number of distinct wanted names.
        return count == files.size();
    }

    public static boolean validateSkin(String path) throws IOException {
        return validateFiles(path, DATA_FILES);

    }

    /**
     * Extracts every wanted file flat into base, whatever folder it had in the archive. A later
     * entry with the same base name overwrites an earlier one.
     */
    private static void installSkin(Context ctx, File base, byte[] buf, String path,
            Collection<String> limitFiles) throws IOException {
        if (!base.exists()) {
            base.mkdirs();
        }
     
        ZipFile zf = new ZipFile(path);
        try {
            @SuppressWarnings("unchecked")
            Enumeration<ZipEntry> zippedFiles = (Enumeration<ZipEntry>) zf.entries();
            while (zippedFiles.hasMoreElements()) {
                ZipEntry entry = zippedFiles.nextElement();
                // Directory entries are skipped, since their base name after the last "/" would be
                // empty.
                if (entry.isDirectory()) {
                	continue;
                }
                String entryName = entry.getName().substring(
                        entry.getName().lastIndexOf("/") + 1);
                if (limitFiles.contains(entryName)) {
                    InputStream is = zf.getInputStream(entry);
                    File outputFile = new File(base, entryName);
                    //Make sure the canonical output directory exists
                    String outputFileAbsolute = outputFile.getCanonicalPath();
                    String outputFileDirectoryAbsolute = outputFileAbsolute.substring(0, outputFileAbsolute.lastIndexOf("/"));
                    File outputDirectory = new File(outputFileDirectoryAbsolute);
                    outputDirectory.mkdirs();
                    File outputFileTrueLocation = new File(outputFileDirectoryAbsolute, entryName);
                    // createNewFile does nothing if the file exists, and FileOutputStream then
                    // truncates it, so reinstalling overwrites old images.
                    outputFileTrueLocation.createNewFile();
                    OutputStream out = new FileOutputStream(outputFileTrueLocation);
                    try {
                        byte[] entryBuf = new byte[16384];
                
                        while (true) {
                            int numread = is.read(entryBuf);
                            if (numread <= 0) {
                                break;
                            }
                            out.write(entryBuf, 0, numread);
                        }
                    } finally {
                        is.close();
                        out.close();
                    }

                }
            }
        } finally {
            zf.close();
        }

    }

    /**
     * The public entry point, which limits extraction to the names in DATA_FILES.
     */
    public static void installSkin(Context ctx, File base, byte[] buf, String skin)
            throws IOException {
        installSkin(ctx, base, buf, skin, DATA_FILES);

    }
    
    /**
     * A non-static inner class, so it can call runOnUiThread, finish and downloadData on the
     * enclosing activity.
     */
    public class dataDownloader implements Runnable{
    	
    	public void run() {
    		try {
	    		// When /sdcard is not writable, the toast is posted to the UI thread, which Toast
	    		// needs, and the activity finishes without trying to download.
	    		if(new File("/sdcard").canWrite() == false){
	    			runOnUiThread(new Runnable() {
	                    public void run() {
	                        Toast.makeText(ConfigurationManager.this, "SD Card is not writable, unable to download", Toast.LENGTH_LONG).show();
	                    }
	                });
	    			ConfigurationManager.this.finish();
	    			return;
	    		}
	        	downloadData();
	        	// The activity finishes only after download and extraction both succeed. On an
	        	// IOException it stays open on the downloading layout and shows the error toast. e
	        	// is final so the Runnable can capture it.
	        	ConfigurationManager.this.finish();
    		} catch (final IOException e) {
    			e.printStackTrace();
    			runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(ConfigurationManager.this, e.getMessage() + " Downloading failed, restart app to retry. Make sure you have unplugged your usb connection.", Toast.LENGTH_LONG).show();
                    }
                });
    		}
        }
    }
  
}
