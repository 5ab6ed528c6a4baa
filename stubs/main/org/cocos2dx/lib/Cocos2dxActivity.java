/*
 * Stand-in for the Cocos2d-x engine's Activity (not part of this project): it creates the
 * engine's view and sets it as the content, as the engine does, and runs no game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
