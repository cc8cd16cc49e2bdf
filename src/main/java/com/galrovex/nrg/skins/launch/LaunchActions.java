/*
 * Starts the companion player app, opens its store page, and reports whether the player is
 * installed and compatible. The held Activity serves as the launch context and as the source of
 * this skin's package name and package manager. LaunchActivity asks isPlayerReady and then calls
 * launchPlayer or openMarket.
 */
package com.galrovex.nrg.skins.launch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.utils.Logger;

/**
 * Специальный класс, имеющий методы, отвечающие за запуск плеера, если он установлен и переход в магазин, если нет.
 * Предварительно изучает установленные плеер.
 * 
 */
public final class LaunchActions
{
    private Activity activity;
    private String packageName;

    public LaunchActions(Activity activity)
    {
        this.activity = activity;
        // Read once here; launchPlayer sends it to the player as the "skin package" extra.
        packageName = activity.getPackageName();
    }

    public final void launchPlayer()
    {
        Intent intent = new Intent();
        // An explicit component: startActivity throws ActivityNotFoundException if the player is
        // absent, and nothing here catches it, so LaunchActivity checks isPlayerReady before
        // calling this.
        intent.setClassName("com.galrovex.nrg.player", "com.galrovex.nrg.player.activity.StartActivity");
        intent.putExtra("skin package", packageName);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);

    }

    public final void openMarket()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(String.format("market://details?id=%1$s", "com.galrovex.nrg.player")));
        try
        {
            // Starting for a result is what later triggers LaunchActivity.onActivityResult, which
            // closes the splash when the store returns. If the browser fallback below also fails,
            // that second exception propagates to the caller.
            activity.startActivityForResult(intent, 0);
        }
        catch (Exception e)
        {
            // no market, open the store page in a browser instead
            Logger.e("SL::LaunchActivityActions", "No market found", e);

            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(String.format("https://play.google.com/store/apps/details?id=%1$s", "com.galrovex.nrg.player")));
            activity.startActivityForResult(intent, 0);
        }
    }

    public final boolean isPlayerInstalled()
    {
        boolean playerInstalled;
        try
        {
            // An absent package raises NameNotFoundException rather than returning null, so the
            // catch below is the usual not-installed path.
            playerInstalled = activity.getPackageManager().getApplicationInfo("com.galrovex.nrg.player", 0) != null;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            playerInstalled = false;
        }
        return playerInstalled;
    }

    public final boolean isPlayerReady()
    {
        return isPlayerInstalled() && SkinController.isPlayerCompatible(activity, "com.galrovex.nrg.player");
    }
}
