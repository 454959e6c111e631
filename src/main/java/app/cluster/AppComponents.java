/*
 * Widens ClusterProvider so one component object also hands out the helper-process bootstrap and
 * client, plus the HUD, split and voice controllers.
 */
package app.cluster;

import app.hud.HudController;
import app.ipc2.HelperBootstrap;
import app.ipc2.HelperClient2;
import app.split.SplitController;
import app.voice.VoiceController;

public interface AppComponents extends ClusterProvider {
    HelperBootstrap helperBootstrap();

    HelperClient2 helperClient();

    HudController hudController();

    SplitController splitPreferences();

    VoiceController voiceController();
}
