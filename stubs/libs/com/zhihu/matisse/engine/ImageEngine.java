// Stand-in for the Matisse library (com.zhihu.matisse), which Maven Central does not serve in an androidx
// build: the image loader a selection is configured with.
package com.zhihu.matisse.engine;

/**
 * Loads the pictures the picker shows. The stand-in opens the system's picker, which draws its own
 * thumbnails, so an engine is accepted but never asked to load anything.
 */
public interface ImageEngine {
}
