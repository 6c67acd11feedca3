// Stand-in for the engine's fade types (the engine itself is not available); see README.
package com.rabbit.gbd.graphics.b;

public enum b {
	FadeInFromBlack, FadeOutToBlack
}
