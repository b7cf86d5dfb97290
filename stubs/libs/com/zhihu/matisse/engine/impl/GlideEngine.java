// Stand-in for the Matisse library (com.zhihu.matisse), which Maven Central does not serve in an androidx
// build: the Glide image engine.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The Glide engine; the system's picker draws its own thumbnails (see ImageEngine).
 */
public class GlideEngine implements ImageEngine {
}
