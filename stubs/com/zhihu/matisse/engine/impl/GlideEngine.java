// Stand-in for Matisse (com.zhihu.matisse), not served: the thumbnail engine setting (the platform's picker draws its own thumbnails).
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
