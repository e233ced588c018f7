/*
 * Lets the user pick a skin from a remote list and save its zip file into a local folder. The
 * starting intent must carry the listing address and the target folder, and the activity closes if
 * either is missing. On creation, a background task reads the listing as tab-separated name and
 * address lines into two parallel lists, which are shown as rows once the read succeeds. Tapping a
 * row asks for confirmation, then a second task streams that row's address into a file named after
 * its last path segment, with progress shown in a shared dialog.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.common.CommonsUtils;
import com.android.common.http.UserAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SkinDownloader extends ListActivity implements AdapterView.OnItemClickListener {

	/**
	 * Intent extra key for the folder that skins are saved into; the folder is created at startup
	 * if it does not exist.
	 */
	public static final String DOWNLOAD_FILE_LOC = "DOWNLOAD_FILE_LOC";
	/**
	 * Intent extra key for the listing address, which is read line by line as a name, a tab, then
	 * a file address.
	 */
	public static final String LISTING_URL = "LISTING_URL";
	/**
	 * Id passed to showDialog and dismissDialog so that onCreateDialog builds the listing progress
	 * dialog.
	 */
	private static final int DIALOG_PROGRESS = 2014;

	private String listUrl;
	private String downloadFileLoc;
	/**
	 * The listing task fills names and urls in step, so index i of one always matches index i of
	 * the other, and a row position picks its address.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> urls = new ArrayList<String>();
	/**
	 * Built once in onCreate and reused by every download task, which shows it before the download
	 * and dismisses it after.
	 */
	private ProgressDialog downloadProgress;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Any other id falls back to the platform default.
		if (id == DIALOG_PROGRESS) {
			ProgressDialog progress = new ProgressDialog(this);
			progress.setTitle("Downloading list...");
			progress.setMessage("Please wait...");
			// Not cancelable, so the list cannot be used before the listing task dismisses this
			// dialog.
			progress.setCancelable(false);
			dialog = progress;
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean goodIntent = true;

		// Each extra is checked in turn, and any missing value leaves goodIntent false.
		if (getIntent() != null) {
			listUrl = getIntent().getStringExtra(LISTING_URL);
			if (listUrl != null) {
				downloadFileLoc = getIntent().getStringExtra(DOWNLOAD_FILE_LOC);
				if (downloadFileLoc != null) {
					// A failure while creating the folder only shows a toast and startup
					// continues; the download step later tries again with mkdir.
					try {
						if (!new File(downloadFileLoc).exists()) {
							new File(downloadFileLoc).mkdirs();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					goodIntent = false;
				}
			} else {
				goodIntent = false;
			}
		} else {
			goodIntent = false;
		}
		if (!goodIntent) {
			Toast.makeText(this, "Unable to initialize", Toast.LENGTH_SHORT)
					.show();
			// The return after finish keeps the listing task from starting for an activity that is
			// closing.
			finish();
			return;
		}

		downloadProgress = new ProgressDialog(this);
		downloadProgress.setTitle("Downloading skin...");
		downloadProgress.setCancelable(false);

		// The listing task runs once per creation and takes no arguments, because it reads listUrl
		// from the field.
		AsyncTask<String, Long, Boolean> at = new AsyncTask<String, Long, Boolean>() {
			/**
			 * {@inheritDoc}
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog(DIALOG_PROGRESS);
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected Boolean doInBackground(String... params) {
				UserAgent agent = new UserAgent();
				boolean retVal = false;
				InputStream in = null;
				try {
					in = agent.getUrlAsStream(listUrl);
					BufferedReader br = new BufferedReader(
							new InputStreamReader(in));
					String line;
					// Blank lines are skipped, lines with fewer than two tab-separated fields are
					// dropped, and fields after the second are ignored; a line of Winter, a tab
					// and an address adds Winter to names and the address to urls.
					while ((line = br.readLine()) != null) {
						if (!TextUtils.isEmpty(line)) {
							String[] split = line.split("\t");
							if (split.length > 1) {
								names.add(split[0]);
								urls.add(split[1]);
							}
						}
					}

					// Any exception gives false, but lines added before it stay in the lists.
					retVal = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					CommonsUtils.closeQuietly(in);
				}
				return retVal;
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				dismissDialog(DIALOG_PROGRESS);
				// The adapter wraps the names list itself, and the click listener is set only
				// here, so rows can be tapped only after a successful read.
				if (result) {
					setListAdapter(new ArrayAdapter<String>(
							SkinDownloader.this,
							android.R.layout.simple_list_item_1, names));
					getListView().setOnItemClickListener(SkinDownloader.this);
				} else {
					Toast.makeText(SkinDownloader.this,
							"Skin list download failed", Toast.LENGTH_SHORT)
							.show();
				}
			}

		};
		at.execute();
	}

	/**
	 * Toasts must be shown on the UI thread, so the download task's background code routes its
	 * messages through here.
	 */
	private void message(final String message, final int length) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(SkinDownloader.this, message, length).show();
			}
		});
	}

	/**
	 * Compares canonical paths, so ".." segments cannot place the file outside dir. The separator
	 * is appended so that a sibling folder such as skins2 does not match a base of skins. Any
	 * IOException counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// position indexes urls directly because the rows come from names, which is filled in step
		// with urls.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("Download this skin to SD card?")
				.setMessage(
						"The skin file is a zip file that will be downloaded to your "
								+ "SD card, make sure you unplug the usb connection")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AsyncTask<String, Void, Void> at = new AsyncTask<String, Void, Void>() {

							/**
							 * {@inheritDoc}
							 */
							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								// Exceptions while showing the dialog are swallowed, so the
								// download still runs.
								try {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											downloadProgress
													.setMessage("Starting download...");
										}
									});
									downloadProgress.show();
								} catch (Exception e) {
								}
							}

							/**
							 * {@inheritDoc}
							 */
							@Override
							protected Void doInBackground(String... params) {
								String fileUrl = params[0];
								// The file name is the URL-decoded text after the last slash, so
								// an address ending in Winter%20Skin.zip is saved as "Winter
								// Skin.zip". An address with no slash uses the whole string.
								String fileName = URLDecoder
										.decode(fileUrl.substring(fileUrl
												.lastIndexOf('/') + 1));
								// Only /sdcard is tested for writability, not downloadFileLoc
								// itself.
								if (!new File("/sdcard").canWrite()) {
									message(
											"SD Card is not writable, unable to download",
											Toast.LENGTH_LONG);
								} else {
									File downloadDir = new File(downloadFileLoc);
									if (!downloadDir.exists()) {
										downloadDir.mkdir();
									}
									File dlFile = new File(downloadDir, fileName);
									// The decoded name may contain separators or "..", so the
									// resulting path is checked to stay inside the download
									// folder.
									if (!isInsideDir(downloadDir, dlFile)) {
										message("Download failed: invalid file name",
												Toast.LENGTH_LONG);
									} else if (dlFile.exists()) {
										message("Skin already exist in SD card",
												Toast.LENGTH_LONG);
									} else {
										InputStream stream = null;
										FileOutputStream out = null;
										try {
											fileUrl = new URL(
													new URL(fileUrl), fileUrl)
													.toString();
											URLConnection cn = new URL(fileUrl)
													.openConnection();
											cn.connect();
											stream = cn.getInputStream();
											dlFile.createNewFile();
											out = new FileOutputStream(dlFile);
											// Reads 16 KB at a time, and downloaded keeps the
											// running byte count for the status text.
											byte buf[] = new byte[16384];
											int downloaded = 0;
											int numread = 0;
											long last = System
													.currentTimeMillis();
											while (true) {
												numread = stream.read(buf);
												downloaded += numread;
												// Progress text is posted at most about once every
												// 100 ms, so the UI thread is not flooded with
												// updates.
												if (System.currentTimeMillis() - last > 100) {
													last = System
															.currentTimeMillis();
													final String status = "Downloaded "
															+ downloaded
															+ " bytes...";
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															downloadProgress
																	.setMessage(status);
														}
													});
												}
												// read returns -1 at the end of the stream; the loop
												// exits here after the progress step and before any
												// write.
												if (numread <= 0) {
													message(
															"Download finished: "
																	+ downloadFileLoc
																	+ ", go back to setting and"
																	+ " click \"Install\" to install the skin",
															Toast.LENGTH_LONG);
													break;
												}
												out.write(buf, 0, numread);
											}
										} catch (Exception e) {
											e.printStackTrace();
											// a partial file would pass for the skin next time
											CommonsUtils.closeQuietly(out);
											// out is closed before the delete so the file is no
											// longer held open; the finally block closes it again.
											dlFile.delete();
											message(
													"Download failed: "
															+ e.getMessage(),
													Toast.LENGTH_LONG);
										} finally {
											CommonsUtils.closeQuietly(stream);
											CommonsUtils.closeQuietly(out);
										}
									}
								}
								return null;
							}

							/**
							 * {@inheritDoc}
							 */
							@Override
							protected void onPostExecute(Void result) {
								super.onPostExecute(result);
								try {
									// Errors while dismissing are ignored.
									downloadProgress.dismiss();
								} catch (Exception e) {
								}
							}

						};
						// The tapped row's address is handed to doInBackground as params[0].
						at.execute(urls.get(position));
					}
				}).setNegativeButton("No", null).create();
		dialog.show();
	}

}
