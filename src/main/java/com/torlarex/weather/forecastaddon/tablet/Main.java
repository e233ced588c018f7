/*
 * A launcher screen with three buttons. One opens WeatherPreferences, one opens a store details
 * page through a market URI, and one hides this screen's launcher entry by disabling its
 * component. The activity finishes whenever it stops, so it never stays behind the screens it
 * starts.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class Main extends Activity implements OnClickListener {

    private View setting;
    private View download;
    private View hide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setting = findViewById(R.id.setting);
        setting.setOnClickListener(this);
        download = findViewById(R.id.download);
        download.setOnClickListener(this);
        hide = findViewById(R.id.hide);
        hide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All branches share one view intent: the settings branch makes it explicit with a class,
        // and the download branch gives it a URI instead.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (v == setting) {
            intent.setClass(this, WeatherPreferences.class);
        } else if (v == hide) {
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setTitle("This app will be hidden from Home app")
                    .setMessage("You may need to restart you home app or your phone for this to take effect. You can uninstall/reinstall to bring back the icon")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Flags 0 omit DONT_KILL_APP, so the system may stop the app's process
                            // when the component is disabled.
                            getPackageManager().setComponentEnabledSetting(
                                    new ComponentName(Main.this, Main.class),
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create();
            alert.show();
            // Returns early because the dialog handles this choice and no activity is started.
            return;
        } else if (v == download) {
            intent.setData(Uri.parse("market://details?id=com.torlarex.widget.weather2"));
        }
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

}
