/*
 * Runs the skin the way the player would. It signs the skin, installs the player at versionCode
 * 150, registers two presets and records a switch from the player's own look, all before
 * SkinController.setup, so the colours ImageUtils prints come from that setup. Views are then
 * built from a package context with the skin theme and laid out at 480×800. They are drawn once
 * with the tutorial hidden to sample pixels, then animated for thirty frames after the tutorial
 * page turns.
 */
package com.galrovex.nrg.skins;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galrovex.nrg.skins.ui.color.bitmap.ColorBitmapImageView;
import com.galrovex.nrg.skins.ui.color.filter.ColorFilterButton;
import com.galrovex.nrg.skins.ui.tutorial.HelpView;
import com.galrovex.nrg.skins.ui.widget.SeekArc;
import com.galrovex.nrg.skins.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Plays the player's part: `mvn -B -q test -Dtest=HostExample`. With the provider stand-in and
 * two presets, it sets the skin up, creates some of its views from the skin package's context,
 * lays them out at a phone's size under the tutorial, prints the colours they took and the
 * tutorial's page, and writes target/host.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class HostExample {

    /**
     * Prints all eight hex digits, alpha first. An opaque colour is a negative int, but %X shows
     * its two's-complement bits, so 0xFF123456 prints as #FF123456.
     */
    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    @Test
    public void host() throws Exception {
        Activity player = Robolectric.setupActivity(Activity.class);
        Host.signSkin();
        Host.installPlayer(150);
        Host.registerProvider(2);
        Host.skinChosenAfterThePlayersLook();
        // Must run after the provider and preferences are prepared, because setup reads them to
        // choose the colours printed next.
        new SkinController().setup(player.getApplicationContext());
        System.out.println("presets: background " + hex(ImageUtils.getPrimaryColor()) + ", ui " + hex(ImageUtils.getTertiaryColor())
                + ", text " + hex(ImageUtils.getSecondaryColor()));

        // A context for this same package, created the way a host loads another package's code and
        // resources, so the views resolve their resources through it rather than through the
        // activity.
        Context skin = player.createPackageContext(player.getPackageName(), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        // The theme must be set before the views are built, because their styled attributes are
        // resolved against it when they are constructed.
        skin.setTheme(R.style.nrgTheme);
        AttributeSet buttonAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.colorType, "ui").addAttribute(R.attr.textType, "background").addAttribute(R.attr.parts, "9").build();
        ColorFilterButton button = new ColorFilterButton(skin, buttonAttrs);
        button.setId(R.id.download_button);
        button.setText("Play");
        AttributeSet imageAttrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/bitmap_normal")
                .addAttribute(R.attr.drawable, "@drawable/color_bitmap").addAttribute(R.attr.defaultColor, "ui").build();
        ColorBitmapImageView image = new ColorBitmapImageView(skin, imageAttrs);
        image.setId(R.id.preview);
        AttributeSet arcAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.progress, "40")
                .addAttribute(R.attr.progressColor, "ui").addAttribute(R.attr.trackColor, "text_gray").addAttribute(R.attr.thumbColor, "ui").build();
        SeekArc arc = new SeekArc(skin, arcAttrs);
        arc.setProgress(40);

        LinearLayout column = new LinearLayout(skin);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(ImageUtils.getPrimaryColor());
        column.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The arc gets a fixed 240×240 px size, while the other two views wrap their content.
        column.addView(arc, new LinearLayout.LayoutParams(240, 240));
        FrameLayout screen = new FrameLayout(skin);
        screen.addView(column);
        AttributeSet helpAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pageLayouts, "@array/help_pages")
                .addAttribute(R.attr.targetViewIds, "@array/help_targets").build();
        HelpView help = new HelpView(skin, helpAttrs);
        screen.addView(help);
        player.setContentView(screen);

        View root = player.getWindow().getDecorView();
        // Exact specs force the 480×800 size named in the qualifiers, whatever the window's own
        // size is.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Runs the work the views posted while being attached and laid out, so the first drawing
        // shows their settled state.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Hidden for this drawing so the tutorial overlay does not cover the pixels sampled below.
        help.setVisibility(View.INVISIBLE);
        screen.draw(new Canvas(bitmap));
        // Samples 8 px left of the image's centre, and 6 px inside the button's left edge on its
        // middle row.
        System.out.println("image, tinted ui: " + hex(bitmap.getPixel(image.getLeft() + image.getWidth() / 2 - 8, image.getTop() + image.getHeight() / 2)));
        System.out.println("button background, ui: " + hex(bitmap.getPixel(button.getLeft() + 6, button.getTop() + button.getHeight() / 2))
                + ", text, background: " + hex(button.getCurrentTextColor()));
        help.setVisibility(View.VISIBLE);
        // The tutorial's next page cuts its hole at the button.
        help.findViewById(R.id.help_next_button).performClick();
        // Thirty steps of 20 ms advance the clock by 600 ms. Each frame is drawn into the same
        // bitmap, so the file holds the last one.
        for (int frame = 0; frame < 30; frame++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            screen.draw(new Canvas(bitmap));
        }
        try (FileOutputStream out = new FileOutputStream("target/host.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewPager pager = help.findViewById(R.id.help_pager);
        // The pager index starts at 0, so one is added to give a page number counted from 1.
        System.out.println("tutorial: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        System.out.println("picture: target/host.png");
    }
}
