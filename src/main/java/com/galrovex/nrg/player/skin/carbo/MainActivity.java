/*
 * Declares the launch activity for this skin, adding no members to LaunchActivity.
 */
package com.galrovex.nrg.player.skin.carbo;

import com.galrovex.nrg.skins.launch.LaunchActivity;

public class MainActivity extends LaunchActivity {
}
