/*
 * Splash screen shown when the skin is opened. It builds a SkinController, inflates the skin's
 * welcome layout through it and wires the download button, an optional preview and an optional
 * privacy link. On each tap, LaunchActions decides whether to start the player or open its store
 * page. The labels come from LaunchTexts, computed once in onCreate, and a checkbox hides or shows
 * this activity's launcher entry.
 */
package com.galrovex.nrg.skins.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovex.nrg.skins.R;
import com.galrovex.nrg.skins.SkinController;

/**
 * Базовая активность-заставка. При запуске скина простоотображает информацию о плеере, который нужно оскачать и запустить.
 * 
 */
public class LaunchActivity extends Activity {

    LaunchActions actions;
    private LaunchTexts texts;
    private SkinController skinManager;

    //нуу активность, вызванная через startActivityForResult (маркет) была закрыта, значит, и данная тоже должна закрытьяс
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fires for any request and result code, so coming back from the store or browser opened
        // by openMarket always closes the splash.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before LaunchTexts and the layout lookups, all of which read resources through
        // skinManager.
        skinManager = new SkinController();
        skinManager.setup(getApplicationContext());
        // LaunchTexts probes the player with its own LaunchActions, so the labels reflect the
        // install state at creation time only.
        texts = new LaunchTexts(this, skinManager.getStringRes("skin_name"));
        actions = new LaunchActions(this);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // The layout id is looked up by name through the controller; setContentView has to come
        // before the findViewById calls below or they return null.
        setContentView(skinManager.getLayoutId("welcome_skin"));
        // bind
        Button button = (Button)findViewById(skinManager.getId("download_button"));
        // Unlike preview and privacy, the button is used without a null check, so the skin's
        // layout has to provide it.
        button.setText(texts.getButtonText());
        button.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {

                // Checked again on every tap, so a player installed while this screen stays open
                // is launched instead of the store being reopened.
                if (actions.isPlayerReady()) {
                    actions.launchPlayer();
                } else {
                    actions.openMarket();
                }
            }
        });
        ((CheckBox)findViewById(R.id.app_name)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
            // Checked disables this activity's component and unchecked re-enables it;
            // DONT_KILL_APP keeps the running process alive through the change.
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // disable icon, so it will disappear from the launcher
                getPackageManager().setComponentEnabledSetting(
                        getComponentName(),
                        isChecked ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                Toast.makeText(LaunchActivity.this, R.string.restart, Toast.LENGTH_LONG).show();
            }
        });
        //установим текст
        TextView messageView = (TextView)findViewById(skinManager.getId("message"));
        // Like the button, the message view is used without a null check.
        messageView.setText(texts.getMessage());
        // необходимо привязать к нему наш клилек вручную,
        // для этого требуется по ID найти наш View и добавить ему наш onClick() метод
        View preview = findViewById(skinManager.getId("preview"));
        // Preview and privacy are optional in a skin's layout; when findViewById yields null, the
        // listener is simply not attached.
        if (preview != null) {
            preview.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (actions.isPlayerReady()) {
                        actions.launchPlayer();
                    } else {
                        actions.openMarket();
                    }
                }
            });
        }
        View privacy = findViewById(skinManager.getId("privacy"));
        if (privacy != null) {
            privacy.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    new AlertDialog.Builder(LaunchActivity.this)
                            .setMessage(R.string.privacy_message)
                            .setTitle(R.string.privacy)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                            {
                                @Override public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                };
                            }).create().show();
                }
            });
        }
    }

}
