/*
 * Stand-in for the FreeDrawView library (not served by any registry here): what happens to the
 * drawing when the view changes size. CROP keeps the strokes where they are.
 */
package com.rm.freedrawview;

/**
 * The library's enum also has CLEAR and FIT_XY.
 */
public enum ResizeBehaviour {
    CROP
}
