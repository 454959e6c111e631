/*
 * Declares three accessors through which callers obtain the split session manager, the split
 * overlay controller and the helper bootstrap.
 */
package app.widget;

import app.ipc2.HelperBootstrap;
import app.split.SplitOverlayController;
import app.split.SplitSessionManager;

public interface AppEntryPoint {
	SplitSessionManager splitSessionManager();

	SplitOverlayController splitOverlayController();

	HelperBootstrap helperBootstrap();
}
