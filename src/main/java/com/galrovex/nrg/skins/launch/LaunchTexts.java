/*
 * Chooses the splash screen's message and button label from the player's state, resolved once in
 * the constructor. There are three cases: a missing player gives the required phrase and download,
 * an installed but not ready player gives required_new and update, and a ready player gives
 * launch_to_play and launch.
 */
package com.galrovex.nrg.skins.launch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.galrovex.nrg.skins.R;

/**
 * Объект,отвечающий за надпись на экране активности-заставки. 
 */
public final class LaunchTexts
{

    private Context context;
    private String skinName;
    private LaunchActions actions;
    private boolean playerInstalled;
    private boolean playerReady;
    private String buttonText;
    private String message;

    public LaunchTexts(Activity activity, String skinName)
    {
        context = activity;
        this.skinName = skinName;
        actions = new LaunchActions(activity);
        playerInstalled = actions.isPlayerInstalled();
        // isPlayerReady repeats the install check internally, so playerReady being true implies
        // playerInstalled is true.
        playerReady = actions.isPlayerReady();
        //подготовим текст
        String preferredText;
        Resources resources = context.getResources();
        // When the player is missing, preferredText is still computed but then passed over in
        // favour of the plain required string.
        preferredText = playerReady ? resources.getString(R.string.launch_to_play)
                : resources.getString(R.string.required_new);
        // этот текст будет выводиться в зависимости от установленности плеера
        String requiredText = resources.getString(R.string.required);
        // подготовим его
        String trueRequiredText = !playerInstalled ? requiredText : preferredText;
        // и получим наш итоговый текст, подставив в подготовленный заранее скелет
        message = String.format(resources.getString(R.string.message), this.skinName, trueRequiredText);
        // а теперь надпись на кнопке
        int buttonResId;
        if (playerInstalled)
        {
            // Example: an installed but incompatible player gives playerReady false, so the label
            // becomes R.string.update.
            buttonResId = playerReady ? R.string.launch : R.string.update;
        }
        else
        {
            buttonResId = R.string.download;
        }
        buttonText = context.getResources().getString(buttonResId);
    }

    public final String getMessage()
    {
        return message;
    }

    public final String getButtonText()
    {
        return buttonText;
    }

}
