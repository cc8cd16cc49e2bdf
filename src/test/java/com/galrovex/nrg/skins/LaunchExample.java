package com.galrovex.nrg.skins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrovex.nrg.player.skin.carbo.MainActivity;
import com.galrovex.nrg.skins.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the launch screen as a launcher would: `mvn -B -q test -Dtest=LaunchExample`, and with
 * `-Dplayer.version=N` the player stand-in (versionCode N, with its music-library provider) is
 * installed first. Prints the texts, writes target/launch.png, clicks the button and prints the
 * intent that was started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        Host.signSkin();
        String version = System.getProperty("player.version");
        if (version != null) {
            Host.installPlayer(Integer.parseInt(version));
            // The player has two presets of its own and was showing its own look until now.
            Host.registerProvider(2);
            Host.skinChosenAfterThePlayersLook();
        }

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.message);
        Button button = activity.findViewById(R.id.download_button);
        System.out.println("message: " + message.getText());
        System.out.println("button: " + button.getText());
        System.out.println(String.format("colours: background #%08X, ui #%08X, text #%08X",
                ImageUtils.getPrimaryColor(), ImageUtils.getTertiaryColor(), ImageUtils.getSecondaryColor()));

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/launch.png");

        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + started + (started.getExtras() != null ? " extras " + started.getExtras() : ""));
    }
}
