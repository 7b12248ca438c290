// Stand-in for the cocos2d-x engine's activity. The engine is not part of this project; there is
// no GL thread here, so runOnGLThread runs the Runnable at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		// cocos2d-x queues the Runnable for its GL render thread instead.
		runnable.run();
	}
}
