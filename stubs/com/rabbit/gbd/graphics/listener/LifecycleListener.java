// Stand-in for the engine's lifecycle listener (the engine itself is not available); see README.
package com.rabbit.gbd.graphics.listener;

public interface LifecycleListener {
	void onResume();

	void onPause();
}
