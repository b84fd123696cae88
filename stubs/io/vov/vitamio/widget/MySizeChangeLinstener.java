/* Stand-in for the app-patched Vitamio listener that VideoView calls when the video's size is known. */
package io.vov.vitamio.widget;

public interface MySizeChangeLinstener {
	void doMyThings();
}
